/*
 * Connects the premium lesson shop to the server and to the local database. Each network call is
 * wrapped in Observable.fromCallable, so no request is sent until something subscribes. Each
 * stream then goes through the shared scheduler transformer, so the work runs on the background
 * scheduler and results arrive on the UI scheduler. Product listings are fetched for a language
 * pair in both directions and merged. Replies to unlock, download and payment checks are returned
 * as RequestResult without judging their status. Downloaded lesson JSON becomes lesson, word pair,
 * example and headline entities, which are collected in one DatabaseLessonModel and then written
 * table by table.
 */
package com.branorix.premiumcontent.repository;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.branorix.BackgroundSchedulerProvider;
import com.branorix.UISchedulerProvider;
import com.branorix.database.DatabaseHelper;
import com.branorix.database.model.Headline;
import com.branorix.database.model.HeadlineLesson;
import com.branorix.database.model.Lesson;
import com.branorix.database.model.Product;
import com.branorix.database.model.UsageExample;
import com.branorix.database.model.WordPair;
import com.branorix.http.PONSRequest;
import com.branorix.http.RequestResult;
import com.branorix.premiumcontent.exception.LessonSavingException;
import com.branorix.premiumcontent.model.DatabaseLessonModel;
import com.branorix.premiumcontent.model.ProductModel;
import com.branorix.premiumcontent.model.VerificationResult;
import com.branorix.premiumcontent.utils.PaidLessonDeserializer;
import com.branorix.session.SessionData;
import com.branorix.utils.HttpHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class ProductRepositoryImpl implements ProductRepository {

    private final static String DOWNLOAD_ITEM_URL = "paid_products/download.json";
    private final static String FREE_ITEM_VERIFY_URL = "mobile_paid_product_verification.json";
    private final static String PAID_ITEM_VERIFY_URL = "android_paid_product_verification.json";
    /**
     * JSON keys of the POST bodies built by the request methods below.
     */
    private final static String PRODUCT_ID_KEY = "product_id";
    private final static String PURCHASE_DATA_KEY = "purchase_data";
    private final static String SIGNATURE_DATA_KEY = "data_signature";
    /**
     * Joined with DICTIONARY and a language pair to form the listing query, for example
     * paid_products.json?dictionary=de-en.
     */
    private final static String PAID_PRODUCTS_URL = "paid_products.json";
    private final static String DICTIONARY = "?dictionary=";

    private final DatabaseHelper databaseHelper;
    private final Gson gson;
    /**
     * Built once in the constructor and shared by every stream through applySchedulers; the raw
     * Observable types let one instance serve streams of any element type.
     */
    private Observable.Transformer<Observable, Observable> schedulersTransformer;

    public ProductRepositoryImpl(Context context, BackgroundSchedulerProvider backgroundSchedulerProvider,
                                 UISchedulerProvider uiSchedulerProvider) {
        databaseHelper = new DatabaseHelper(context);
        GsonBuilder builder = new GsonBuilder();
        // Maps Java camelCase field names to snake_case JSON keys, so a field named createdAt
        // reads the key created_at.
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        // ProductModel objects are built by PaidLessonDeserializer rather than by field
        // reflection.
        builder.registerTypeAdapter(ProductModel.class, new PaidLessonDeserializer());
        gson = builder.create();

        // subscribeOn moves the network or database work off the subscribing thread, and observeOn
        // hands the results to the UI scheduler.
        schedulersTransformer = observable -> observable.subscribeOn(backgroundSchedulerProvider.getScheduler())
                .observeOn(uiSchedulerProvider.getScheduler());
    }

    /**
     * Fetches listings for the pair as given and for the reversed pair, for example "de-en" and
     * "en-de". zip waits for one list from each stream and emits them concatenated, with the given
     * direction first. An error in either request fails the combined result.
     */
    public Observable<List<ProductModel>> getPaidLessons(String dictionary) {
        return Observable.zip(getPaidLessonsInOneDirection(dictionary), getPaidLessonsInOneDirection(flipParams(dictionary)),
                (objects, objects2) -> {
                    ArrayList<ProductModel> both = new ArrayList<>();
                    both.addAll(objects);
                    both.addAll(objects2);
                    return both;
                });
    }

    /**
     * Posts {"purchase_data":{"product_id":<uuid>}}, so the id is nested inside purchase_data
     * rather than sent at the top level.
     */
    public Observable<RequestResult> requestFreeLessonUnlock(String productUUID) {
        return Observable.fromCallable(() -> {
            JSONObject postParams = new JSONObject();
            JSONObject freeProduct = new JSONObject();
            freeProduct.put(PRODUCT_ID_KEY, productUUID);
            postParams.put(PURCHASE_DATA_KEY, freeProduct);
            return PONSRequest.authenticatedPost(FREE_ITEM_VERIFY_URL, postParams.toString());
        }).map(httpResponse -> getRequestResult(httpResponse, FREE_ITEM_VERIFY_URL)).compose(applySchedulers());
    }

    /**
     * pair.first is sent as the purchase data and pair.second as its signature, both as top-level
     * string fields.
     */
    public Observable<RequestResult> requestPaymentVerification(Pair<String, String> purchaseAndSignatureData) {
        return Observable.fromCallable(() -> {
            JSONObject postParams = new JSONObject();
            postParams.put(PURCHASE_DATA_KEY, purchaseAndSignatureData.first);
            postParams.put(SIGNATURE_DATA_KEY, purchaseAndSignatureData.second);
            return PONSRequest.authenticatedPost(PAID_ITEM_VERIFY_URL, postParams.toString());
        }).map(httpResponse -> getRequestResult(httpResponse, PAID_ITEM_VERIFY_URL)).compose(applySchedulers());
    }

    /**
     * Posts only the product id and returns the server reply as a RequestResult, so the caller can
     * check the status and read the body.
     */
    public Observable<RequestResult> requestLessonDownload(String productUuid) {
        return Observable.fromCallable(() -> {
            JSONObject postParams = new JSONObject();
            postParams.put(PRODUCT_ID_KEY, productUuid);
            return PONSRequest.authenticatedPost(DOWNLOAD_ITEM_URL, postParams.toString());
        }).map(httpResponse -> getRequestResult(httpResponse, DOWNLOAD_ITEM_URL)).compose(applySchedulers());
    }

    /**
     * Packs the body, the status code and the endpoint into a RequestResult; no status code is
     * treated as an error here, so callers must check it.
     */
    @NonNull
    private RequestResult getRequestResult(HttpResponse httpResponse, String url) {
        String response = null;
        try {
            response = HttpHelper.convertHttpResponseToString(httpResponse);
        } catch (IOException e) {
            Observable.error(e);
        }
        int statusCode = httpResponse.getStatusLine().getStatusCode();
        return new RequestResult(url, response, statusCode);
    }

    /**
     * Reverses a pair written as two two-letter codes around a separator: for "de-en", first is
     * "de" and sec is "en", giving "en-de". The input needs at least five characters or substring
     * throws StringIndexOutOfBoundsException, and any characters after index 4 are dropped.
     */
    private String flipParams(String dictionary) {
        String first = dictionary.substring(0, 2);
        String sec = dictionary.substring(3, 5);
        return sec + "-" + first;
    }

    private Observable<ArrayList<ProductModel>> getPaidLessonsInOneDirection(String dictionary) {
        // The GET runs only on subscription. Checked parse exceptions cannot leave the flatMap
        // lambda, so they are turned into onError.
        return Observable.fromCallable(() -> PONSRequest.authenticatedGet(PAID_PRODUCTS_URL + DICTIONARY + dictionary))
                .flatMap(response -> {
                    try {
                        return parseResponseToLessons(response);
                    } catch (IOException | JSONException exception) {
                        return Observable.error(exception);
                    }
                }).compose(applySchedulers());
    }

    /**
     * Expects a JSON object with a "products" array, and a missing key throws JSONException. Each
     * array element is turned back into text and handed to Gson, so every element goes through
     * PaidLessonDeserializer. An empty array gives an empty list.
     */
    @NonNull
    private Observable<? extends ArrayList<ProductModel>> parseResponseToLessons(HttpResponse response) throws IOException, JSONException {
        String responseAsStr = HttpHelper.convertHttpResponseToString(response);
        int statusCode = response.getStatusLine().getStatusCode();
        RequestResult result = new RequestResult(PAID_PRODUCTS_URL, responseAsStr, statusCode);
        JSONObject jsonData = new JSONObject(result.getResultJSON());
        JSONArray arr = jsonData.getJSONArray("products");

        ArrayList<ProductModel> paidLessonModels = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            ProductModel paidLessonModel = gson.fromJson(arr.get(i).toString(), ProductModel.class);
            paidLessonModels.add(paidLessonModel);
        }
        return Observable.just(paidLessonModels);
    }

    <T> Observable.Transformer<T, T> applySchedulers() {
        // Hands out the one shared transformer, cast to the caller's element type so that compose
        // keeps the stream typed.
        return (Observable.Transformer<T, T>) schedulersTransformer;
    }

    /**
     * Parses a download reply that has a top-level "dictionary", a "lessons" array and one
     * "headline" object. All entities are built in memory first and written only after parsing
     * ends, so malformed JSON stops before any database write. Any error, from parsing or from
     * writing, is replaced by a new LessonSavingException.
     */
    public Observable<Boolean> saveLesson(String response) {
        return Observable.fromCallable(() -> {
            DatabaseLessonModel model = new DatabaseLessonModel();

            JSONObject jsonObject = new JSONObject(response);
            JSONArray lessonJsonArr = jsonObject.getJSONArray("lessons");
            for (int i = 0; i < lessonJsonArr.length(); i++) {
                JSONObject lessonJson = lessonJsonArr.getJSONObject(i);
                // Each lesson also reads the top-level dictionary, so all lessons in one download
                // share the same language pair.
                processNewLesson(jsonObject, lessonJson, model);
            }

            // A download has a single headline, and every lesson parsed above is linked to it.
            Headline headline = makeHeadline(jsonObject.getJSONObject("headline"));
            model.getHeadlines().add(headline);

            for (Lesson lesson : model.getLessons()) {
                // Join rows are built after the lesson loop, so every parsed lesson gets one.
                HeadlineLesson hl = new HeadlineLesson(headline, lesson);
                hl.setDirty(false);
                model.getHeadlineLessons().add(hl);
            }

            addToDatabase(model);
            return true;
        }).onErrorResumeNext(Observable.error(new LessonSavingException())).compose(applySchedulers());
    }

    public boolean wasNotVerifiedBefore(ProductModel product) {
        // Negates the DAO check, so true means no stored record marks this product as verified.
        return !databaseHelper.productsDao().isAlreadyVerified(product);
    }

    /**
     * SUCCESS and FAILED_ON_VERIFICATION both store isVerified as true, and every other result
     * stores false. Each call creates a Product from the first argument and that flag.
     */
    public void saveVerificationResult(String sharedPassword, VerificationResult result) {
        boolean isVerified;
        switch (result) {
            case SUCCESS:
            case FAILED_ON_VERIFICATION:
                isVerified = true;
                break;
            default:
                isVerified = false;
                break;
        }
        databaseHelper.productsDao().create(
                new Product(sharedPassword, isVerified)
        );
    }

    private Headline makeHeadline(JSONObject jsonObject) throws JSONException {
        // All eight fields are required: getInt or getString throws JSONException if the order or
        // any title variant is missing.
        Headline headline = new Headline(jsonObject.getInt("order"), jsonObject.getString("title"), jsonObject.getString("title_en"),
                jsonObject.getString("title_de"), jsonObject.getString("title_es"), jsonObject.getString("title_fr"), jsonObject
                .getString("title_pl"), jsonObject.getString("title_it"));
        headline.setDirty(false);
        return headline;
    }

    /**
     * The lesson belongs to the current session user and is not editable. A dictionary of "de-en"
     * is split into first language "de" and second "en"; a value without "-" throws
     * ArrayIndexOutOfBoundsException at index 1. A malformed uuid throws IllegalArgumentException,
     * which saveLesson reports as LessonSavingException.
     */
    private void processNewLesson(JSONObject jsonObject, JSONObject lessonJson, DatabaseLessonModel model) throws JSONException {
        String uuidAsString = lessonJson.getString("uuid");
        Lesson lesson = new Lesson(SessionData.instance().getUser());
        lesson.setUuid(UUID.fromString(uuidAsString));
        lesson.setName(lessonJson.getString("title"));
        lesson.setDirty(false);
        lesson.setEditable(false);
        String dictionary = jsonObject.getString("dictionary");
        lesson.setFirstLanguage(dictionary.split("-")[0]);
        lesson.setSecondLanguage(dictionary.split("-")[1]);
        model.getLessons().add(lesson);

        JSONArray entriesArr = lessonJson.getJSONArray("entries");
        fillWordPairs(lesson, entriesArr, model);
    }

    /**
     * Each entry becomes a WordPair bound to the lesson, with source_expression as the first word,
     * target_expression as the second, and created_at read as a long.
     */
    private void fillWordPairs(Lesson lesson, JSONArray entriesArr,
                               DatabaseLessonModel model) throws JSONException {
        for (int j = 0; j < entriesArr.length(); j++) {
            JSONObject wordPair = entriesArr.getJSONObject(j);
            UUID entryUuid = UUID.fromString(wordPair.getString("uuid"));
            WordPair wp = new WordPair(lesson);
            wp.setUuid(entryUuid);
            wp.setDirty(false);
            wp.setFirstWord(wordPair.getString("source_expression"));
            wp.setSecondWord(wordPair.getString("target_expression"));
            wp.setCreationDate(wordPair.getLong("created_at"));
            // Entries without an "id" get an external id of 0.
            if (wordPair.has("id")) {
                wp.setExternalId(wordPair.getLong("id"));
            } else {
                wp.setExternalId(0L);
            }
            model.getWordPairs().add(wp);
            // Every entry must have an "examples" array, even an empty one, or getJSONArray
            // throws.
            JSONArray examples = wordPair.getJSONArray("examples");
            addExamples(wp, examples, model);
        }
    }

    /**
     * Each example keeps its own uuid from the JSON and takes its text from "content".
     */
    private void addExamples(WordPair wp, JSONArray examples, DatabaseLessonModel model)
            throws JSONException {
        for (int i = 0; i < examples.length(); i++) {
            JSONObject exampleJsonObj = examples.getJSONObject(i);
            String exampleStr = exampleJsonObj.getString("content");
            UsageExample usageExample = new UsageExample(wp, exampleStr);
            usageExample.setDirty(false);
            usageExample.setUuid(UUID.fromString(exampleJsonObj.getString("uuid")));
            model.getUsageExamples().add(usageExample);
        }
    }


    /**
     * Writes lessons, then word pairs, then examples, then headlines, then join rows, so each
     * entity is created after the entities passed to its constructor.
     */
    private void addToDatabase(DatabaseLessonModel model) {
        for (Lesson lesson : model.getLessons()) {
            databaseHelper.lessonsDao().create(lesson);
        }
        for (WordPair wordPair : model.getWordPairs()) {
            databaseHelper.wordPairsDao().create(wordPair);
        }
        for (UsageExample usageExample : model.getUsageExamples()) {
            databaseHelper.usageExampleDao().create(usageExample);
        }
        for (Headline headline : model.getHeadlines()) {
            databaseHelper.headlineDao().create(headline);
        }
        for (HeadlineLesson headlineLesson : model.getHeadlineLessons()) {
            databaseHelper.headlineLessonDao().create(headlineLesson);
        }
    }
}
