/*
 * Shows the words of one lesson, loaded from the lesson_id extra, in a list whose adapter calls
 * back into this activity for sound playback, per-word actions and selection changes. A per-word
 * popup and a multi-select button row both lead into the same move, copy, delete and train
 * helpers. Those helpers act on either selectedVocabulary or the adapter's selected set, depending
 * on isMultiSelectModeActive. After a move, copy or delete, refreshStateAfterAction reloads the
 * adapter and returns to normal mode. When opened with the show_vocabulary_list_in_select_mode
 * extra, the list starts in multi-select with the words already marked for training, and the
 * bottom bar only starts training.
 */
package com.branorix.vocabulary;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branorix.R;
import com.branorix.base.Const;
import com.branorix.base.NavigationActivity;
import com.branorix.database.model.Lesson;
import com.branorix.database.model.UsageExample;
import com.branorix.database.model.WordPair;
import com.branorix.dialogs.SelectLanguageConfigDialog;
import com.branorix.games.logic.TrainingUtils;
import com.branorix.games.setuptraining.StartTrainingActivity;
import com.branorix.language.LanguageProvider;
import com.branorix.utils.BottomBarElementsProvider;
import com.branorix.utils.BottomBarView;
import com.branorix.utils.ConfirmationDialog;
import com.branorix.utils.Preferences;

import java.util.HashSet;

import javax.inject.Inject;

import net.londatiga.android.ActionItem;
import net.londatiga.android.QuickAction;

public class VocabularyActivity extends NavigationActivity implements VocabularyArrayAdapter.VocabularyArrayAdapterListener {
    /**
     * Ids that the popup hands back to executeAction. They only need to differ from one another.
     */
    private static final int ID_EDIT = 1;
    private static final int ID_MOVE = 2;
    private static final int ID_COPY = 3;
    private static final int ID_DELETE = 4;
    /**
     * Bottom-bar indices. BEGIN_TRAINING_BUTTON and SELECT_BUTTON share 0 because
     * onBottomBarElementClick reads the index against a different set of elements in each mode.
     */
    private static final int BEGIN_TRAINING_BUTTON = 0;
    private static final int NEW_ITEM_BUTTON = 1;
    private static final int SELECT_BUTTON = 0;
    @BindView(R.id.bottomBar) BottomBarView bottomBarView;
    @BindView(R.id.frog) ImageView noVocabularyImageView;
    @BindView(R.id.list) ListView vocabularyListView;
    @BindView(R.id.buttons) ViewGroup buttons;
    @BindView(R.id.buttonCopy) AppCompatImageButton multipleCopyButton;
    @BindView(R.id.buttonMove) AppCompatImageButton multipleMoveButton;
    @BindView(R.id.buttonRemove) AppCompatImageButton multipleRemoveButton;
    @BindView(R.id.buttonTrain) AppCompatImageButton multipleTrainButton;
    @BindView(R.id.sort_alphabetical_image_view) ImageView sortAlphabeticalImageView;
    @BindView(R.id.sort_creation_date_and_external_id_image_view) ImageView sortByCreationDateAndExternalIdImageView;
    @BindView(R.id.sort_score_image_view) ImageView sortByScoreImageView;
    @Inject LanguageProvider languageProvider;
    private VocabularyArrayAdapter vocabularyAdapter;
    private QuickAction quickAction;
    private Lesson lesson;
    /**
     * The word whose actions button was tapped last. The single-word path of edit, move, copy and
     * delete acts on it.
     */
    private WordPair selectedVocabulary;
    /**
     * Set only when multi-select is entered or left through the bottom bar. Move and copy use it
     * to choose between the adapter's selected set and selectedVocabulary.
     */
    private boolean isMultiSelectModeActive;
    /**
     * Holds the last value the adapter reported. The multi-select button handlers do nothing while
     * it is false.
     */
    private boolean isAtLeastOneWordSelected;
    private boolean isInSelectVocabularyForTrainingMode;
    /**
     * Starts as ALPHABETICAL, so the first tap on the alphabetical icon reverses the list instead
     * of sorting it.
     */
    private SortingMode currentSortingMode = SortingMode.ALPHABETICAL;
    private boolean isSortingOrderReversed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getApplicationComponent().inject(this);
        ButterKnife.bind(this);
        isInSelectVocabularyForTrainingMode = getIntent().hasExtra("show_vocabulary_list_in_select_mode");
        // The lesson is loaded before the init calls below, since all of them read it.
        lesson = lessonsDao().findById(extras().getInt("lesson_id"));
        initActionBar();
        initQuickAction();
        // The adapter is created here, before initSelectVocabularyForTrainingMode, which uses it.
        initList();
        initBottomBar();
        initMultipleSelectButtons();
        initSelectVocabularyForTrainingMode();
        initSortingButtons();
    }

    private void initSortingButtons() {
        sortAlphabeticalImageView.setOnClickListener(v -> onSortVocabularyClicked(SortingMode.ALPHABETICAL));
        sortByCreationDateAndExternalIdImageView.setOnClickListener(v -> onSortVocabularyClicked(SortingMode.BY_CREATION_DATE_AND_EXTERNAL_ID));
        sortByScoreImageView.setOnClickListener(v -> onSortVocabularyClicked(SortingMode.BY_SCORE));

    }

    /**
     * Tapping the icon of the current mode flips the direction, and tapping another mode starts in
     * the normal order. Example: from alphabetical, tapping score resets the icons and calls
     * sortByScore. Tapping score again swaps only the score icon to its reversed image and
     * reverses the already sorted list in place. A third tap resets the icons and sorts by score
     * again.
     */
    private void onSortVocabularyClicked(SortingMode newMode) {
        if (currentSortingMode == newMode)
            isSortingOrderReversed = !isSortingOrderReversed;
        else
            isSortingOrderReversed = false;
        switch (newMode) {
            case ALPHABETICAL:
                if (isSortingOrderReversed) {
                    sortAlphabeticalImageView.setImageResource(R.drawable.ic_sort_alphabetical_reversed);
                    vocabularyAdapter.reverseWordsOrder();
                }
                else {
                    resetSortingIcons();
                    vocabularyAdapter.sortAlphabetically();
                }
                // Applied after resetSortingIcons, so the chosen icon stays highlighted while the
                // other two are dimmed.
                changeIconColor(sortAlphabeticalImageView, true);
                break;
            case BY_CREATION_DATE_AND_EXTERNAL_ID:
                if (isSortingOrderReversed) {
                    sortByCreationDateAndExternalIdImageView.setImageResource(R.drawable.ic_sort_date_reversed);
                    vocabularyAdapter.reverseWordsOrder();
                }
                else {
                    resetSortingIcons();
                    vocabularyAdapter.sortByCreationDateAndExternalId();
                }
                changeIconColor(sortByCreationDateAndExternalIdImageView, true);
                break;
            case BY_SCORE:
                if (isSortingOrderReversed) {
                    sortByScoreImageView.setImageResource(R.drawable.ic_sort_score_reversed);
                    vocabularyAdapter.reverseWordsOrder();
                }
                else {
                    resetSortingIcons();
                    vocabularyAdapter.sortByScore();
                }
                changeIconColor(sortByScoreImageView, true);
                break;
        }
        // Stored last so that the comparison at the top of the next call sees this mode.
        currentSortingMode = newMode;
    }

    private void resetSortingIcons() {
        sortAlphabeticalImageView.setImageResource(R.drawable.ic_sort_alphabetical);
        changeIconColor(sortAlphabeticalImageView, false);

        sortByCreationDateAndExternalIdImageView.setImageResource(R.drawable.ic_sort_date);
        changeIconColor(sortByCreationDateAndExternalIdImageView, false);

        sortByScoreImageView.setImageResource(R.drawable.ic_sort_score);
        changeIconColor(sortByScoreImageView, false);
    }

    /**
     * Tints the icon rather than swapping its image, so the reversed and normal drawables share
     * the same active and inactive colours.
     */
    private void changeIconColor(ImageView imageView, boolean isActive) {
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(isActive ? getColor(R.color.sorting_icon_active) : getColor(R.color.sorting_icon_inactive)));
    }

    @Override
    protected int contentView() {
        return R.layout.vocabulary;
    }

    @Override
    public String trackedResourceName() {
        return "Edit Vocabulary Screen";
    }


    /**
     * The words already stored as selected for training in this lesson are pre-checked.
     * isMultiSelectModeActive stays false here, so in this mode a back press leaves the screen
     * instead of returning to normal mode.
     */
    private void initSelectVocabularyForTrainingMode() {
        if (isInSelectVocabularyForTrainingMode) {
            vocabularyAdapter.setMultipleSelectMode();
            vocabularyAdapter.setSelectedWords(wordPairsDao().selectedWordPairs(lesson));
        }
    }

    /**
     * The element set depends on the mode. Each click arrives as an index, which
     * onBottomBarElementClick interprets against that same mode.
     */
    private void initBottomBar() {
        final BottomBarElementsProvider.DestinationView destinationView = isInSelectVocabularyForTrainingMode
                ? BottomBarElementsProvider.DestinationView.VOCABULARY_ACTIVITY_SELECT_FOR_TRAINING
                : BottomBarElementsProvider.DestinationView.VOCABULARY_ACTIVITY_NORMAL;
        bottomBarView.setup(BottomBarElementsProvider.getBottomBarElements(destinationView, this));
        bottomBarView.setOnElementClickListener((clickedItemIndex) -> onBottomBarElementClick(clickedItemIndex));
    }

    private void initActionBar() {
        getToolbarViewLayout().setTitle(lesson.getName());
    }

    /**
     * Edit, move and delete are enabled or disabled on each tap in onActionsButtonClicked. Copy is
     * not switched there.
     */
    private void initQuickAction() {
        ActionItem editItem = new ActionItem(ID_EDIT,
                getResources().getString(R.string.editEntries),
                R.drawable.edit_title_icon_enabled);
        ActionItem moveItem = new ActionItem(ID_MOVE,
                getResources().getString(R.string.move),
                R.drawable.move_enabled);
        ActionItem copyItem = new ActionItem(ID_COPY,
                getResources().getString(R.string.copy),
                R.drawable.copy_enabled);
        ActionItem deleteItem = new ActionItem(ID_DELETE,
                getResources().getString(R.string.delete),
                R.drawable.remove_icon_enabled);
        quickAction = new QuickAction(this);
        quickAction.addActionItem(editItem);
        quickAction.addActionItem(moveItem);
        quickAction.addActionItem(copyItem);
        quickAction.addActionItem(deleteItem);
        quickAction.setOnActionItemClickListener((quickActionView, position, actionId) -> executeAction(actionId));
    }

    private void executeAction(int actionId) {
        switch (actionId) {
            case ID_EDIT:
                // The edit screen receives only the word's id.
                Intent intent = new Intent(this, EditVocabularyActivity.class);
                intent.putExtra("wordpair_id", selectedVocabulary.getId());
                startActivity(intent);
                break;
            case ID_DELETE:
                // Wrapped in a one-element set so that single and multiple deletes share
                // showDeleteVocabularyDialog.
                HashSet<WordPair> wordPairSet = new HashSet<>();
                wordPairSet.add(selectedVocabulary);
                showDeleteVocabularyDialog(wordPairSet);
                break;
            case ID_MOVE:
                onMoveVocabulary();
                break;
            case ID_COPY:
                onCopyVocabulary();
                break;
        }
    }


    private void onMoveVocabulary() {
        // The picker is given the current lesson. Each chosen word is copied into the picked
        // lesson and then marked deleted.
        new LessonPicker(this, R.string.moveTo, lesson,
                selectedLesson -> {
                    if (isMultiSelectModeActive) {
                        for (WordPair wordPair : vocabularyAdapter.getSelectedWords()) {
                            moveVocabulary(wordPair, selectedLesson);
                        }
                    } else {
                        moveVocabulary(selectedVocabulary, selectedLesson);
                    }
                    // Runs after all words are moved, so the list reloads once and multi-select is
                    // left.
                    refreshStateAfterAction();
                }).show();
    }

    private void onCopyVocabulary() {
        new LessonPicker(this, R.string.copyTo, lesson,
                selectedLesson -> {
                        if (isMultiSelectModeActive) {
                            for (WordPair wordPair : vocabularyAdapter.getSelectedWords()) {
                                copyVocabulary(wordPair, selectedLesson);
                            }
                        } else {
                            copyVocabulary(selectedVocabulary, selectedLesson);
                        }
                        refreshStateAfterAction();
                }).show();
    }

    /**
     * Any fragment already shown under the "dialog" tag is removed in the same transaction, so at
     * most one sound dialog is present. Adding to the back stack lets a back press dismiss it.
     */
    private void showAudioPronunciationDialog(WordPair wordPair) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        PlayVocabularySoundsFragment fragment =
                PlayVocabularySoundsFragment.newInstance(wordPair);
        fragment.show(ft, "dialog");
    }

    private void initList() {
        // This activity is passed as the adapter's listener. The adapter also gets the lesson's
        // text-to-speech check result and whether the screen opened in select-for-training mode.
        vocabularyAdapter = new VocabularyArrayAdapter(this, lesson, this,
                languageProvider.checkTTSForLesson(lesson),
                isInSelectVocabularyForTrainingMode);
        vocabularyListView.setAdapter(vocabularyAdapter);
        vocabularyListView.setTextFilterEnabled(true);
        vocabularyListView.setClickable(false);
        vocabularyListView.setFocusable(false);
    }

    private void initMultipleSelectButtons() {
        isMultiSelectModeActive = false;
        multipleCopyButton.setOnClickListener(v -> {
            if (isAtLeastOneWordSelected)
                onCopyVocabulary();
        });
        multipleMoveButton.setOnClickListener(v -> {
            if (isAtLeastOneWordSelected && lesson.isEditable())
                onMoveVocabulary();
        });
        multipleRemoveButton.setOnClickListener(v -> {
            if (isAtLeastOneWordSelected && lesson.isEditable())
                showDeleteVocabularyDialog(vocabularyAdapter.getSelectedWords());
        });
        multipleTrainButton.setOnClickListener(v -> {
            if (isAtLeastOneWordSelected)
                onTrainSelectedVocabulary(vocabularyAdapter.getSelectedWords());
        });
    }

    private void onTrainSelectedVocabulary(HashSet<WordPair> selectedWords) {
        // Above Const.MAX_WORDS_FOR_TRAINING words, only a toast is shown and nothing is stored.
        if (selectedWords.size() > Const.MAX_WORDS_FOR_TRAINING) {
            Toast.makeText(VocabularyActivity.this, R.string.train_too_many_words, Toast.LENGTH_LONG).show();
            return;
        }
        // The lesson's earlier training selection is cleared before each chosen word is saved, so
        // the stored selection ends up equal to this set.
        wordPairsDao().clearSelectionForTraining(lesson);
        for (WordPair wordPair : selectedWords) {
            wordPair.setIsSelectedForTraining(true);
            wordPair.updateOnDb(getHelper());
        }
        // In select-for-training mode the stored flip preference is reused. Elsewhere the user
        // picks a direction first.
        if (isInSelectVocabularyForTrainingMode)
            startTrainingWithSelectedWords(Preferences.getInstance().shouldUseFlippedLanguagesForTraining());
        else
            showLanguageChooserDialogAndStartTraining();
    }

    private void showLanguageChooserDialogAndStartTraining() {
        // The first language pair starts training in normal direction and the second pair flipped.
        SelectLanguageConfigDialog dialog = new SelectLanguageConfigDialog(this,
                new SelectLanguageConfigDialog.SelectLanguageConfigListener() {
                            @Override
                            public void onFirstPairSelected() {
                                startTrainingWithSelectedWords(false);
                            }

                            @Override
                            public void onSecondPairSelected() {
                                startTrainingWithSelectedWords(true);
                            }
                },
                TrainingUtils.getFirstLanguageForLesson(lesson, languageProvider),
                TrainingUtils.getSecondLanguageForLesson(lesson, languageProvider));
        dialog.show();
    }

    /**
     * StartTrainingActivity receives only the lesson id. Which words to use and in which direction
     * travel through the two preferences, which are written before the activity starts.
     */
    private void startTrainingWithSelectedWords(boolean isTrainingFlipped) {
        Preferences.getInstance().setShouldUseSelectedWordsForTraining(true);
        Preferences.getInstance().setShouldUseFlippedLanguagesForTraining(isTrainingFlipped);
        Intent intent = new Intent(this, StartTrainingActivity.class);
        intent.putExtra("lesson_id", lesson.getId());
        startActivity(intent);
    }

    /**
     * Only the adapter and the button row change. The popup and sorting stay usable.
     */
    private void onSelectMultipleVocabularyClicked() {
        vocabularyAdapter.setMultipleSelectMode();
        isMultiSelectModeActive = true;
        showMultiSelectActionButtons();
    }


    private void showMultiSelectActionButtons() {
        buttons.setVisibility(View.VISIBLE);
        multipleCopyButton.setVisibility(View.VISIBLE);
        multipleMoveButton.setVisibility(View.VISIBLE);
        multipleRemoveButton.setVisibility(View.VISIBLE);
        multipleTrainButton.setVisibility(View.VISIBLE);
    }

    private void hideMultiSelectActionButtons() {
        buttons.setVisibility(View.GONE);
        multipleCopyButton.setVisibility(View.GONE);
        multipleMoveButton.setVisibility(View.GONE);
        multipleRemoveButton.setVisibility(View.GONE);
        multipleTrainButton.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Screens opened from here store words against their own copy of the lesson, so its word
        // count and score are read again before this copy is written back.
        lessonsDao().refresh(lesson);
        refreshData();
    }

    /**
     * The empty-list image is hidden first, so only a later noWordsAvailable call shows it again.
     */
    private void refreshData() {
        noVocabularyImageView.setVisibility(View.GONE);
        ((VocabularyArrayAdapter) vocabularyListView.getAdapter()).refreshData();
    }

    private void showDeleteVocabularyDialog(HashSet<WordPair> selectedVocabularies) {
        // Runs only on confirmation. Each pair is marked deleted, then the lesson score is
        // recomputed from the database before the list is refreshed.
        ConfirmationDialog deleteDialog = new ConfirmationDialog(
                this,
                R.string.delete,
                getString(R.string.deleteInfo),
                () -> {
                    for (WordPair pair : selectedVocabularies)
                        deleteVocabulary(pair);
                    lesson.setScore(wordPairsDao().getScoreForLesson(lesson));
                    refreshStateAfterAction();
                });
        deleteDialog.show();
    }

    private void deleteVocabulary(WordPair pair) {
        pair.markDeletedOnDb(getHelper());
    }

    /**
     * The lesson parameter shadows the field, so the new pair belongs to the picked target lesson.
     * The new pair is built from the two words, and each usage example of the source is recreated
     * against it with the same text.
     */
    private void copyVocabulary(WordPair pairToCopy, Lesson lesson) {
        WordPair copiedPair = new WordPair(lesson, pairToCopy.getFirstWord(), pairToCopy.getSecondWord());
        wordPairsDao().create(copiedPair);
        for (UsageExample example : usageExamplesDao().usageExamples(pairToCopy)) {
            UsageExample copiedExample = new UsageExample(copiedPair, example.getText());
            usageExamplesDao().create(copiedExample);
        }
    }

    /**
     * A move is a copy into the target lesson followed by marking the source deleted. The moved
     * word therefore gets a new row instead of having its lesson changed.
     */
    private void moveVocabulary(WordPair pairToMove, Lesson lesson) {
        copyVocabulary(pairToMove, lesson);
        deleteVocabulary(pairToMove);
    }

    private void backToNormalMode() {
        vocabularyAdapter.setNormalMode();
        isMultiSelectModeActive = false;
        hideMultiSelectActionButtons();
    }

    @Override
    public void onSoundButtonClicked(View view, WordPair pair) {
        showAudioPronunciationDialog(pair);
    }

    @Override
    public void onActionsButtonClicked(View view, WordPair selectedVocabulary) {
        this.selectedVocabulary = selectedVocabulary;
        quickAction.setEnableEditWord(lesson.isEditable());
        quickAction.setEnableMove(lesson.isEditable());
        quickAction.setEnableDeleteVocabulary(lesson.isEditable());
        quickAction.show(view);
    }

    @Override
    public void enableMultiSelectButtons(boolean isAtLeastOneChecked) {
        isAtLeastOneWordSelected = isAtLeastOneChecked;
        if (isAtLeastOneChecked) { // enable buttons
            setEnabledMultiSelectIcons();
        } else {
            setDisabledMultiSelectIcons();
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press in normal multi-select only leaves multi-select. In
        // select-for-training mode, or with multi-select off, the screen closes.
        if (!isInSelectVocabularyForTrainingMode && isMultiSelectModeActive)
            backToNormalMode();
        else
            super.onBackPressed();
    }

    private void setEnabledMultiSelectIcons() {
        multipleTrainButton.setImageResource(R.drawable.ic_train_enabled);
        multipleCopyButton.setImageResource(R.drawable.copy_enabled);
        // On a lesson that isn't editable, move and remove keep their current icons, matching
        // their click handlers, which also require editability.
        if (lesson.isEditable()) {
            multipleMoveButton.setImageResource(R.drawable.move_enabled);
            multipleRemoveButton.setImageResource(R.drawable.remove_icon_enabled);
        }
    }

    private void setDisabledMultiSelectIcons() {
        // disable buttons
        multipleTrainButton.setImageResource(R.drawable.ic_train_disabled);
        multipleCopyButton.setImageResource(R.drawable.copy_disabled);
        multipleMoveButton.setImageResource(R.drawable.move_disabled);
        multipleRemoveButton.setImageResource(R.drawable.remove_icon_disabled);
    }

    /**
     * The list is reloaded, multi-select is left, then onLessonVocabularyChanged runs.
     */
    private void refreshStateAfterAction() {
        refreshData();
        backToNormalMode();
        onLessonVocabularyChanged();
    }

    /**
     * Shows the empty-list image that refreshData hid.
     */
    public void noWordsAvailable() {
        noVocabularyImageView.setVisibility(View.VISIBLE);
    }

    private void onBottomBarElementClick(int clickedItemIndex) {
        // In select-for-training mode only index 0 is handled, and it starts training with
        // whatever the adapter has checked.
        if (isInSelectVocabularyForTrainingMode) {
            switch (clickedItemIndex) {
                case BEGIN_TRAINING_BUTTON:
                    onTrainSelectedVocabulary(vocabularyAdapter.getSelectedWords());
                    break;
            }
        } else {
            switch (clickedItemIndex) {
                case SELECT_BUTTON:
                    // Pressing select again while multi-select is already on does nothing.
                    if (!isMultiSelectModeActive) {
                        onSelectMultipleVocabularyClicked();
                    }
                    break;
                case NEW_ITEM_BUTTON:
                    addNewItem();
                    break;
            }
        }
    }

    private void addNewItem() {
        // When dictionary import must not be offered, the full add screen opens. Otherwise a
        // dialog for this lesson is shown.
        if (languageProvider.shouldNotAllowImportFromDictionaryApi()) {
            Intent intent = new Intent(this, AddVocabularyActivity.class);
            intent.putExtra("lesson_id", lesson.getId());
            startActivity(intent);
        } else {
            AddVocabularyDialog addVocabularyDialog = new AddVocabularyDialog(VocabularyActivity.this, lesson.getId());
            addVocabularyDialog.show();
        }
    }

    /**
     * The three sort orders offered by the icons. Each tap compares the new mode with the stored
     * one to decide between sorting and reversing.
     */
    private enum SortingMode {
        ALPHABETICAL,
        BY_CREATION_DATE_AND_EXTERNAL_ID,
        BY_SCORE
    }
}
