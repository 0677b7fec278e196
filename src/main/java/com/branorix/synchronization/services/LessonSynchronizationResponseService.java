/*
 * Turns the server's JSON reply for one lesson into a Results change set, without saving anything
 * to the database itself. run first loads the lesson's stored word pairs, usage examples and
 * headline links into entity caches keyed by uuid. It then checks the reply's synchronization and
 * lesson uuids. After that it either records the lesson as deleted, or works through the reply's
 * sections in a fixed order: editability, changed entries, changed examples, entry levels, deleted
 * uuids and headlines. Every step reads and adds to the same caches, so later steps find entities
 * that earlier steps created. checkCancel runs between items and aborts the whole run by throwing.
 */
package com.branorix.synchronization.services;

import com.branorix.Logger;
import com.branorix.database.DatabaseHelper;
import com.branorix.database.model.Headline;
import com.branorix.database.model.HeadlineLesson;
import com.branorix.database.model.Lesson;
import com.branorix.database.model.UsageExample;
import com.branorix.database.model.WordMetaData;
import com.branorix.database.model.WordPair;
import com.branorix.synchronization.Params;
import com.branorix.synchronization.Results;
import com.branorix.synchronization.SynchronizationContext;
import com.branorix.utils.service.Service;
import com.branorix.utils.service.ServiceCancelledException;
import com.branorix.utils.service.ServiceException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All per-run state lives in fields that init replaces at the start of each run, so calls to run
 * on one instance must not overlap.
 */
class LessonSynchronizationResponseService implements Service<Params, Results> {

    private DatabaseHelper db;
    /**
     * Change set built by the current run and returned by run; init replaces it, so no entries
     * carry over between runs.
     */
    private Results results;
    /**
     * Word pairs by uuid: the stored ones loaded in init plus any created from changed_entries, so
     * examples, levels and deletions can find pairs from the same reply.
     */
    private EntitiesCache<WordPair> wordPairsCache;
    /**
     * Usage examples by uuid, stored ones plus those created in fillUsageExamples;
     * markDeletedEntities consults it only after the word pair cache misses.
     */
    private EntitiesCache<UsageExample> usageExamplesCache;
    /**
     * Headline links by uuid; in fillHeadline it only decides whether the new-headlines log line
     * is written.
     */
    private EntitiesCache<HeadlineLesson> headlineCache;
    /**
     * All links stored for the lesson. The cache keeps one per uuid, and every link an earlier sync
     * stored has the lesson's uuid.
     */
    private List<HeadlineLesson> storedHeadlineLessons;
    /**
     * Input of the current run; its lesson object is changed in place (name, editability) and then
     * added to the results.
     */
    private Params params;
    private SynchronizationContext context;
    /**
     * Expected value of the reply's top-level uuid; checkRoot rejects a reply that belongs to any
     * other synchronization.
     */
    private UUID synchronizationUuid;

    public LessonSynchronizationResponseService(UUID synchronizationUuid, DatabaseHelper db,
            SynchronizationContext context) {
        this.synchronizationUuid = synchronizationUuid;
        this.db = db;
        this.context = context;
    }

    @Override
    public Results run(Params relatedLesson) throws ServiceException {
        // init must come before parsing: it seeds results with the deletions passed in and fills
        // the caches that every later step reads.
        init(relatedLesson);
        try {
            JSONObject root = new JSONObject(relatedLesson.responseString);
            // Both uuid checks happen before anything is modified, so a reply for the wrong
            // synchronization or lesson leaves params.lesson unchanged.
            checkRoot(root);
            JSONObject lessonJson = root.getJSONObject("lesson");
            checkLessonRoot(lessonJson);
            // A lesson deleted locally or on the server skips everything else: the entries,
            // examples and headlines in the reply are ignored, and results hold only the lesson
            // deletion plus the deletions init copied from params.
            if (params.lesson.isDeleted() || root.getBoolean("deleted")) {
                results.changedLesson.addDeleted(params.lesson);
                logToDelete(params.lesson);
            } else {
                params.lesson.setName(lessonJson.getString("title"));
                params.lesson.setEditableTitle(root.getBoolean("can_edit_title"));

                // Runs before fillWordPairs so that, when editing is revoked, only the entities
                // loaded from the database are marked obsolete, not those the reply is about to
                // create.
                processEditable(root.getBoolean("can_be_edited"));

                // Word pairs come first because the example, level and deletion steps below find
                // parent pairs through wordPairsCache, which by then also holds pairs new in this
                // reply.
                fillWordPairs(root.getJSONArray("changed_entries"));
                fillUsageExamples(root.getJSONArray("changed_examples"));
                fillWordPairsScore(root.getJSONArray("entry_levels"));

                // Deletions run after the fills, so a uuid that arrives both as changed and as
                // deleted in one reply is looked up in caches that already contain it.
                markDeletedEntities(root.getJSONArray("deleted_uuids"));
                // The lesson's uuid is also used as the uuid of every headline link created for
                // it.
                fillHeadline(lessonJson.getJSONArray("headlines"), UUID.fromString(lessonJson
                        .getString("uuid")));

                addLessonToChangedLessons(relatedLesson);
            }

            return results;
        } catch (JSONException e) {
            // Missing keys or wrong value types in the reply surface here as a ServiceException;
            // an unparsable uuid string makes UUID.fromString throw IllegalArgumentException,
            // which is not a JSONException and is not caught here.
            throw new ServiceException("LessonSynchronizationResponseService failed", e);
        }
    }

    /**
     * Resets per-run state. Deletions the caller already knows of go straight into results, so
     * they are reported even when the reply deletes the lesson.
     */
    private void init(Params relatedLesson) throws ServiceCancelledException {
        checkCancel();
        this.params = relatedLesson;
        this.results = new Results();
        for (WordPair deletedWordPair : this.params.deletedWordPairsOfLesson) {
            this.results.changedWordPairs.addDeleted(deletedWordPair);
        }
        for (UsageExample deletedUsageExample : this.params.deletedUsageExamplesOfLesson) {
            this.results.changedUsageExamples.addDeleted(deletedUsageExample);
        }

        List<WordPair> wordPairs = Collections.emptyList();
        List<UsageExample> usageExamplesForWordPair = Collections.emptyList();
        List<HeadlineLesson> headlineLessons = Collections.emptyList();
        // Stored entities are read only for a lesson that already existed locally or was bought. A
        // lesson that is new from the server and not bought starts with empty caches, so every
        // entry in its reply becomes a creation.
        if (!relatedLesson.isNewFromServer || relatedLesson.isBoughtLesson) {
            wordPairs = db.wordPairsDao().allWordPairs(relatedLesson.lesson);
            checkCancel();
            usageExamplesForWordPair = db.usageExampleDao().allUsageExamplesForLesson(
                    relatedLesson.lesson);
            headlineLessons = db.headlineLessonDao().allHeadlinesForLesson(relatedLesson.lesson);
        }
        wordPairsCache = EntitiesCache.newInstance(wordPairs);
        usageExamplesCache = EntitiesCache.newInstance(usageExamplesForWordPair);
        headlineCache = EntitiesCache.newInstance(headlineLessons);
        // Kept apart from headlineCache, which fillHeadline grows, so the replacement pass sees
        // only links that were loaded from the database.
        storedHeadlineLessons = headlineLessons;
    }

    /**
     * When a lesson that was editable locally has become read-only on the server, every stored
     * word pair and example is recorded as obsoleted and has its deleted flag cleared. Lessons new
     * from the server skip this. The editable flag is then always taken from the reply.
     */
    private void processEditable(boolean canBeEdited) throws ServiceCancelledException {
        checkCancel();
        if (!params.isNewFromServer && params.lesson.isEditable() && !canBeEdited) {
            Logger.d("sync", "Seting all changes to lesson as obsolete for lesson="
                    + params.lesson.getName());
            for (WordPair wordPair : wordPairsCache.getEntities()) {
                results.changedWordPairs.addObsoleted(wordPair);
                wordPair.setDeleted(false);
            }
            for (UsageExample usageExample : usageExamplesCache.getEntities()) {
                results.changedUsageExamples.addObsoleted(usageExample);
                usageExample.setDeleted(false);
            }
        }
        params.lesson.setEditable(canBeEdited);
    }

    private void fillWordPairs(JSONArray changedEntries) throws JSONException,
            ServiceCancelledException {
        for (int i = 0; i < changedEntries.length(); i++) {
            checkCancel();
            JSONObject wordJson = changedEntries.getJSONObject(i);
            UUID wordUuid = UUID.fromString(wordJson.getString("uuid"));
            WordPair oldWord;
            // An unknown uuid creates a pair bound to the lesson and caches it at once, so later
            // items in this reply and the later sections resolve it.
            if (!wordPairsCache.existsUuid(wordUuid)) {
                Logger.d("sync", "New word pair=" + wordUuid + " arrived for lesson="
                        + params.lesson.getName());
                oldWord = new WordPair(params.lesson);
                oldWord.setUuid(wordUuid);
                wordPairsCache.addEntity(oldWord);
                results.changedWordPairs.addCreated(oldWord);
            } else {
                oldWord = wordPairsCache.entityForUuid(wordUuid);
                results.changedWordPairs.addUpdated(oldWord);
                List<WordMetaData> allMetaDataForWordPair = db.wordMetaDataDao()
                        .getAllMetaDataForWordPair(oldWord);
                for (WordMetaData metaData : allMetaDataForWordPair) {
                    results.changedWordsMetadata.addDeleted(metaData);
                }
            }
            oldWord.setFirstWord(wordJson.getString("source_expression"));
            oldWord.setSecondWord(wordJson.getString("target_expression"));
            oldWord.setCreationDate(wordJson.getLong("created_at"));
            // The external id prefers a non-null original_entry_id, then id, else 0:
            // {"original_entry_id":7,"id":5} gives 7, {"original_entry_id":null,"id":5} gives 5,
            // and neither key gives 0.
            if (wordJson.has("original_entry_id") && !wordJson.isNull("original_entry_id")) {
                oldWord.setExternalId(wordJson.getLong("original_entry_id"));
            } else if (wordJson.has("id")) {
                oldWord.setExternalId(wordJson.getLong("id"));
            } else {
                oldWord.setExternalId(0L);
            }
            fillMetaData(oldWord, wordJson.getJSONArray("source_metadata"),
                    WordMetaData.MetaDataDestination.SOURCE);
            fillMetaData(oldWord, wordJson.getJSONArray("target_metadata"),
                    WordMetaData.MetaDataDestination.TARGET);
        }
    }

    /**
     * Every metadata item becomes a new WordMetaData recorded as created, for new and known pairs
     * alike. An empty array therefore leaves a known pair with its old metadata deleted and
     * nothing added.
     */
    private void fillMetaData(WordPair oldWord, JSONArray metaDatas,
            WordMetaData.MetaDataDestination destination) throws JSONException {
        for (int i = 0; i < metaDatas.length(); i++) {
            JSONObject metaDataJson = metaDatas.getJSONObject(i);
            String type = metaDataJson.getString("type");
            String value = metaDataJson.getString("value");
            WordMetaData wordMetaData = new WordMetaData(oldWord, type, value, destination);
            results.changedWordsMetadata.addCreated(wordMetaData);
        }

    }

    /**
     * Every HeadlineLesson created here gets headlineUuid. Only the first item for a lesson that
     * had none is logged as new.
     */
    private void fillHeadline(JSONArray changedHeadlines, UUID headlineUuid)
            throws JSONException, ServiceCancelledException {
        // Headlines stored by an earlier sync are replaced as a whole by the ones in the response.
        // A shop purchase's headline links have their own uuids and stay. Each stored headline is
        // read whole, as links compare by their headlines' uuids.
        if (changedHeadlines.length() > 0) {
            for (HeadlineLesson storedHeadline : storedHeadlineLessons) {
                if (headlineUuid.equals(storedHeadline.getUuid())) {
                    db.headlineDao().refresh(storedHeadline.getHeadline());
                    results.changedHeadline.addDeleted(storedHeadline.getHeadline());
                    results.changedHeadlineLesson.addDeleted(storedHeadline);
                }
            }
        }
        // Each reply item yields one headline, or one headline per subcategory when it has a
        // subcategories array; an item whose subcategories array is empty yields none.
        for (int i = 0; i < changedHeadlines.length(); i++) {
            checkCancel();
            JSONObject headlineJson = changedHeadlines.getJSONObject(i);

            List<Headline> headlines = new ArrayList<Headline>();
            if (headlineJson.has("subcategories")) {
                JSONArray subcategories = headlineJson.getJSONArray("subcategories");
                for (int j = 0; j < subcategories.length(); j++) {
                    JSONObject subcategory = subcategories.getJSONObject(j);
                    headlines.add(createLearningGroupHeadline(subcategory));
                }
            } else {
                headlines.add(createLessonHeadline(headlineJson));
            }
            List<HeadlineLesson> headlineLessons = createHeadlineLessons(headlines);

            if (!headlineCache.existsUuid(headlineUuid)) {
                Logger.d("sync", "New headlines for=" + headlineUuid + " arrived for lesson="
                        + params.lesson.getName());
            }
            for (HeadlineLesson headlineLesson : headlineLessons) {
                headlineLesson.setUuid(headlineUuid);
                headlineCache.addEntity(headlineLesson);
                results.changedHeadline.addCreated(headlineLesson.getHeadline());
                results.changedHeadlineLesson.addCreated(headlineLesson);
            }
        }
    }

    /**
     * Wraps each headline in a link to the current lesson, keeping the order of the list.
     */
    private List<HeadlineLesson> createHeadlineLessons(List<Headline> headlines) {
        List<HeadlineLesson> headlineLessons = new ArrayList<HeadlineLesson>();
        for (Headline headline : headlines) {
            headlineLessons.add(new HeadlineLesson(headline, params.lesson));
        }
        return headlineLessons;
    }

    /**
     * Builds a headline from an order, a main title and one title per language key. Every key is
     * required, so a missing one throws JSONException and fails the whole run.
     */
    private Headline createLessonHeadline(JSONObject headlineJson) throws JSONException {
        return new Headline(headlineJson.getInt("order"),
                headlineJson.getString("title"),
                headlineJson.getString("title_en"),
                headlineJson.getString("title_de"),
                headlineJson.getString("title_es"),
                headlineJson.getString("title_fr"),
                headlineJson.getString("title_pl"),
                headlineJson.getString("title_it"));
    }

    /**
     * Subcategory headlines carry only order and title; no per-language titles are read for them.
     */
    private Headline createLearningGroupHeadline(JSONObject headlineJson) throws JSONException {
        return new Headline(headlineJson.getInt("order"),
                headlineJson.getString("title"));
    }

    /**
     * Examples whose entry_uuid names no pair in wordPairsCache are logged and skipped rather than
     * failing the run. For a known example uuid only the text is replaced and the example recorded
     * as updated; the entry_uuid in the reply is not applied to it.
     */
    private void fillUsageExamples(JSONArray usageExamplesJsonArray) throws JSONException,
            ServiceCancelledException {
        for (int i = 0; i < usageExamplesJsonArray.length(); i++) {
            checkCancel();
            JSONObject usageExampleJson = usageExamplesJsonArray.getJSONObject(i);
            UUID exampleUuid = UUID.fromString(usageExampleJson.getString("uuid"));
            UUID parentWordPairUuid = UUID.fromString(usageExampleJson.getString("entry_uuid"));
            String exampleText = usageExampleJson.getString("content");

            if (!wordPairsCache.existsUuid(parentWordPairUuid)) {
                logUsageExampleWithoutParent(exampleUuid, parentWordPairUuid, exampleText);
            } else {
                WordPair parentWordPair = wordPairsCache.entityForUuid(parentWordPairUuid);
                if (!usageExamplesCache.existsUuid(exampleUuid)) {
                    logNewUsageExample(exampleUuid, parentWordPairUuid, exampleText);
                    UsageExample usageExample = new UsageExample(parentWordPair, exampleText);
                    usageExample.setUuid(exampleUuid);
                    usageExamplesCache.addEntity(usageExample);
                    results.changedUsageExamples.addCreated(usageExample);
                } else {
                    UsageExample usageExample = usageExamplesCache.entityForUuid(exampleUuid);
                    usageExample.setText(exampleText);
                    results.changedUsageExamples.addUpdated(usageExample);
                }
            }
        }
    }

    /**
     * Levels apply only to known pairs. A pair changes only if its score or change date is missing
     * or differs: a stored score of 3 at 1000 against level 3 and updated_at 1000 gives no change,
     * while level 4 sets both values and records the pair as updated.
     */
    private void fillWordPairsScore(JSONArray entryLevelsJsonArray) throws JSONException,
            ServiceCancelledException {
        for (int i = 0; i < entryLevelsJsonArray.length(); i++) {
            checkCancel();
            JSONObject entryLevelJson = entryLevelsJsonArray.getJSONObject(i);
            UUID parentWordPairUuid = UUID.fromString(entryLevelJson.getString("entry_uuid"));
            if (!wordPairsCache.existsUuid(parentWordPairUuid)) {
                logUnknownEntryUuid(parentWordPairUuid);
            } else {
                int newScore = entryLevelJson.getInt("level");
                long scoreChangeDate = entryLevelJson.getLong("updated_at");
                WordPair parentWordPair = wordPairsCache.entityForUuid(parentWordPairUuid);
                if (parentWordPair.getScore() == null
                        || parentWordPair.getScore() != newScore
                        || parentWordPair.getScoreChangeDate() == null
                        || parentWordPair.getScoreChangeDate() != scoreChangeDate) {
                    parentWordPair.setScore(newScore);
                    parentWordPair.setScoreChangeDate(scoreChangeDate);
                    results.changedWordPairs.addUpdated(parentWordPair);
                }
            }
        }
    }

    /**
     * Each uuid is tried as a word pair first, then as a usage example, and the first match is
     * recorded as deleted. Unknown uuids are logged and skipped. Matches are only recorded, not
     * removed from the caches.
     */
    private void markDeletedEntities(JSONArray jsonArray) throws JSONException,
            ServiceCancelledException {
        for (int i = 0; i < jsonArray.length(); i++) {
            checkCancel();
            UUID uuidToDelete = UUID.fromString(jsonArray.getString(i));
            if (wordPairsCache.existsUuid(uuidToDelete)) {
                WordPair wordPairToDelete = wordPairsCache.entityForUuid(uuidToDelete);
                results.changedWordPairs.addDeleted(wordPairToDelete);
            } else if (usageExamplesCache.existsUuid(uuidToDelete)) {
                UsageExample usageExampleToDelete = usageExamplesCache.entityForUuid(uuidToDelete);
                results.changedUsageExamples.addDeleted(usageExampleToDelete);
            } else {
                Logger.w("sync",
                        "Entity marked to delete with uuid=" + uuidToDelete
                                + " was not found. Continue to next entity...");
            }
        }
    }

    /**
     * Only a lesson that is new from the server and not bought counts as created. A bought lesson
     * is recorded as updated even when new from the server, which matches init loading its stored
     * data.
     */
    private void addLessonToChangedLessons(Params params) throws ServiceCancelledException {
        checkCancel();
        if (params.isNewFromServer && !params.isBoughtLesson) {
            results.changedLesson.addCreated(params.lesson);
        } else {
            results.changedLesson.addUpdated(params.lesson);
        }
    }

    /**
     * Compares strings, so the server's uuid must be in the lowercase hyphenated form that
     * UUID.toString produces; the same uuid written in upper case is rejected.
     */
    private void checkLessonRoot(JSONObject lesson) throws ServiceException, JSONException {
        String server_uuid = lesson.getString("uuid");
        if (!params.lesson.getUuid().toString().equals(server_uuid)) {
            throw new ServiceException("returned uuid of lesson=" + server_uuid
                    + " is different then local lesson uuid" + params.lesson.getUuid());
        }
    }

    /**
     * Same string comparison as checkLessonRoot, made against the uuid given to the constructor.
     */
    private void checkRoot(JSONObject root) throws JSONException, ServiceException {
        String server_uuid = root.getString("uuid");
        if (!synchronizationUuid.toString().equals(server_uuid)) {
            throw new ServiceException("returned uuid of synchronization=" + server_uuid
                    + " is different then local synchronization uuid=" + synchronizationUuid);
        }
    }

    private void logToDelete(Lesson lesson) {
        Logger.d("sync", "lesson=" + lesson.getName() + ", uuid=" + lesson.getUuid()
                + " will be deleted");
    }

    private void logUsageExampleWithoutParent(UUID exampleUuid, UUID parentWordPairUuid,
            String exampleText) {
        Logger.w("sync", "synchronization error: I didn't find a parent word pair with uuid="
                + parentWordPairUuid + " for usage example with text=" + exampleText
                + " with uuid=" + exampleUuid + " among word pairs for lesson with uuid="
                + params.lesson.getUuid() + " Continue to next usage example...");
    }

    private void logNewUsageExample(UUID exampleUuid, UUID parentWordPairUuid, String exampleText) {
        Logger.d("sync", "New usage example arrived from server=" + exampleText
                + "(new usage example uuid=" + exampleUuid + "),\n(parent wordPair uuid="
                + parentWordPairUuid + "), (lesson uuid=" + params.lesson.getUuid() + ").");
    }

    private void logUnknownEntryUuid(UUID parentWordPairUuid) {
        Logger.w("sync", "entry level with unknown uuid=" + parentWordPairUuid
                + " , i will ignore it and proceed to next entry level...");
    }

    /**
     * Throws once the shared context reports cancellation. Callers invoke it before each item, so
     * a cancelled run stops at the next item and returns no results.
     */
    private void checkCancel() throws ServiceCancelledException {
        if (context.isSynchronizationCancelled())
            throw new ServiceCancelledException(
                    "Synchronization cancelled in LessonSynchronizationResponseService class.");
    }

}
