/*
 * Asks the server which lessons to download and turns each listed lesson into an unsaved Lesson
 * object for the current session's user. run posts a request carrying the synchronization uuid,
 * the download-all flag and the last successful synchronization uuid. It then parses the lessons
 * array of the reply, validates each header and skips lessons the lessons DAO reports as existing.
 * Network and parsing failures are mapped to service exceptions by kind. Per-run params and
 * results live in fields that init resets, and checkCancel is consulted before the request and
 * before each lesson.
 */
package com.branorix.synchronization.services;

import com.branorix.Logger;
import com.branorix.database.DatabaseHelper;
import com.branorix.database.model.Lesson;
import com.branorix.database.model.User;
import com.branorix.http.NotAuthenticatedException;
import com.branorix.http.PONSRequest;
import com.branorix.session.SessionData;
import com.branorix.synchronization.SynchronizationContext;
import com.branorix.synchronization.exceptions.NotAuthenticatedServiceException;
import com.branorix.utils.HttpHelper;
import com.branorix.utils.SetUtil;
import com.branorix.utils.service.Service;
import com.branorix.utils.service.ServiceCancelledException;
import com.branorix.utils.service.ServiceCouldNotConnectException;
import com.branorix.utils.service.ServiceException;
import com.branorix.utils.service.ServiceNoInternetException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Set;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewLessonsService implements Service<NewLessonsService.Params, NewLessonsService.Results> {

    private static final String ERROR_MESSAGE = "NewLessonsService.run() failed";
    private DatabaseHelper db;
    private Params params;
    private Results results;
    private SynchronizationContext context;

    public NewLessonsService(DatabaseHelper db, SynchronizationContext context) {
        this.db = db;
        this.context = context;
    }

    @Override
    public Results run(Params params) throws ServiceException {
        try {
            init(params);
            HttpResponse httpResponse = fetchNewLessonsFromServer();
            processNewLessonsResponse(httpResponse);
            Logger.d("download new lessons", results.newLessons.toString());
            return results;
        } catch (SocketTimeoutException e) {
            throw new ServiceCouldNotConnectException(ERROR_MESSAGE, e);
        } catch (ClientProtocolException e) {
            throw new ServiceException(ERROR_MESSAGE, e);
        } catch (UnknownHostException e) {
            throw new ServiceNoInternetException(ERROR_MESSAGE, e);
        } catch (IOException e) {
            throw new ServiceException(ERROR_MESSAGE, e);
        } catch (JSONException e) {
            throw new ServiceException(ERROR_MESSAGE, e);
        }
    }

    private void init(Params params) {
        this.params = params;
        this.results = new Results();
    }

    private HttpResponse fetchNewLessonsFromServer() throws ClientProtocolException, IOException,
            JSONException, ServiceCancelledException, NotAuthenticatedServiceException {
        checkCancel();
        JSONObject requestJson = new JSONObject();
        // putOpt leaves last_sync_uuid out of the request when it is null.
        requestJson.put("uuid", params.synchronizationUuid);
        requestJson.put("all", params.downloadAll);
        requestJson.putOpt("last_sync_uuid", params.lastSuccesfullSynchronizationUUID);
        try {
            // A rejected token is rethrown as NotAuthenticatedServiceException, which run lets
            // pass unchanged.
            return PONSRequest.authenticatedPost("lessons/download.json", requestJson.toString());
        } catch (NotAuthenticatedException e) {
            throw new NotAuthenticatedServiceException("invalid token");
        }
    }

    private void processNewLessonsResponse(HttpResponse httpResponse)
            throws IllegalStateException, IOException, JSONException, ServiceException {
        checkCancel();
        String response = HttpHelper.convertHttpResponseToString(httpResponse);
        Logger.d("download response", response);
        JSONObject responseObject = new JSONObject(response);
        // A reply without a lessons array fails with JSONException; an empty array yields an empty
        // result set.
        JSONArray newLessonsJSON = responseObject.getJSONArray("lessons");
        for (int i = 0; i < newLessonsJSON.length(); i++) {
            processNewLesson(newLessonsJSON.getJSONObject(i));
        }
    }

    /**
     * Header validation runs before the duplicate check, so a malformed header fails the whole run
     * even for a lesson that exists locally. New lessons arrive read-only, with a title that
     * cannot be edited and marked not dirty; they are only collected, not stored.
     */
    private void processNewLesson(JSONObject lessonJSON) throws JSONException, ServiceException {
        checkCancel();
        checkLessonRoot(lessonJSON);
        String server_uuid = lessonJSON.getString("uuid");
        if (lessonAlreadyExist(server_uuid)) {
            Logger.w("processNewLessonHeader", "Lesson with uuid:" + server_uuid
                    + " already exists. I will skip this lesson...");
            return;
        }
        Lesson newLesson = new Lesson(user());
        newLesson.setUuid(UUID.fromString(server_uuid));
        newLesson.setName(lessonJSON.getString("title"));
        newLesson.setEditable(false);
        newLesson.setEditableTitle(false);
        newLesson.setDirty(false);
        String languagePair = lessonJSON.getString("dictionary");
        // dictionary holds two codes joined by a hyphen: "de-en" gives first language de and
        // second language en. checkLessonRoot has already ensured there are exactly two parts.
        newLesson.setFirstLanguage(languagePair.split("-")[0]);
        newLesson.setSecondLanguage(languagePair.split("-")[1]);
        results.newLessons.add(newLesson);
    }

    /**
     * Rejects an empty uuid and any dictionary that does not split on hyphens into exactly two
     * parts: "de" and "de-en-fr" fail, and so does "de-", because String.split drops trailing
     * empty strings.
     */
    private void checkLessonRoot(JSONObject newLessonHeaderJSON) throws JSONException,
            ServiceException {
        String server_uuid = newLessonHeaderJSON.getString("uuid");
        if (server_uuid == null || server_uuid.length() == 0)
            throw new ServiceException("lessonUuid cannot be empty !");
        String languagePair = newLessonHeaderJSON.getString("dictionary");
        if (languagePair == null || languagePair.length() == 0)
            throw new ServiceException("language pair was empty!");
        String[] arrLanguages = languagePair.split("-");
        if (arrLanguages == null || arrLanguages.length != 2)
            throw new ServiceException("malformed language pair:" + languagePair);
    }

    /**
     * Looks the lesson up for the session user. The uuid has only been checked as non-empty, so a
     * malformed string makes UUID.fromString throw IllegalArgumentException, which run does not
     * catch.
     */
    private boolean lessonAlreadyExist(String server_uuid) {
        return db.lessonsDao().existsLesson(user(), UUID.fromString(server_uuid), false);
    }

    /**
     * Read from the session singleton on every call, so each lesson uses whichever user is in the
     * session when it is processed.
     */
    private User user() {
        return SessionData.instance().getUser();
    }

    private void checkCancel() throws ServiceCancelledException {
        if (context.isSynchronizationCancelled())
            throw new ServiceCancelledException(
                    "Synchronization cancelled in NewLessonsService class.");
    }

    /**
     * Request inputs; lastSuccesfullSynchronizationUUID may be null, and is then left out of the
     * request.
     */
    public static class Params {
        UUID synchronizationUuid;
        boolean downloadAll;
        String lastSuccesfullSynchronizationUUID;

        public Params(UUID synchronizationUuid, boolean downloadAll,
                String lastSuccesfullSynchronizationUUID) {
            this.synchronizationUuid = synchronizationUuid;
            this.downloadAll = downloadAll;
            this.lastSuccesfullSynchronizationUUID = lastSuccesfullSynchronizationUUID;
        }
    }

    /**
     * Lessons built by run and not yet saved; the set stays empty when the server lists none or
     * all of them already exist.
     */
    public static class Results {
        public Set<Lesson> newLessons = SetUtil.newHashSet();
    }
}
