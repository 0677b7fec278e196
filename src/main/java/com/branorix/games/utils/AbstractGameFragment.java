/*
 * Base class for every game screen. In onCreate it gets its Analytics through the application's
 * dependency component, and in onAttach it keeps the host activity as its GameFlowListener. On
 * each start it reports a page view under the name the subclass supplies. Subclasses provide
 * answer handling, resource ids and their Games constant, and may override the data setters, which
 * otherwise ignore their input.
 */
package com.branorix.games.utils;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.branorix.VocabularyTrainerApplication;
import com.branorix.analytics.Analytics;
import com.branorix.dagger.ApplicationComponent;
import com.branorix.database.model.UsageExample;
import com.branorix.database.model.WordMetaData;
import com.branorix.games.logic.GameFlowListener;
import com.branorix.games.matchmaker.ExerciseWordPair;

import java.util.List;

import javax.inject.Inject;

public abstract class AbstractGameFragment extends Fragment {

  private final static String TAG = "AbstractGameFragment";
  private GameFlowListener listener;

  @Inject Analytics analytics;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection runs here, before onStart uses analytics. A subclass that overrides onCreate must
    // call super first.
    getApplicationComponent().inject(this);
  }

  protected ApplicationComponent getApplicationComponent() {
    return ((VocabularyTrainerApplication) getActivity().getApplication()).getApplicationComponent();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    try
    {
      // The host activity must implement GameFlowListener. A failed cast is thrown again with a
      // message naming the activity, so the error shows which host is wrong.
      this.listener = (GameFlowListener) activity;
    }
    catch (ClassCastException cce)
    {
      throw new ClassCastException(activity.toString() + " must implement GameFlowListener");
    }
  }

  public GameFlowListener getListener()
  {
    return this.listener;
  }

  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    // Marks the saved state so a later onCreate or onCreateView can tell a restore from a fresh
    // start.
    outState.putBoolean("restored",true);
  }

  @Override
  public void onStart() {
    super.onStart();

    // Runs on every start, so returning to the screen sends another page view.
    analytics.sendPageViewEvent(getAnalyticsPageName());
  }

  protected abstract String getAnalyticsPageName();

  public abstract void setAnswer(ExerciseWordPair[] wordPairs);

  public abstract void userSubmittedAnswer();

  public abstract void showCorrectAnswer();

  public abstract int getGameColorResID();

  public abstract int getGameInfoTextResID();

  public abstract int getGameProgressImgResID();

  public abstract Games getGameType();

  public abstract Games getGame();

  /**
   * These default bodies do nothing, so only games that display examples, metadata or translations
   * need to override them.
   */
  public void setUsageExamples(List<UsageExample> examples){}

  public void setTargetMetaData(List<WordMetaData> wordMetaData){}

  public void setSourceTranslation(String word, List<WordMetaData> wordMetaData){}

}
