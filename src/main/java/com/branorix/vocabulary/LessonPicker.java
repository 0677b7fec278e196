/*
 * Shows a dialog where the user picks one lesson from a scrolling wheel and reports the pick to a
 * listener. The constructor loads the candidate lessons once from the activity's lessons DAO, and
 * that same list feeds the wheel adapter and the click handler. When creating the dialog, onCreate
 * checks the list: if it has entries it shows the wheel with OK and Cancel, and if it is empty it
 * shows an info message with a single OK button. Only OK on the wheel layout calls the listener,
 * and every button closes the dialog.
 */
package com.branorix.vocabulary;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.branorix.R;
import com.branorix.database.model.Lesson;
import com.branorix.session.SessionData;

import java.util.List;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class LessonPicker extends Dialog implements View.OnClickListener {

  /**
   * Index of the selected wheel row. It starts at 0, so the wheel opens on the first lesson, and
   * it changes only when OK is pressed.
   */
  private int chosenLesson = 0;

  // resource id of the title to show in the dialog
  private int title;

  // when an option was picked, this is called
  private LessonPickerListener listener;

  // the control that shows lessons inside a wheel
  private WheelView lessonWheel;

  /**
   * Filled once in the constructor and read by onCreate, the adapter and onClick. Its size decides
   * which layout is shown.
   */
  final List<Lesson> list;

  public LessonPicker(VocabularyActivity activity, int title, Lesson currentLesson, LessonPickerListener listener) {
    super(activity);
    this.title = title;
    this.listener = listener;
    // The lessons are asked for by the session user and the current lesson's name and two
    // languages, so the dialog depends on whatever list the DAO returns for that combination.
    list = activity.lessonsDao().lessonsForPicker(SessionData.instance().getUser(), currentLesson.getName(),
        currentLesson.getFirstLanguage(), currentLesson.getSecondLanguage());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Android requires window features to be requested before content is set, so this must stay
    // ahead of both setContentView calls.
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    if (list.size() > 0) {
      setContentView(R.layout.lesson_picker);

      ((TextView) findViewById(R.id.lessonPickerTitle)).setText(title);

      lessonWheel = (WheelView) findViewById(R.id.lessonPicker);
      // Five rows are visible at once, centred on the current item.
      lessonWheel.setVisibleItems(5);

      LessonAdapter adapter = new LessonAdapter(getContext());

      lessonWheel.setViewAdapter(adapter);
      // An index into list, 0 on first show.
      lessonWheel.setCurrentItem(chosenLesson);

      ((Button) findViewById(R.id.buttonOK)).setOnClickListener(this);
      ((Button) findViewById(R.id.buttonCancel)).setOnClickListener(this);
    } else {
      // show info that there are no suitable lessons
      setContentView(R.layout.info_dialog);
      ((TextView) findViewById(R.id.dialogTitle)).setText(title);
      ((TextView) findViewById(R.id.dialogMessage)).setText(R.string.copyWordNoLessons);

      ((Button) findViewById(R.id.dialogButtonOK)).setOnClickListener(this);
    }
  }

  @Override
  public void onClick(View view) {
    // Both layouts send their button clicks here, and the ids tell them apart. Cancel and the info
    // OK only close the dialog.
    int id = view.getId();
    if (id == R.id.buttonCancel) {
      dismiss();
    } else if (id == R.id.buttonOK) {
      // lessonWheel is assigned only in the non-empty branch, and buttonOK exists only in that
      // layout, so it is set here. The adapter reports list.size() items, so with 3 lessons the
      // index is 0 to 2 and list.get is in range.
      chosenLesson = lessonWheel.getCurrentItem();
      listener.onLessonChosen(list.get(chosenLesson));
      dismiss();
    } else if (id == R.id.dialogButtonOK) {
      dismiss();
    }
  }

  public interface LessonPickerListener {

    public void onLessonChosen(Lesson lesson);
  }

  /**
   * Inner class so that it reads the same list as the dialog. Each row is inflated from
   * lesson_picker_item, and its lesson_name text shows the lesson name.
   */
  private class LessonAdapter extends AbstractWheelTextAdapter {

    protected LessonAdapter(Context context) {
      super(context, R.layout.lesson_picker_item);
      setItemTextResource(R.id.lesson_name);
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
      // Delegates unchanged to the base adapter, which inflates or reuses the row and puts
      // getItemText into it.
      return super.getItem(index, cachedView, parent);
    }

    @Override
    public int getItemsCount() {
      return list.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
      return list.get(index).getName();
    }
  }
}
