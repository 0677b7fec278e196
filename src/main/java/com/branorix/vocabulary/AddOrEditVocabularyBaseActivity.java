/*
 * One screen for adding or editing a word pair together with its usage examples. onCreate injects
 * dependencies, finds the word fields, shows the current language names, and wires the add-example
 * button and the bottom bar. Each example row is wrapped in a UsageExampleContainer, whose
 * saveChanges decides how that row is saved. Subclasses set wordPair and supply saveWordPair and
 * the bottom bar type. Save and save-and-new both check the two word fields first, then save the
 * pair before the examples.
 */
package com.branorix.vocabulary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branorix.R;
import com.branorix.base.NavigationActivity;
import com.branorix.database.model.UsageExample;
import com.branorix.database.model.WordPair;
import com.branorix.language.LanguageProvider;
import com.branorix.utils.BottomBarElementsProvider;
import com.branorix.utils.BottomBarView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public abstract class AddOrEditVocabularyBaseActivity extends NavigationActivity
        implements BottomBarView.OnElementClickListener {

    /**
     * onElementClick compares these values with the element index the bottom bar reports.
     */
    public static final int CANCEL_BUTTON = 0;
    public static final int SAVE_BUTTON = 1;
    public static final int SAVE_AND_NEW_BUTTON = 2;

    @Inject LanguageProvider languageProvider;

    protected LinearLayout layout;
    protected EditText firstWordEditText, secondWordEditText;
    /**
     * Each subclass sets this in its own onCreate after super.onCreate returns, so it is null
     * during the base setup.
     */
    protected WordPair wordPair;
    /**
     * Holds one container per example row, in the same order as the rows. addUsageExampleRow uses
     * its size to place the next row.
     */
    protected List<UsageExampleContainer> usageExampleContainers;
    private TextView currentLanguages;
    private BottomBarView bottomBarView;

    @Override
    protected int contentView() {
        return R.layout.edit_vocabulary;
    }

    protected abstract BottomBarElementsProvider.DestinationView getBottomViewType();

    /**
     * Ties one row's EditText to how that row is saved. newText reads the current field text when
     * the save happens.
     */
    protected abstract class UsageExampleContainer {

        EditText editText;

        UsageExampleContainer(EditText editText) {
            this.editText = editText;
        }

        String newText() {
            return editText.getText().toString();
        }

        abstract void saveChanges();
    }


    protected abstract void saveWordPair();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before languageProvider is used for the language header.
        getApplicationComponent().inject(this);

        // Created before any row can be added, because adding a row reads its size.
        usageExampleContainers = new ArrayList<UsageExampleContainer>();
        layout = (LinearLayout) findView(R.id.layout);
        firstWordEditText = (EditText) findView(R.id.etFirstWord);
        secondWordEditText = (EditText) findView(R.id.etSecondWord);
        currentLanguages = (TextView) findView(R.id.tvCurrentLanguages);
        currentLanguages.setText(getString(R.string.currentLanguages, languageProvider.getFirstLanguageName(), languageProvider.getSecondLanguageName()));
        initButtons();
        setupBottomView();
    }

    private void setupBottomView() {
        bottomBarView = (BottomBarView) findViewById(R.id.bottomBar);
        bottomBarView.setup(BottomBarElementsProvider.getBottomBarElements(getBottomViewType(), this));
        bottomBarView.setOnElementClickListener(this);
    }

    protected void initButtons() {
        ((Button) findView(R.id.bAddUsageExample)).setOnClickListener(v -> addNewUsageExampleRow());
    }

    /**
     * Trims both word fields and gives each the error or normal background, so a field flagged
     * earlier is reset once it has text. If either field is blank, for example "  ", one toast is
     * shown and false is returned.
     */
    private boolean markFieldsIfEmpty() {
        boolean result = true;

        if (firstWordEditText.getText().toString().trim().equals("")) {
            firstWordEditText.setBackgroundResource(R.drawable.input_error);
            result = false;
        } else {
            firstWordEditText.setBackgroundResource(R.drawable.input);
        }
        if (secondWordEditText.getText().toString().trim().equals("")) {
            secondWordEditText.setBackgroundResource(R.drawable.input_error);
            result = false;
        } else {
            secondWordEditText.setBackgroundResource(R.drawable.input);
        }

        if (!result) {
            Toast toast = Toast.makeText(AddOrEditVocabularyBaseActivity.this,
                    R.string.addWordEmptyFields, Toast.LENGTH_LONG);
            toast.show();
        }

        return result;
    }

    /**
     * The pair is saved first because new example rows create records that reference wordPair.
     */
    private void saveChanges() {
        saveWordPair();
        saveUsageExamples();
    }

    private void saveChangesAndFinish() {
        if (markFieldsIfEmpty()) {
            saveChanges();
            finish();
        }
    }

    private void saveChangesAndAddAnotherVocabulary() {
        if (markFieldsIfEmpty()) {
            saveChanges();
            // The next screen gets the lesson id of the pair just saved, so the new word goes into
            // the same lesson.
            navigator.goToAddVocabularyActivity(this, wordPair.getLesson().getId());
            finish();
        }
    }

    private void saveUsageExamples() {
        for (UsageExampleContainer container : usageExampleContainers) {
            container.saveChanges();
        }
    }

    private void addNewUsageExampleRow() {
        EditText editText = addUsageExampleRow();
        usageExampleContainers.add(new NewUsageExampleContainer(editText));
    }

    protected EditText addUsageExampleRow() {
        LinearLayout usageExampleRow = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.edit_usage_example_row, null);

        // Rows go after three fixed children of layout. With two rows already present, the new row
        // lands at index 5. The caller adds the container only after this call, so the size counts
        // only earlier rows.
        layout.addView(usageExampleRow, 3 + usageExampleContainers.size());

        return (EditText) usageExampleRow.findViewById(R.id.etUsageExample);
    }


    @Override
    public void onElementClick(int element) {
        // Any other element value does nothing.
        switch (element) {
            case CANCEL_BUTTON: {
                finish();
                break;
            }
            case SAVE_BUTTON: {
                saveChangesAndFinish();
                break;
            }
            case SAVE_AND_NEW_BUTTON: {
                saveChangesAndAddAnotherVocabulary();
                break;
            }
        }

    }

    private class NewUsageExampleContainer extends UsageExampleContainer {

        NewUsageExampleContainer(EditText editText) {
            super(editText);
        }

        @Override
        void saveChanges() {
            // A blank row is skipped, so adding a row and leaving it empty creates no example.
            if (newText() != null && newText().length() != 0) {
                usageExamplesDao().create(new UsageExample(wordPair, newText()));
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // waiting to initialize ui elements
        firstWordEditText.setSelection(firstWordEditText.getText().length());
        // The cursor moves to the end of any prefilled word, then the keyboard is requested 100 ms
        // later through the view's message queue.
        firstWordEditText.postDelayed(() -> {
            InputMethodManager inputMethodManager= (InputMethodManager)  getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(firstWordEditText, 0);
        }, 100);
    }

    @Override
    public String trackedResourceName() {
        return null;
    }

}
