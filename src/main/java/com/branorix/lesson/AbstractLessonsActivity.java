/*
 * Base screen that lists lessons grouped under expandable headlines. On every resume, it stops
 * TrainingLogicService, resets the flags, and runs GetLessonItemsAsyncTask. The task reports
 * through mAsyncListener, which fills the adapter and hands the items to
 * lastExpandedHeadlineController so it can reopen the remembered headline. Header clicks expand or
 * collapse a group by inserting or removing its lesson rows in the adapter. Starting a lesson
 * offers random or selected-word training, stores that choice in Preferences, navigates, and
 * persists the lesson's headline. Renaming, deleting and creating lessons go through the toolbar
 * and dialog, and each change triggers a reload.
 */
package com.branorix.lesson;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branorix.R;
import com.branorix.analytics.Analytics;
import com.branorix.base.NavigationDrawerDestinationActivity;
import com.branorix.database.model.Lesson;
import com.branorix.database.model.User;
import com.branorix.database.model.dao.HeadlineDao;
import com.branorix.database.model.dao.HeadlineLessonDao;
import com.branorix.database.model.dao.LessonsDao;
import com.branorix.dialogs.SelectTrainingLanguageAndModeDialog;
import com.branorix.games.logic.TrainingLogicService;
import com.branorix.games.logic.TrainingUtils;
import com.branorix.guidedtour.GuidedTourActivityListener;
import com.branorix.language.LanguageFlagsView;
import com.branorix.language.LanguageProvider;
import com.branorix.lesson.tour.LessonsListTour;
import com.branorix.lesson.tour.TourMode;
import com.branorix.lesson.views.AddLessonDialog;
import com.branorix.lesson.views.LessonEditionToolbar;
import com.branorix.utils.BottomBarElementsProvider;
import com.branorix.utils.BottomBarView;
import com.branorix.utils.InfoDialog;
import com.branorix.utils.Preferences;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public abstract class AbstractLessonsActivity extends NavigationDrawerDestinationActivity
        implements LessonEditionToolbar.ToolbarContext,
        GuidedTourActivityListener, BottomBarView.OnElementClickListener,
        LessonRecyclerAdapter.OnHeaderClickListener,
        LastExpandedHeadlineController.ExpandableListViewContainer {

    /**
     * Bottom-bar element positions, compared with the position passed to onElementClick.
     */
    protected static final int LANGUAGES = 0;
    protected static final int NEW = 1;
    public static final String INTENT_DISPLAY_LANGUAGE_PICKER = "displayLanguagePicker";
    public static final String INTENT_FIRST_LANGUAGE = "firstLanguage";
    public static final String INTENT_SECOND_LANGUAGE = "secondLanguage";
    /**
     * Delay in milliseconds before expandHeader checks whether the header has scrolled out of
     * view.
     */
    public static final int SCROLL_DELAY = 200;
    BottomBarView bottomBarView;
    RecyclerView listView;
    @Inject
    Analytics analytics;
    @Inject
    LanguageProvider languageProvider;
    @Inject
    LastExpandedHeadlineController lastExpandedHeadlineController;
    protected LanguageFlagsView languageFlagsView;
    private LinearLayoutManager linearLayoutManager;
    private ProgressBar lessonsLoadingProgressBar;
    private ImageView frogImage;
    private LessonEditionToolbar lessonEditionToolbar;
    private boolean showLanguagePicker;
    private AddLessonDialog dialogAddLesson;
    private LessonRecyclerAdapter adapter;
    /**
     * The items from the most recent successful load. It stays null until displayListItems first
     * runs, and noLessonsAvailable leaves it unchanged.
     */
    private List<LessonListItem> lessonListItemModels;
    private LessonsListTour tourModule;

    /**
     * Receives per-row actions from the adapter: the options button opens the edit toolbar, and
     * the start button begins training.
     */
    private final LessonRecyclerAdapter.LessonListItemListener listItemListener = new LessonRecyclerAdapter.LessonListItemListener() {
        @Override
        public void onClickOptionsButton(View view, Lesson lesson) {
            lessonEditionToolbar.showToolbar(view, lesson);
        }

        @Override
        public void onClickLessonStartButton(LessonListItemLesson lesson) {
            // A lesson with zero words gets an info dialog instead of the training-mode dialog.
            if (hasWords(lesson.getLesson())) {
                SelectTrainingLanguageAndModeDialog dialog = new SelectTrainingLanguageAndModeDialog(
                        AbstractLessonsActivity.this,
                        new SelectTrainingLanguageAndModeDialog.TrainingModeSelectedListener() {
                            @Override
                            public void onRandomVocabularyModeChosen(boolean shouldUseFlippedLanguages) {
                                startTrainingActivity(lesson, shouldUseFlippedLanguages);
                            }

                            @Override
                            public void onSelectedVocabularyModeChosen(boolean shouldUseFlippedLanguages) {
                                startVocabularyActivityInSelectionMode(lesson, shouldUseFlippedLanguages);
                            }
                        },
                        TrainingUtils.getFirstLanguageForLesson(lesson.getLesson(), languageProvider),
                        TrainingUtils.getSecondLanguageForLesson(lesson.getLesson(), languageProvider)
                );
                dialog.show();
            } else {
                InfoDialog infoDialog = new InfoDialog(
                        AbstractLessonsActivity.this, R.string.noVocabulary, R.string.noVocabularyToPractise);
                infoDialog.show();
            }
        }

        private void startTrainingActivity(LessonListItemLesson lesson, boolean shouldUseFlippedLanguages) {
            // Random mode stores the flipped-languages choice and turns selected-words training
            // off. The selection variant below stores the same choice but turns it on.
            Preferences.getInstance().setShouldUseFlippedLanguagesForTraining(shouldUseFlippedLanguages);
            Preferences.getInstance().setShouldUseSelectedWordsForTraining(false);
            navigator.goToStartTrainingActivity(AbstractLessonsActivity.this, lesson.getLesson().getId());
            // Records the lesson's headline in the controller and persists it before leaving.
            lastExpandedHeadlineController.setHeadline(lesson.getHeader().getHeadline());
            lastExpandedHeadlineController.saveTheLastExpandedHeaderToPreferences();
        }

        private void startVocabularyActivityInSelectionMode(LessonListItemLesson lesson, boolean shouldUseFlippedLanguages) {
            Preferences.getInstance().setShouldUseFlippedLanguagesForTraining(shouldUseFlippedLanguages);
            Preferences.getInstance().setShouldUseSelectedWordsForTraining(true);
            navigator.goToVocabularyActivity(AbstractLessonsActivity.this, lesson.getLesson().getId(), true);
            lastExpandedHeadlineController.setHeadline(lesson.getHeader().getHeadline());
            lastExpandedHeadlineController.saveTheLastExpandedHeaderToPreferences();
        }
    };
    /**
     * Callbacks from GetLessonItemsAsyncTask. Besides receiving results, it supplies the user and
     * the DAOs the task needs.
     */
    private GetLessonItemsAsyncTask.Listener mAsyncListener = new GetLessonItemsAsyncTask.Listener() {
        @Override
        public void noLessonsAvailable() {
            lessonsLoadingProgressBar.setVisibility(View.GONE);
            frogImage.setVisibility(View.VISIBLE);
            // An empty list clears any rows left from an earlier load.
            adapter.refreshData(new ArrayList<>());
        }

        @Override
        public void showLoginActivity() {
            // The loading bar is not hidden on this path.
            navigator.showLoginScreen(AbstractLessonsActivity.this);
            lastExpandedHeadlineController.saveTheLastExpandedHeaderToPreferences();
        }

        @Override
        public void displayListItems(List<LessonListItem> lessonListItems) {
            lessonsLoadingProgressBar.setVisibility(View.GONE);
            frogImage.setVisibility(View.INVISIBLE);
            adapter.refreshData(lessonListItems);
            // The controller receives the new items before expandHeaderOnLessonsLoaded, so it
            // searches the current list for the saved headline.
            lessonListItemModels = lessonListItems;
            lastExpandedHeadlineController.setLessonListItemModels(lessonListItems);
            lastExpandedHeadlineController.expandHeaderOnLessonsLoaded();
        }

        @Override
        public User getCurrentUser() {
            return user();
        }

        @Override
        public LessonsDao getLessonsDao() {
            return lessonsDao();
        }

        @Override
        public HeadlineLessonDao getHeadlineLessonDao() {
            return headlineLessonDao();
        }

        @Override
        public HeadlineDao getHeadlineDao() {
            return headlineDao();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bottom bar is set up before injection; initList must run before initTour, because
        // the tour is built around the adapter.
        initBottomBar();
        getApplicationComponent().inject(this);
        initLanguageButton();
        initQuickAction();
        initList();
        initTour();
        getToolbarViewLayout().setTitle(R.string.lessons);
        lastExpandedHeadlineController.setExpandableListViewContainer(this);
    }

    private void initBottomBar() {
        bottomBarView = (BottomBarView) findViewById(R.id.bottomBar);
        bottomBarView.setup(BottomBarElementsProvider.
                getBottomBarElements(BottomBarElementsProvider.DestinationView.LESSONS_ACTIVITY, this));
        bottomBarView.setOnElementClickListener(this);
    }

    private void initList() {
        lessonsLoadingProgressBar = (ProgressBar) findViewById(R.id.progress_bar_lessons_list);
        frogImage = (ImageView) findViewById(R.id.frog_no_lessons);
        adapter = new LessonRecyclerAdapter(this, listItemListener, this);
        listView = (RecyclerView) findView(R.id.list);
        linearLayoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(linearLayoutManager);
        decorateItemsDivider();
        listView.setAdapter(adapter);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    private void decorateItemsDivider() {
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_decorator_grey));
        listView.addItemDecoration(dividerItemDecoration);
    }

    private void initTour() {
        tourModule = new LessonsListTour(adapter, this);
        tourModule.setMode(getTourMode());
    }

    private TourMode getTourMode() {
        // The demo-mode extra is removed after reading, so it is taken from this intent at most
        // once; without it, the tour runs in no-demo mode.
        if (getIntent().hasExtra("key_demo_mode")) {
            TourMode tourMode = (TourMode) getIntent().getSerializableExtra("key_demo_mode");
            getIntent().removeExtra("key_demo_mode");
            return tourMode;
        } else {
            return TourMode.noDemoMode();
        }
    }

    protected void initLanguageButton() {
        languageFlagsView = new LanguageFlagsView(this);
    }

    private void initQuickAction() {
        lessonEditionToolbar = new LessonEditionToolbar(this, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        analytics.sendPageViewEvent("Lessons");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The training service is stopped whenever this screen resumes; stopping a service that
        // isn't running has no effect.
        Intent intent = new Intent(getApplicationContext(), TrainingLogicService.class);
        stopService(intent);
        languageFlagsView.displayDefaultFlags();
        // Reloads on every resume, so lessons changed on other screens show up.
        loadLessons();
    }

    protected void loadLessons() {
        // The bar stays visible until noLessonsAvailable or displayListItems hides it.
        lessonsLoadingProgressBar.setVisibility(View.VISIBLE);
        new GetLessonItemsAsyncTask(mAsyncListener, languageProvider)
                .execute();
    }

    private boolean hasWords(Lesson lesson) {
        return lesson.getNumberOfWords() > 0;
    }

    @Override
    public void editTitle(Lesson lesson, String name) {
        lesson.setName(name);
        // The new name is set on the object and written through the database helper; then the list
        // is reloaded.
        lesson.updateOnDb(getHelper());
        loadLessons();
        onLessonVocabularyChanged();
    }

    @Override
    public void removeSelectedLesson(Lesson lesson) {
        // After deletion, the list is reloaded and the vocabulary-change hook is notified, as
        // after a rename.
        lessonsDao().removeLesson(lesson);
        loadLessons();
        onLessonVocabularyChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected int contentView() {
        return R.layout.lessons_activity;
    }

    @Override
    protected int actionButtonBack() {
        return R.drawable.home_button;
    }

    @Override
    public void onElementClick(int position) {
        // Only the NEW element reacts; any other position is ignored.
        if (position == NEW) {
            onNewLessonClick();
        }
    }

    protected void onNewLessonClick() {
        dialogAddLesson = new AddLessonDialog(this);
        dialogAddLesson.show();
        // The current headline is persisted as the add-lesson dialog opens.
        lastExpandedHeadlineController.saveTheLastExpandedHeaderToPreferences();
    }

    @Override
    public void onHeaderClick(LessonListItemHeader header) {
        // Collapsing goes through the controller, while expanding is handled directly by this
        // activity.
        if (header.isExpanded()) {
            lastExpandedHeadlineController.collapseHeader(header);
        } else {
            expandHeader(header);
        }
    }

    @Override
    public void expandHeader(LessonListItemHeader header) {
        header.setExpanded(true);
        // The header's index is looked up in the last loaded list and captured before the delayed
        // scroll check.
        int headerPosition = lessonListItemModels.indexOf(header);
        adapter.refreshDataWithRangeInserted(header.getLessons(), header);
        // After 200 ms, the header is compared with the first fully visible row. For example, with
        // the header at index 3 and the first fully visible row at index 5, 3 < 5, so the list
        // scrolls back up to index 3.
        listView.postDelayed(() -> {
            if (headerPosition < linearLayoutManager.findFirstCompletelyVisibleItemPosition()) {
                listView.smoothScrollToPosition(headerPosition);
            }
        }, SCROLL_DELAY);
    }

    @Override
    public void collapseHeader(LessonListItemHeader header) {
        header.setExpanded(false);
        // Marks the header collapsed and removes its lesson rows from the adapter.
        adapter.refreshDataWithRangeRemoved(header.getLessons(), header);
    }

    @Override
    public String trackedResourceName() {
        return "Lessons Screen";
    }
}
