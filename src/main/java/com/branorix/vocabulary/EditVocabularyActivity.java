/*
 * Edit variant of the vocabulary screen. It loads the word pair named by the wordpair_id extra,
 * refreshes the pair and its lesson, fills the two word fields and adds a row for each stored
 * usage example. On save it writes the pair only when a field differs from the stored word. Each
 * existing row then updates its example, marks it deleted when cleared, or does nothing when
 * unchanged. New rows are still handled by the base class.
 */
package com.branorix.vocabulary;

import android.os.Bundle;
import android.widget.EditText;

import com.branorix.R;
import com.branorix.database.model.UsageExample;
import com.branorix.utils.BottomBarElementsProvider;

public class EditVocabularyActivity extends AddOrEditVocabularyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarViewLayout().setTitle(R.string.editVocabulary);
        wordPair = wordPairsDao().findById(extras().getInt("wordpair_id"));

        wordPairsDao().refresh(wordPair);
        // The base class reads wordPair.getLesson().getId() for save-and-new, so the lesson is
        // refreshed along with the pair.
        lessonsDao().refresh(wordPair.getLesson());

        firstWordEditText.setText(wordPair.getFirstWord());
        secondWordEditText.setText(wordPair.getSecondWord());

        initExistingUsageExampleRows();
    }

    @Override
    protected void saveWordPair() {
        boolean hasChanged = false;

        // The untrimmed text is compared but the trimmed text is stored. With "cat" stored and
        // "cat " typed, the pair counts as changed and "cat" is saved again.
        if (firstWordEditText.getText().toString() != null &&
                !(firstWordEditText.getText().toString().equals(wordPair.getFirstWord()))) {
            wordPair.setFirstWord(firstWordEditText.getText().toString().trim());
            hasChanged = true;
        }

        if (secondWordEditText.getText().toString() != null &&
                !(secondWordEditText.getText().toString().equals(wordPair.getSecondWord()))) {
            wordPair.setSecondWord(secondWordEditText.getText().toString().trim());
            hasChanged = true;
        }

        // An unchanged pair causes no database write and no change notification.
        if (hasChanged) {
            wordPair.updateOnDb(getHelper());
            onLessonVocabularyChanged();
        }
    }

    @Override
    protected BottomBarElementsProvider.DestinationView getBottomViewType() {
        return BottomBarElementsProvider.DestinationView.EDIT_VOCABULARY_BASE_ACTIVITY;
    }

    /////////// ----- Existing usage examples -----

    private void initExistingUsageExampleRows() {
        // Rows appear in the order the DAO returns the examples, because each new row is placed
        // after the earlier ones.
        for (UsageExample usageExample : usageExamplesDao().usageExamples(wordPair)) {
            addExistingUsageExampleRow(usageExample);
        }
    }

    private void addExistingUsageExampleRow(UsageExample usageExample) {
        EditText editText = addUsageExampleRow();
        editText.setText(usageExample.getText());
        usageExampleContainers.add(new ExistingUsageExampleContainer(editText, usageExample));
    }

    private class ExistingUsageExampleContainer extends UsageExampleContainer {

        private UsageExample usageExample;

        ExistingUsageExampleContainer(EditText editText, UsageExample usageExample) {
            super(editText);
            this.usageExample = usageExample;
        }

        @Override
        void saveChanges() {
            // Empty text means the user cleared the row.
            if (newText() == null || newText().length() == 0) {
                usageExample.markDeleted(); // nie usuwamy z bazy danych
                usageExample.updateOnDb(getHelper());
            } else if (!newText().equals(usageExample.getText())) {
                usageExample.setText(newText());
                usageExample.updateOnDb(getHelper());
            }

        }
    }

    @Override
    public String trackedResourceName() {
        return "Edit Word Screen";
    }
}
