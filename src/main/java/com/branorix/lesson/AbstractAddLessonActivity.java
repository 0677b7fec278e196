/*
 * Provides the screen where the user names a new lesson and saves it. onCreate injects
 * dependencies before initUI runs, because initUI reads languageProvider to fill in the language
 * label. When the create button is clicked with an empty title, the field gets an error background
 * and a toast is shown. Otherwise a Lesson is built for the current user with the provider's two
 * ISO codes and stored, along with a progress record of 0. The vocabulary screen then opens with
 * the new lesson's id, and this screen finishes.
 */
package com.branorix.lesson;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.branorix.R;
import com.branorix.base.NavigationActivity;
import com.branorix.database.model.Lesson;
import com.branorix.database.model.LessonProgressChange;
import com.branorix.language.LanguageFlagsView;
import com.branorix.language.LanguageProvider;
import com.branorix.vocabulary.VocabularyActivity;

import java.util.Date;

import javax.inject.Inject;

public abstract class AbstractAddLessonActivity extends NavigationActivity implements View.OnClickListener {

    @Inject
    LanguageProvider languageProvider;
    protected TextView languageText;
    @BindView(R.id.flags)
    LanguageFlagsView languageFlagsView;
    private EditText lessonNameEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI dereferences languageProvider, which this injection sets, so this call must stay
        // before initUI.
        getApplicationComponent().inject(this);
        initUI();
    }

    private void initUI() {
        getToolbarViewLayout().setTitle(R.string.newLesson);
        languageFlagsView.displayDefaultFlags(LanguageFlagsView.Mode.RECYCLER_VIEW);
        languageFlagsView.disableButton();
        Button createButton = (Button) findView(R.id.createButton);
        createButton.setOnClickListener(this);
        RelativeLayout languageLayout = (RelativeLayout) findView(R.id.languageButton);
        languageLayout.setOnClickListener(this);
        languageText = (TextView) findView(R.id.languageButtonText);
        // The label joins both language names with " - ", so English and German read "English -
        // German".
        languageText.setText(languageProvider.getFirstLanguageName() + " - " + languageProvider.getSecondLanguageName());
        lessonNameEditText = (EditText) findView(R.id.etTitle);
    }

    @Override
    protected int contentView() {
        return R.layout.add_lesson;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.createButton) {
            // Only an exact empty string is rejected; a title made only of spaces passes this
            // check and is saved.
            if (lessonNameEditText.getText().toString().equals("")) {
                lessonNameEditText.setBackgroundResource(R.drawable.input_error);
                Toast.makeText(this, R.string.lessonTitleEmpty, Toast.LENGTH_LONG).show();
            } else {
                // Restores the normal background in case an earlier attempt marked the field as an
                // error.
                lessonNameEditText.setBackgroundResource(R.drawable.input);
                Lesson lesson = new Lesson(user());
                lesson.setName(lessonNameEditText.getText().toString());
                lesson.setFirstLanguage(languageProvider.getFirstISOCode());
                lesson.setSecondLanguage(languageProvider.getSecondISOCode());
                lessonsDao().create(lesson);
                // Starts the lesson's progress history with a value of 0 at the current time,
                // linked to the lesson just stored.
                lessonsProgressChangesDao().create(new LessonProgressChange(0f, new Date(), lesson));
                Intent intent = new Intent(this, VocabularyActivity.class);
                intent.putExtra("lesson_id", lesson.getId());
                // The base activity is notified of the vocabulary change before the next screen
                // starts. finish() removes this screen, so Back from the vocabulary screen does
                // not return to the form.
                onLessonVocabularyChanged();
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public String trackedResourceName() {
        return "Add Lesson Screen";
    }
}
