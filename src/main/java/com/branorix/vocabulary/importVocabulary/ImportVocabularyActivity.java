/*
 * Searches the remote dictionary for a word and imports chosen translations into one lesson.
 * Tapping search runs an AsyncTask that posts the text, the lesson's first language and a
 * dictionary code built from both languages, then parses the JSON reply into Response objects.
 * These are flattened into header, rom, arab and translation rows for a RecyclerView adapter,
 * which is created on the first result and updated afterwards. Tapping a translation turns it to
 * the lesson's direction, asks for confirmation, then stores a WordPair with its tag metadata.
 * Injection runs at the start of onCreate, before onStart or any search reads the injected fields.
 */
package com.branorix.vocabulary.importVocabulary;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.branorix.Logger;
import com.branorix.R;
import com.branorix.analytics.Analytics;
import com.branorix.base.NavigationActivity;
import com.branorix.database.model.Lesson;
import com.branorix.database.model.WordMetaData;
import com.branorix.database.model.WordPair;
import com.branorix.language.LanguageFlagsView;
import com.branorix.language.LanguageProvider;
import com.branorix.utils.ConfirmationDialog;
import com.branorix.utils.KeyboardUtil;
import com.branorix.utils.LogUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;

public class ImportVocabularyActivity extends NavigationActivity implements ImportVocabularyRecycleAdapter.TranslationOnClickListener{
	private static String TAG = "ImportVocabularyActivity";	
	private EditText etSearchWord;
	private LanguageFlagsView languageFlagsView;
	private RecyclerView itemsListRecyclerView;
	private Button button;
	private Lesson lesson;
    private ProgressBar progerssBar;
    @Inject LanguageProvider languageProvider;
    @Inject Analytics analytics;
    private ImportVocabularyResultsHelper importVocabularyResultsHelper = new ImportVocabularyResultsHelper();
    private ImportVocabularyRecycleAdapter importVocabularyRecycleAdapter;

    @Override
	protected void onCreate(Bundle savedInstanceState) {			
		super.onCreate(savedInstanceState);
        // Fills languageProvider and analytics, which onStart and the results list depend on.
        getApplicationComponent().inject(this);

		languageFlagsView = new LanguageFlagsView(this);
		languageFlagsView.disableButton();
        itemsListRecyclerView = (RecyclerView) findViewById(R.id.lvWordsToImport);	
		
		getToolbarViewLayout().setTitle(R.string.importItems);

		// The lesson id comes from the launching intent's extras; both the search and the import
		// read this lesson.
		lesson = lessonsDao().findById(extras().getInt("lesson_id"));
        progerssBar = (ProgressBar) findView(R.id.progressBar);
		
		etSearchWord = (EditText) findView(R.id.etSearchWord);
		
		button = (Button) findView(R.id.bSearch);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideKeyboard(etSearchWord, ImportVocabularyActivity.this);
                progerssBar.setVisibility(View.VISIBLE);
                ImportAsyncTask importTask = new ImportAsyncTask();
                importTask.activity = ImportVocabularyActivity.this;
                Logger.e("import voc", lesson.getFirstLanguage());
                Logger.d("test", etSearchWord.getText().toString().trim());
                // The arguments are, in order, the query text, the lesson's first language and the
                // dictionary code; trim removes the appended line break again, so the query is the
                // trimmed input.
                importTask.execute((etSearchWord.getText().toString() +"\n").trim(),lesson.getFirstLanguage(), getDictionary(lesson));
            }

            // Joins the two language codes in case-insensitive alphabetical order, so both lesson
            // directions use the same code: first "en" and second "de" give "deen", and so does
            // the reverse.
            private String getDictionary(Lesson lesson) {
                String firstLang = lesson.getFirstLanguage();
                String secondLang = lesson.getSecondLanguage();
                if(firstLanguageIsLexicalyGreaterThenSecondLanguage(firstLang, secondLang)) {
                    return secondLang + firstLang;
                }
                return firstLang + secondLang;
            }

            private boolean firstLanguageIsLexicalyGreaterThenSecondLanguage(String firstLang, String secondLang) {
                return firstLang.compareToIgnoreCase(secondLang) > 0;
            }
        });
	}

    @Override
    protected void onStart() {
        super.onStart();
        // Sends a page view on every start, including each return to this screen.
        analytics.sendPageViewEvent("Import");
    }

    private class ImportAsyncTask extends AsyncTask<String, String, String>{
        Activity activity;

        @Override
        protected String doInBackground(String... params) {
            String request;
            try {
                request = ImportHttpHelper.convertToJSONString(params[0],
                        params[1], params[2]);
                return ImportHttpHelper.sendRequest(ImportVocabularyActivity.this, request);
            } catch (JSONException e) {
                return "error";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Gson gson = new Gson();
            Type searchResponseType = new TypeToken<ArrayList<Response>>(){}.getType();
            // A null result, from a network failure or an unexpected status, gives null data from
            // Gson, so both the no-results toast and the connection-problem toast appear. A body
            // Gson cannot parse, such as "NotValid", also counts as a connection problem.
            boolean connectionProblem = result == null;
            ArrayList<Response> data = null;
            try {
                data =  gson.fromJson(result, searchResponseType);

            }
            catch (JsonParseException e) {
                LogUtil.logError(TAG, e);
                connectionProblem = true;
            }
            if(data != null && data.size() > 0) {
                // Empty responses are dropped before the rows are built, so the two-response check
                // for direction headers sees only the ones left.
                importVocabularyResultsHelper.removeEmptyResponses(data);
                // The adapter and layout manager are set up once; later searches only swap the
                // adapter's data.
                if (importVocabularyRecycleAdapter == null) {
                    initImportVocabularyAdapter(data);
                } else {
                    importVocabularyRecycleAdapter.updateData(getImportVocabularyListItemModels(data));
                }
            } else {
                showToast(R.string.noResults);
            }
            progerssBar.setVisibility(View.GONE);
            if(connectionProblem) {
                showToast(R.string.connectionProblem);
            }
        }

        private void initImportVocabularyAdapter(List<Response> data) {

            ImportVocabularyActivity activity = ImportVocabularyActivity.this;
            ArrayList<ImportVocabularyListItemModel> listItemModels = getImportVocabularyListItemModels(data);
            importVocabularyRecycleAdapter = new ImportVocabularyRecycleAdapter(listItemModels, activity);
            itemsListRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
            itemsListRecyclerView.setAdapter(importVocabularyRecycleAdapter);
        }
    }

    /**
     * Makes one WordMetaData per tag, each pointing at the same word and destination; an empty tag
     * list gives an empty list.
     */
    private List<WordMetaData> prepareMetaData(WordPair word, ArrayList<TypeValue> tag, WordMetaData.MetaDataDestination  metaDataDestination) {
        List<WordMetaData> wordMetaDatas = new ArrayList<>();
        if (!tag.isEmpty()) {
            for (TypeValue typeValue : tag) {
                wordMetaDatas.add(new WordMetaData(word, typeValue.getType(),typeValue.getValue(),metaDataDestination));
            }
        }
        return wordMetaDatas;
    }
    private void flipWords(Translation translationData) {
        String temp = translationData.getSource();
        translationData.setSource(translationData.getTarget());
        translationData.setTarget(temp);
        // The tags go with their words.
        ArrayList<TypeValue> tempTags = translationData.getTags().getSource();
        translationData.getTags().setSource(translationData.getTags().getTarget());
        translationData.getTags().setTarget(tempTags);
        // Now in the lesson's direction, so a second tap on the same row does not swap it back.
        translationData.setLanguage(lesson.getFirstLanguage());
    }
    /**
     * Translations from the response for the lesson's second language are swapped in place, words
     * and tags, so source is in the first language before the WordPair is built.
     */
    @Override
    public void onClick(final Translation translationData) {
        String language = translationData.getLanguage();

        // The flip happens before the dialog opens, so cancelling still leaves the row turned to
        // the lesson's direction.
        if(language.equals(lesson.getSecondLanguage())) {
            flipWords(translationData);
        }
        // The dialog shows the target text, and nothing is stored unless the user confirms.
        new ConfirmationDialog(this, R.string.importItems, translationData.getTarget(),new ConfirmationDialog.ConfirmationDialogListener() {
            @Override
            public void onConfirm() {
                WordPair word = new WordPair(lesson, translationData);
                ArrayList<TypeValue> sourceTag = translationData.getTags().getSource();
                ArrayList<TypeValue> targetTag = translationData.getTags().getTarget();
                try {
                    // The word is created before the metadata that refers to it; any exception in
                    // these steps shows the failure toast instead of the success one.
                    wordPairsDao().create_(word);
                    List<WordMetaData> wordMetaDatas = prepareMetaData(word, sourceTag, WordMetaData.MetaDataDestination.SOURCE);
                    wordMetaDatas.addAll(prepareMetaData(word, targetTag, WordMetaData.MetaDataDestination.TARGET));
                    wordMetaDataDao().create(wordMetaDatas);
                    showToast(R.string.importSuccessful);
                    onLessonVocabularyChanged();
                } catch (Exception e) {
                    Logger.e(TAG, "Import of word fail for word=" + translationData.getSource(), e);
                    showToast(R.string.importFailure);
                }
            }
        }).show();
    }

    /**
     * Flattens the responses into rows in this order: an optional direction header, then for each
     * hit each rom, each arab whose header is not empty, and each translation of that arab.
     * Headers are added only when there are exactly two responses; the first is labelled first >>
     * second language and the second the reverse. Each translation is stamped with its response's
     * language, which onClick uses to decide whether to flip it.
     */
    @NonNull
    private ArrayList<ImportVocabularyListItemModel> getImportVocabularyListItemModels(List<Response> responses) {
        ArrayList<ImportVocabularyListItemModel> items = new ArrayList<>();
        int position = 0;
        boolean addDirectionHeaders = responses.size() == 2;
        for(Response response : responses) {
            if (addDirectionHeaders) {
                if(position == 0) {
                    items.add(ImportVocabularyListItemModel.createDirectionHeadreListItem(languageProvider.getFirstLanguageName() + " >> " + languageProvider.getSecondLanguageName()));
                } else {
                    items.add(ImportVocabularyListItemModel.createDirectionHeadreListItem(languageProvider.getSecondLanguageName() + " >> " + languageProvider.getFirstLanguageName()));
                }
            }
            List<Hit> hits = response.getHits();
            for (Hit hit : hits) {
                for (Rom item : hit.getRoms()) {
                    ImportVocabularyListItemModel romItem = ImportVocabularyListItemModel.createRomListItem(item);
                    items.add(romItem);
                    for (Arab arabItem : item.getArabs()) {
                        if (!arabItem.getHeader().equals("")) {
                            items.add(ImportVocabularyListItemModel.createArabListItem(arabItem));
                        }
                        for (Translation translationItem : arabItem.getTranslations()) {
                            translationItem.setLanguage(response.getLang());
                            ImportVocabularyListItemModel translation = ImportVocabularyListItemModel.createTranslationListItem(translationItem);
                            items.add(translation);
                        }

                    }
                }
            }
            position++;
        }
        return items;
    }

    private void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
    }

    @Override
	protected int contentView() {
		return R.layout.import_vocabulary;
	}

    @Override
    public String trackedResourceName() {
        return "Import Word Screen";
    }
}
