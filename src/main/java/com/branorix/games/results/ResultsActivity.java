/*
 * Shows the end-of-training summary for a lesson. It reads the lesson id, a per-game availability
 * array and the trained word pairs from the launch extras, wraps each pair in a row and puts one
 * header before them. The list goes to ResultsRecyclerViewAdapter, and the header's availability
 * flags also decide which games the bottom bar shows as active. The bottom bar's cancel button
 * returns to the lessons list and its next button restarts training for the same lesson; both also
 * finish this screen. On resume it opens login when no user is signed in, or starts a sync when
 * automatic sync is on.
 */
package com.branorix.games.results;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branorix.R;
import com.branorix.base.NavigationActivity;
import com.branorix.database.model.Lesson;
import com.branorix.database.model.WordPair;
import com.branorix.games.bottombar.BottomBarViewLayout;
import com.branorix.games.bottombar.GameBottomBarActionButtonState;
import com.branorix.games.setuptraining.StartTrainingActivity;
import com.branorix.games.utils.Games;
import com.branorix.lesson.LessonsActivity;
import com.branorix.synchronization.Synchronization;

import java.util.ArrayList;
import java.util.List;

public class ResultsActivity extends NavigationActivity {

    @BindView(R.id.results_recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.bottom_bar_recycler_view)
    BottomBarViewLayout bottomBarViewLayout;

    private Lesson lesson;
    private List<ResultsElement> resultsElements;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getApplicationComponent().inject(this);
        // The bound views are used by initUI and showScore, so binding must happen before both
        // calls.
        ButterKnife.bind(this);

        resultsElements = new ArrayList<>();
        // The extras must hold all three keys; without the word pair array the loop below cannot
        // run.
        boolean[] gamesList = extras().getBooleanArray("gamesBools");
        lesson = lessonsDao().findById(extras().getInt("lesson_id"));
        Parcelable[] wordpairs = extras().getParcelableArray("wordpairs");

        List<ResultsElementRow> rowsList = new ArrayList<>();
        // Every row gets the same gamesList array, so the rows and the header agree on which games
        // were played.
        for (int i = 0; i < wordpairs.length; i++) {
            rowsList.add(new ResultsElementRow((WordPair)wordpairs[i], gamesList));
        }
        // The header goes first at index 0, which showScore relies on; its constructor also needs
        // at least one row.
        resultsElements.add(new ResultsElementHeader(rowsList));
        resultsElements.addAll(rowsList);
        initUI();

        showScore();
    }

    @Override
    protected int contentView() {
        return R.layout.results_view_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, not only on creation, so coming back to this screen while
        // signed out leads to login.
        if (user() == null) {
            navigator.showLoginScreen(this);
        } else if (user().automaticSynchronizationEnabled(this)) {
            Synchronization.synchronize(this);
        }
    }

    private void initUI() {
        getToolbarViewLayout().setTitle(lesson.getName());

        bottomBarViewLayout.setShouldShowLessonPointer(false);
        bottomBarViewLayout.setOnCancelClickListener(view -> goToLessonsActivity());
        bottomBarViewLayout.setNextButtonState(GameBottomBarActionButtonState.CONTINUE_TRAINING, view -> goToStartTrainingActivity());
    }

    /**
     * Hands the full list to the adapter, then turns the header's flags into the bottom bar's
     * active games.
     */
    private void showScore() {
        ResultsRecyclerViewAdapter adapter = new ResultsRecyclerViewAdapter();
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation()));
        adapter.refresh(resultsElements);

        if (resultsElements.get(0) instanceof ResultsElementHeader) {
            ResultsElementHeader resultsElementHeader = (ResultsElementHeader) resultsElements.get(0);
            List<Games> availableGames = new ArrayList<>();
            // Index i maps to Games.values()[i], so the flag array must follow that enum's order;
            // for example, flags {true,false,true} give the games at ordinals 0 and 2.
            for (int i = 0; i < resultsElementHeader.getGamesWereAvailable().length; i++) {
                if (resultsElementHeader.getGamesWereAvailable()[i]) {
                    availableGames.add(Games.values()[i]);
                }
            }
            bottomBarViewLayout.setActiveGames(availableGames.toArray(new Games[availableGames.size()]));
        }
    }

    private void goToLessonsActivity() {
        Intent intent = new Intent(this, LessonsActivity.class);
        // CLEAR_TOP reuses a lessons screen already in the task and clears what sits above it;
        // finish also removes this summary.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    private void goToStartTrainingActivity() {
        Intent intent = new Intent(this, StartTrainingActivity.class);
        // Passes the same lesson id on, plus a flag asking the next screen to show the feedback
        // dialog.
        intent.putExtra("lesson_id", extras().getInt("lesson_id"));
        intent.putExtra("show_feedback_dialog", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    /**
     * Fixed name this screen returns for tracking.
     */
    @Override
    public String trackedResourceName() {
        return "Summary Screen";
    }

}
