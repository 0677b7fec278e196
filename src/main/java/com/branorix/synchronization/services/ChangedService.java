/*
 * Works out which lessons a synchronization must process. run first rebuilds its per-run state
 * from Params. In "all" mode it takes the lessons new from the server plus every local and locally
 * deleted UUID. Otherwise it asks the server which UUIDs changed or stayed unchanged since the
 * last successful sync, then unions four sets: changed or new on the server, local ones the server
 * doesn't list, locally dirty ones, and locally deleted ones. toLessons then resolves the UUIDs to
 * Lesson objects. checkCancel polls the shared SynchronizationContext throughout and aborts with
 * ServiceCancelledException.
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
import com.branorix.utils.MapUtil;
import com.branorix.utils.SetUtil;
import com.branorix.utils.service.Service;
import com.branorix.utils.service.ServiceCancelledException;
import com.branorix.utils.service.ServiceCouldNotConnectException;
import com.branorix.utils.service.ServiceException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service returning list of lessons based on changes with server.
 * 
 */
public class ChangedService implements Service<ChangedService.Params, ChangedService.Results> {

	/**
	 * Rebuilt by each run, so one instance should not serve two runs at the same time.
	 */
	private Set<UUID> changedFromServer;
	private Set<UUID> unchangedFromServer;
	private Set<UUID> newFromServer;
	private Map<UUID, Lesson> uuidsToNewFromServer;

	private Params params;
	private Results results;

	private DatabaseHelper db;
	private SynchronizationContext context;

	public ChangedService(DatabaseHelper db, SynchronizationContext context) {
		this.db = db;
		this.context = context;
	}

	@Override
	public Results run(Params params) throws ServiceException {
		init(params);

		// In "all" mode the server is never asked, so changedFromServer and unchangedFromServer
		// stay empty.
		if (params.all) {
			results.lessonsToSynchronize = toLessons(SetUtil.union(newFromServer, allLocal()));
		} else {
			// Must come before the union below, because only this call fills the changed and
			// unchanged sets.
			askServerForChangedLessons();
			results.lessonsToSynchronize = toLessons(SetUtil.union(changedOrNewFromServer(),
					deletedFromServerOrNewLocal(), changedOrNewLocal(), deletedLocal()));
		}
		return results;
	}

	/**
	 * Lessons new from the server come from the Params objects; the rest are loaded from the
	 * database, and a UUID found in neither is silently skipped.
	 */
	private Set<Lesson> toLessons(Set<UUID> uuids) throws ServiceCancelledException {
		Set<Lesson> lessons = SetUtil.newHashSet();
		for (UUID uuid : uuids) {
			checkCancel();
			if (newFromServer.contains(uuid)) {
				lessons.add(uuidsToNewFromServer.get(uuid));
			} else {
				Lesson lesson = db.lessonsDao().findByUuid(user(), uuid, true);
				if (lesson != null) {
					lessons.add(lesson);
					// Records which of the returned lessons came from the database rather than
					// from the server.
					results.localLessons.add(lesson);
				}
			}
		}
		return lessons;
	}

	/**
	 * Has to run first in run, because every other helper reads the sets and the results it
	 * creates.
	 */
	private void init(Params params) throws ServiceCancelledException {
		checkCancel();
		this.params = params;
		results = new Results();

		changedFromServer = SetUtil.newHashSet();
		unchangedFromServer = SetUtil.newHashSet();
		newFromServer = SetUtil.newHashSet();
		uuidsToNewFromServer = MapUtil.newHashMap();

		for (Lesson lesson : params.newFromServer) {
			checkCancel();
			newFromServer.add(lesson.getUuid());
			uuidsToNewFromServer.put(lesson.getUuid(), lesson);
		}
	}

	private void askServerForChangedLessons() throws ServiceException {
		try {
			processChangedLessonsResponse(fetchChangedLessonsFromServer());
		} catch (SocketTimeoutException e) {
			// Caught before IOException because SocketTimeoutException is a subclass of it; a
			// timeout is reported as a connection failure.
			throw new ServiceCouldNotConnectException("ChangedService.askServerForChangedLessons() failed", e);
		} catch (NotAuthenticatedException e) {
			throw new NotAuthenticatedServiceException("token expired");
		} catch (IOException e) {
			throw new ServiceException("ChangedService.askServerForChangedLessons() failed", e);
		} catch (JSONException e) {
			throw new ServiceException("ChangedService.askServerForChangedLessons() failed", e);
		}
	}

	private void processChangedLessonsResponse(HttpResponse response) throws IllegalStateException, IOException,
			JSONException, ServiceCancelledException {
		checkCancel();
		String jsonResponse = HttpHelper.convertHttpResponseToString(response);
		Logger.d("changed lessons response", jsonResponse);
		JSONObject jsonObject = new JSONObject(jsonResponse);

		// getJSONArray throws JSONException when the key is missing, and
		// askServerForChangedLessons turns that into a ServiceException.
		JSONArray unchanged = jsonObject.getJSONArray("unchanged");
		for (int i = 0; i < unchanged.length(); ++i) {
			unchangedFromServer.add(UUID.fromString(unchanged.getString(i)));
			checkCancel();
		}

		JSONArray changed = jsonObject.getJSONArray("changed");
		for (int i = 0; i < changed.length(); ++i) {
			changedFromServer.add(UUID.fromString(changed.getString(i)));
			checkCancel();
		}
	}

	private HttpResponse fetchChangedLessonsFromServer() throws JSONException, ClientProtocolException, IOException,
			ServiceCancelledException, NotAuthenticatedException {
		checkCancel();
		JSONObject json = new JSONObject();
		json.put("uuid", params.synchronizationUuid);

		// putOpt skips a null value, so the first synchronization sends only "uuid".
		json.putOpt("last_sync_uuid", params.lastSuccesfullSynchronizationUUID);

		return PONSRequest.authenticatedPost("lessons/changes.json", json.toString());
	}

	private Set<UUID> allLocal() {
		return SetUtil.union(local(), deletedLocal());
	}

	/**
	 * For example, local {A, B} and server {A} give {B}: either deleted on the server or created
	 * locally and never uploaded.
	 */
	private Set<UUID> deletedFromServerOrNewLocal() {
		return SetUtil.minus(allLocal(), allFromServer());
	}

	private Set<UUID> allFromServer() {
		return SetUtil.union(newFromServer, changedFromServer, unchangedFromServer);
	}

	/**
	 * Dirty lessons are those modified locally since they were last synchronized.
	 */
	private Set<UUID> changedOrNewLocal() {
		return new HashSet<UUID>(db.lessonsDao().dirtyLessonsUuids(user()));
	}

	private User user() {
		return SessionData.instance().getUser();
	}

	private Set<UUID> changedOrNewFromServer() {
		return SetUtil.union(changedFromServer, newFromServer);
	}

	private Set<UUID> local() {
		return new HashSet<UUID>(db.lessonsDao().lessonsUuids(user()));
	}

	private Set<UUID> deletedLocal() {
		return new HashSet<UUID>(db.lessonsDao().deletedLessonsUuids(user()));
	}

	private void checkCancel() throws ServiceCancelledException {
		if (context.isSynchronizationCancelled()) {
			throw new ServiceCancelledException("Synchronization cancelled in ChangedService class.");
		}
	}

	/**
	 * Fields are package-private, so only ChangedService reads them.
	 */
	public static class Params {

		boolean all;
		Set<Lesson> newFromServer;
		String lastSuccesfullSynchronizationUUID;
		UUID synchronizationUuid;

		public Params(UUID synchronizationUuid, boolean all, Set<Lesson> newLessons,
				String lastSuccessfulSynchronizationUUID) {
			this.synchronizationUuid = synchronizationUuid;
			this.all = all;
			this.newFromServer = newLessons;
			this.lastSuccesfullSynchronizationUUID = lastSuccessfulSynchronizationUUID;
		}
	}

	/**
	 * localLessons is always a subset of lessonsToSynchronize, holding only the entries loaded
	 * from the database.
	 */
	public static class Results {
		public Set<Lesson> lessonsToSynchronize = SetUtil.newHashSet();
		public Set<Lesson> localLessons = SetUtil.newHashSet();

		Results() {
		}
	}

}
