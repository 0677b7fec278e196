/*
 * Shows per-game results after a training session. onCreate reads the chosen games, the lesson id
 * and the word pairs from extras(). initUI then fills in the lesson title and language flags, and
 * showScore builds a column of word results for each chosen game plus an overall percentage. Both
 * UI methods depend on the fields set in onCreate, so they must run after those fields are read.
 * onResume sends a signed-out user to login and otherwise may start a sync.
 */
package com.branorix.games;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branorix.R;
import com.branorix.base.NavigationActivity;
import com.branorix.database.model.Lesson;
import com.branorix.database.model.WordPair;
import com.branorix.language.LanguageFlagsView;
import com.branorix.synchronization.Synchronization;
import com.branorix.utils.ScoreBar;

public class ResultsActivity extends NavigationActivity {

    private WordPair[] words;
    /**
     * One flag per game, indexed 0 to 4 in the same order as the switch in showScore.
     */
    private boolean[] games;
    private Lesson lesson;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getApplicationComponent().inject(this);

        games = extras().getBooleanArray("gamesBools");
        lesson = lessonsDao().findById(extras().getInt("lesson_id"));
        Parcelable[] bundledWords = extras().getParcelableArray("wordpairs");
        // getParcelableArray returns a Parcelable[], which cannot be cast to WordPair[] as a
        // whole, so each element is cast into a new array.
        words = new WordPair[bundledWords.length];

        for (int i = 0; i < bundledWords.length; i++)
            words[i] = (WordPair) bundledWords[i];

        initUI();
        showScore();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This check runs on every resume, not only on creation, so returning to this screen while
        // signed out also leads to the login screen.
        if (user() == null) {
            navigator.showLoginScreen(this);
        } else if (user().automaticSynchronizationEnabled(this)) {
            Synchronization.synchronize(this);
        }
    }

    private void initUI() {
        getToolbarViewLayout().setTitle(R.string.results);

        TextView tvLessonTitle = (TextView) findView(R.id.tvLessonTitle);

        tvLessonTitle.setText(lesson.getName());

        LinearLayout button = (LinearLayout) findView(R.id.languageButton);
        LanguageFlagsView languageFlagsView = new LanguageFlagsView(this);
        languageFlagsView.displayFlags(lesson.getFirstLanguage(), lesson.getSecondLanguage(), LanguageFlagsView.Mode.BOTTOM_BAR);
        languageFlagsView.disableButton();
        button.addView(languageFlagsView);
    }

    private void showScore() {
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // p is 10 dp converted to pixels and serves as the base unit for padding, icon size and
        // margins; for example, a density of 2.0 gives p = 20 px.
        int p = (int) (10 * metrics.density);

        ViewGroup.LayoutParams lp;
        LinearLayout layout;
        TextView tv;
        ImageView button;

        LinearLayout view = new LinearLayout(this);
        view.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout titleView = new LinearLayout(this);
        titleView.setOrientation(LinearLayout.HORIZONTAL);


        // Only the first five flags are read, so games must hold at least five entries.
        int numOfGames = 0, width = 0;
        for (int i = 0; i < 5; i++) {
            if (games[i])
                numOfGames++;
        }
        // A single game gets the full display width less p on each side; with more games, each
        // column gets 65% of that. For example, 1080 px wide with p 20 gives 1040, or 676 per
        // column.
        width = display.getWidth() - 2 * p;
        if (numOfGames > 1)
            width = (int) (0.65 * (display.getWidth() - 2 * p));

        int gameCount = 0;
        int totalCount = 0;
        // Each selected game adds a fixed-width title to titleView and a column of word rows of
        // the same width to view, so every title sits above its column.
        for (int j = 0; j < 5; j++) {
            if (!games[j])
                continue;

            tv = new TextView(this);
            lp = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(lp);
            tv.setTextSize(18);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setTypeface(null, Typeface.BOLD);
            tv.setSingleLine();


            // The game index alone picks the title string, so this order must match the order of
            // the flags in games.
            switch (j) {
                case 0:
                    tv.setText(R.string.scratchCard);
                    break;
                case 1:
                    tv.setText(R.string.highlighter);
                    break;
                case 2:
                    tv.setText(R.string.matchmaker);
                    break;
                case 3:
                    tv.setText(R.string.alphabetSoup);
                    break;
                case 4:
                    tv.setText(R.string.lexiTest);
                    break;
            }

            titleView.addView(tv);

            layout = new LinearLayout(this);
            lp = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(lp);
            layout.setOrientation(LinearLayout.VERTICAL);

            for (int i = 0; i < words.length; i++) {
                LinearLayout phraseView = new LinearLayout(this);

                phraseView.setOrientation(LinearLayout.HORIZONTAL);
                phraseView.setGravity(Gravity.CENTER_VERTICAL);
                phraseView.setPadding(0, p / 2, 0, p / 2);

                button = new ImageView(this);
                lp = new ViewGroup.LayoutParams(2 * p, 2 * p);
                button.setLayoutParams(lp);
                button.setAdjustViewBounds(true);

                tv = new TextView(this);
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tv.setLayoutParams(lp);
                tv.setTextSize(16);
                tv.setTypeface(null, Typeface.BOLD);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setSingleLine();
                tv.setPadding(p, 0, 0, 0);

                phraseView.addView(button);
                phraseView.addView(tv);


                // A word is counted for game j only when its old score is at most j. Other words
                // still get a row, but with no icon or text, which keeps rows aligned across
                // columns. For example, an old score of 2 is counted in games 2, 3 and 4 and
                // leaves blank rows in games 0 and 1.
                if (words[i].getOldScore() <= j) {
                    totalCount++;

                    tv.setText(words[i].getSecondWord());
                    if (words[i].isCorrect(j)) {
                        gameCount++;
                        button.setImageResource(R.drawable.check_good);
                    } else {
                        button.setImageResource(R.drawable.check_bad);
                    }
                }

                // A 1 px grey divider goes above every row, and one more after the loop closes off
                // the last row.
                View v = new View(this);
                v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                v.setBackgroundColor(Color.rgb(100, 100, 100));
                layout.addView(v);
                layout.addView(phraseView);
            }

            View v = new View(this);
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            v.setBackgroundColor(Color.rgb(100, 100, 100));
            layout.addView(v);

            view.addView(layout);
        }

        LinearLayout group = (LinearLayout) findView(R.id.resultWords);
        group.addView(view);

        group = (LinearLayout) findView(R.id.resultTitle);
        group.addView(titleView);


        // The score is the rounded percentage of counted results that were correct; for example, 7
        // of 9 gives round(77.8) = 78. With no counted results, 0f/0 is NaN, Math.round returns 0,
        // and the screen shows 0%.
        int progress = Math.round((((float) gameCount) / totalCount) * 100);
        tv = (TextView) findView(R.id.textViewProgressInfo);
        tv.setText(progress + "%");

        ScoreBar sb = (ScoreBar) findView(R.id.progress_bar_game);
        sb.setScore(progress);
    }

    @Override
    protected int contentView() {
        return R.layout.results;
    }

    @Override
    public String trackedResourceName() {
        return "Summary Screen";
    }
}
