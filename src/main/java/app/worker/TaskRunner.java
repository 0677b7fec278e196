/*
 * Runs one of many unrelated jobs from a single Runnable: the integer kind picks a branch of run,
 * and the three Object slots carry that branch's inputs, which the branch casts back to concrete
 * types itself. Branches range from plain forwarding calls, handing a callable's result to a
 * consumer through a Handler, sending a message-handled request and replaying saved lifecycle
 * state, to measurement work such as settling a queued upload batch, routing events through an
 * evaluation engine, fetching an app instance id under a consent check, sleeping for a capped
 * exponential delay before a report, and serving key/value storage method calls. The slots are
 * untyped, so whoever builds a runner must put objects of exactly the types the chosen kind
 * expects into the right slot, or run fails with ClassCastException. Some kinds build runners
 * themselves: kind 2 posts a kind 1 runner, and the three-argument constructor always produces
 * kind 21.
 */
package app.worker;

import android.app.job.JobParameters;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.internal.measurement.b0_2;
import com.google.android.gms.internal.measurement.n0_2;
import com.google.android.gms.internal.measurement.n2_2;
import com.google.android.gms.internal.measurement.p0_2;
import com.google.android.gms.internal.measurement.w4_2;
import com.google.android.gms.internal.measurement.y_2;
import com.google.android.gms.internal.measurement.z_2;

import d5.g0_2;
import d5.l0_2;
import d5.q_2;

import eb.o_2;

import f7.a2_2;
import f7.c2_2;
import f7.e0_2;
import f7.e1_2;
import f7.f0_2;
import f7.f1_2;
import f7.g4_2;
import f7.h0_2;
import f7.h4_2;
import f7.j4_2;
import f7.k1_2;
import f7.l3_2;
import f7.l4_2;
import f7.m4_2;
import f7.o1_2;
import f7.o3_2;
import f7.o4_2;
import f7.p1_2;
import f7.p2_2;
import f7.p4;
import f7.u0_2;
import f7.u_2;
import f7.v1_2;

import j7.r_2;

import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import k1.x_2;

import n6.p_2;

import pb.j0_2;
import pb.n_2;

import q4.a0_2;
import q4.t_2;

import y4.v_2;

/**
 * Every field is public, so code that holds a runner can read or replace its inputs before it
 * runs, and changing kind sends it to a different branch.
 */
public final class TaskRunner implements Runnable {
    /**
     * Selects the branch of run; values 0 to 22 have their own cases, and any other value,
     * negatives included, falls to the default branch.
     */
    public int kind;
    /**
     * Its type depends on kind: the Handler in kind 2, the sender in kind 21, and the posting
     * runner in the kind 1 runner built by kind 2, which kind 1 never reads.
     */
    public final Object third;
    /**
     * reportException reads first as the method call and second as the result object; those types
     * hold for kind 22, the branch that calls it.
     */
    public final Object first;
    public final Object second;

    /**
     * Parameter order differs from field order: the first argument lands in third, then first and
     * second. For example, new TaskRunner(this, consumer, result, 1) from kind 2 puts consumer in
     * first and result in second, which is what kind 1 reads.
     */
    public TaskRunner(Object third, Object first, Object second, int kind) {
        this.kind = kind;
        this.third = third;
        this.first = first;
        this.second = second;
    }

    /**
     * Assigns the slots in the order they are passed, first to third; the trailing int reaches no
     * field and only makes this signature differ from the four-argument constructor.
     */
    public TaskRunner(Object first, Object second, Object third, int kind, int marker) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Goes through the reordering constructor, so sender ends up in third, report in first and
     * completion in second, which are the slots case 21 reads.
     */
    public TaskRunner(z8.b_2 sender, t8.a_2 report, j7.i_2 completion) {
        this(sender, report, completion, 21);
    }

    /**
     * Prints the full stack trace into a StringWriter and passes the text Exception encountered,
     * the a value of the call in first and the trace to c on the result object in second.
     */
    public void reportException(Exception exception) {
        StringWriter stringWriter = new StringWriter();
        exception.printStackTrace(new PrintWriter(stringWriter));
        ((fb.q_2) this.second).c("Exception encountered", ((fb.o_2) this.first).a, stringWriter.toString());
    }

    /**
     * Dispatches on kind. Kind 11 ends by throwing on every path; kind 22 returns from each branch
     * of its inner switch and from both catch blocks.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            case 0 : {
                // Nothing is called when the request's A value is null, so the typeface is dropped
                // if no listener is set.
                l.l_2 fontRequest = (l.l_2) this.first;
                Typeface typeface = (Typeface) this.second;
                d.i_2 listener = (d.i_2) fontRequest.A;
                if (listener != null) {
                    listener.j(typeface);
                }
                return;
            }
            // Kind 1 is the second half of kind 2: second holds the value computed on the other
            // thread and first the consumer that receives it.
            case 1 :
                ((c0.a_2) this.first).accept(this.second);
                return;
            case 2 : {
                Object result;
                try {
                    // Any exception from the callable is swallowed and becomes a null result, so
                    // the consumer cannot tell a failure from a callable that returned null.
                    result = ((Callable) this.first).call();
                } catch (Exception ignored) {
                    result = null;
                }
                c0.a_2 consumer = (c0.a_2) this.second;
                // Hand the result over to the consumer on the handler's thread
                ((Handler) this.third).post(new TaskRunner(this, consumer, result, 1));
                return;
            }
            case 3 : {
                // Starts as true and stays true when get is interrupted or the future fails, so c
                // is told true in those cases.
                boolean available = true;
                try {
                    available = (Boolean) ((s7.b_2) this.third).get();
                } catch (InterruptedException | ExecutionException ignored) {
                }
                ((q4.d_2) this.first).c((y4.j_2) this.second, available);
                return;
            }
            // Kinds 4, 6, 7 and 8 only forward the slots to a method on first, with no checks
            // here.
            case 4 :
                ((a0_2) this.first).f.j((t_2) this.second, (v_2) this.third);
                return;
            case 5 : {
                d5.d_2 client = (d5.d_2) this.first;
                j0_2 callback = (j0_2) this.second;
                // Uses the fixed value l from l0_2: it goes to K on the client with the codes 24
                // and 4, and is then converted with g to complete the callback.
                d5.i_2 billingResult = l0_2.l;
                client.K(24, 4, billingResult);
                n_2 response = y4.f_2.g(billingResult);
                callback.a.a(response);
                return;
            }
            case 6 :
                ((g0_2) this.first).R((q_2) this.second, (x_2) this.third);
                return;
            case 7 :
                ((g0_2) this.first).Q((d5.b_2) this.second, (j0_2) this.third);
                return;
            case 8 :
                ((g0_2) this.first).P((d5.b_2) this.second, (j0_2) this.third);
                return;
            case 9 : {
                n6.a_2 message = (n6.a_2) this.second;
                Intent intent = message.A;
                // The id comes from the google.message_id extra and falls back to message_id when
                // that extra is absent; the bundle below repeats the same lookup.
                String messageId = intent.getStringExtra("google.message_id");
                r_2 task;
                // When neither extra yields a non-empty id, no request is sent and the task comes
                // from v6.c_2.t with null instead.
                if (TextUtils.isEmpty(messageId == null ? intent.getStringExtra("message_id") : messageId)) {
                    task = v6.c_2.t(null);
                } else {
                    Bundle bundle = new Bundle();
                    Intent idIntent = message.A;
                    String bundleMessageId = idIntent.getStringExtra("google.message_id");
                    bundle.putString("google.message_id", bundleMessageId == null ? idIntent.getStringExtra("message_id") : bundleMessageId);
                    Intent productIntent = message.A;
                    // The product id is copied only when the extra exists, so the default 0 given
                    // to getIntExtra never reaches the bundle.
                    Integer productId = productIntent.hasExtra("google.product_id") ? Integer.valueOf(productIntent.getIntExtra("google.product_id", 0)) : null;
                    if (productId != null) {
                        bundle.putInt("google.product_id", productId.intValue());
                    }
                    Context context = (Context) this.first;
                    bundle.putBoolean("supports_message_handled", true);
                    p_2 messenger = p_2.a(context);
                    int requestId;
                    // The post-increment under the messenger's lock gives each request a distinct
                    // id: if a is 5, this request uses 5 and the next caller gets 6.
                    synchronized (messenger) {
                        requestId = messenger.a++;
                    }
                    task = messenger.b(new n6.n_2(requestId, 2, bundle, 0));
                }
                CountDownLatch latch = (CountDownLatch) this.third;
                // Both branches reach this line, so the listener built around the latch in third
                // is attached whether or not a request was sent.
                task.i(n6.i_2.A, new bc.b_2(0, latch));
                return;
            }
            case 10 : {
                v.d_2 state = (v.d_2) this.third;
                Object callback = this.first;
                // B on the state works as a level, and every step whose threshold is met runs in
                // order. For B equal to 3, b gets the saved bundle, A is set and e runs twice, and
                // c is skipped; for B of 0 or less nothing runs.
                if (state.B > 0) {
                    // The same callback object is cast both to q6.a0_2 and to q6.j_2 once B
                    // reaches 2, so at those levels it must be of both types.
                    q6.a0_2 lifecycleCallback = (q6.a0_2) callback;
                    // If D is null, b gets null; otherwise it gets the nested bundle stored under
                    // the key in second, which is also null when that key is absent.
                    Bundle savedState = (Bundle) state.D;
                    lifecycleCallback.b(savedState != null ? savedState.getBundle((String) this.second) : null);
                }
                if (state.B >= 2) {
                    q6.j_2 startedCallback = (q6.j_2) callback;
                    startedCallback.A = true;
                    startedCallback.e();
                }
                if (state.B >= 3) {
                    ((q6.j_2) callback).e();
                }
                if (state.B >= 4) {
                    ((q6.a0_2) callback).c();
                }
                return;
            }
            case 11 : {
                f1_2 referrerRequest = (f1_2) this.third;
                String packageName = referrerRequest.A;
                p1_2 host = referrerRequest.B.a;
                o1_2 worker = host.J;
                // l runs on the worker both before the remote exchange and after it.
                p1_2.k(worker);
                worker.l();
                Bundle request = new Bundle();
                request.putString("package_name", packageName);
                b0_2 referrerService = (b0_2) this.first;
                try {
                    a7.a_2 proxy = (z_2) referrerService;
                    // Writes the request bundle into a parcel from the proxy and sends it with
                    // transaction code 1. The reply is read back as a Bundle and recycled after
                    // reading.
                    Parcel data = proxy.c();
                    y_2.c(data, request);
                    Parcel reply = proxy.e(data, 1);
                    Bundle response = (Bundle) y_2.a(reply, Bundle.CREATOR);
                    reply.recycle();
                    // A null reply bundle is only logged. Any exception from the transaction is
                    // logged with its message and does not leave this try.
                    if (response == null) {
                        u0_2 logger = host.I;
                        p1_2.k(logger);
                        logger.F.a("Install Referrer Service returned a null response");
                    }
                } catch (Exception exception) {
                    u0_2 logger = host.I;
                    p1_2.k(logger);
                    logger.F.b(exception.getMessage(), "Exception occurred while retrieving the Install Referrer");
                }
                o1_2 finalWorker = host.J;
                p1_2.k(finalWorker);
                finalWorker.l();
                // Every path reaches this throw, a successful non-null reply included, so
                // IllegalStateException always propagates out of run for kind 11.
                throw new IllegalStateException("Unexpected call on client side");
            }
            case 12 : {
                v1_2 service = (v1_2) this.first;
                p4 appInfo = (p4) this.second;
                f7.e_2 uploadStatus = (f7.e_2) this.third;
                h4_2 manager = service.c;
                manager.j();
                String appId = appInfo.A;
                d2.b_2.j(appId);
                f7.h_2 config = manager.e0();
                e0_2 uploadFlag = f0_2.Q0;
                // All of kind 12 is skipped unless flag Q0 is on in the manager's config. The
                // store checks the same flag again through its own host before it queries.
                if (config.z(null, uploadFlag)) {
                    o_2.q(manager);
                    f7.o_2 store = manager.C;
                    h4_2.J(store);
                    long rowId = uploadStatus.A;
                    p1_2 storeHost = (p1_2) store.A;
                    j4_2 batch = null;
                    if (storeHost.G.z(null, uploadFlag)) {
                        store.l();
                        store.m();
                        Cursor cursor = null;
                        try {
                            // Fetches at most one row by rowId. The column order fixes the indexes
                            // read below: index 2 is the batch blob, 6 the retry count and 9 the
                            // last upload timestamp.
                            cursor = store.h0().query("upload_queue", new String[] {"rowId", "app_id", "measurement_batch", "upload_uri", "upload_headers", "upload_type", "retry_count", "creation_timestamp", "associated_row_id", "last_upload_timestamp"}, "rowId=?", new String[]{String.valueOf(rowId)}, null, null, null, "1");
                            if (cursor.moveToFirst()) {
                                String batchAppId = cursor.getString(1);
                                d2.b_2.j(batchAppId);
                                batch = store.P(batchAppId, rowId, cursor.getBlob(2), cursor.getString(3), cursor.getString(4), cursor.getInt(5), cursor.getInt(6), cursor.getLong(7), cursor.getLong(8), cursor.getLong(9));
                            }
                        } catch (SQLiteException exception) {
                            // A query failure is logged and leaves batch null, so the code below
                            // treats it like a missing row.
                            u0_2 logger = storeHost.I;
                            p1_2.k(logger);
                            logger.F.c(Long.valueOf(rowId), exception, "Error to querying MeasurementBatch from upload_queue. rowId");
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    }
                    // batch stays null when the store's flag is off, when no row matches or when
                    // the query failed, and in each of those cases the status is only logged.
                    if (batch == null) {
                        manager.c().I.c(appId, Long.valueOf(rowId), "[sgtm] Queued batch doesn't exist. appId, rowId");
                    } else {
                        // Backoff entries are keyed by the batch's c value, so each destination
                        // keeps its own entry.
                        HashMap backoffs = manager.e0;
                        String destination = batch.c;
                        int status = uploadStatus.B;
                        // Status 1 clears any backoff for the destination, deletes the queued row
                        // and returns, so the retry step at the end never runs for it.
                        if (status == 1) {
                            if (backoffs.containsKey(destination)) {
                                backoffs.remove(destination);
                            }
                            f7.o_2 deleteStore = manager.C;
                            h4_2.J(deleteStore);
                            Long deletedRowId = Long.valueOf(rowId);
                            deleteStore.z(deletedRowId);
                            manager.c().N.c(appId, deletedRowId, "[sgtm] queued batch deleted after successful client upload. appId, rowId");
                            long signalRowId = uploadStatus.C;
                            // A positive C names a linked row. Zero or a negative value means
                            // there is none, and only the deletion happens.
                            if (signalRowId > 0) {
                                f7.o_2 signalStore = manager.C;
                                h4_2.J(signalStore);
                                p1_2 signalHost = (p1_2) signalStore.A;
                                f7.h_2 signalConfig = signalHost.G;
                                u0_2 logger = signalHost.I;
                                if (signalConfig.z(null, uploadFlag)) {
                                    signalStore.l();
                                    signalStore.m();
                                    d2.b_2.j(Long.valueOf(signalRowId));
                                    ContentValues contentValues = new ContentValues();
                                    // Moves the linked row from upload_type 4 to 1 and stamps it
                                    // with the current time. The where clause also requires the
                                    // same app id and type 4, so a row that was already moved or
                                    // that belongs to another app is left as it is.
                                    contentValues.put("upload_type", Integer.valueOf(1));
                                    contentValues.put("creation_timestamp", Long.valueOf(System.currentTimeMillis()));
                                    try {
                                        // Any count other than exactly one updated row is logged
                                        // and not treated as an error. A SQLite exception is
                                        // logged and then rethrown out of run.
                                        if (signalStore.h0().update("upload_queue", contentValues, "rowid=? AND app_id=? AND upload_type=?", new String[]{String.valueOf(signalRowId), appId, String.valueOf(4)}) != 1) {
                                            p1_2.k(logger);
                                            logger.I.c(appId, Long.valueOf(signalRowId), "Google Signal pending batch not updated. appId, rowId");
                                        }
                                    } catch (SQLiteException exception) {
                                        p1_2.k(logger);
                                        logger.F.d("Failed to update google Signal pending batch. appid, rowId", appId, Long.valueOf(signalRowId), exception);
                                        throw exception;
                                    }
                                }
                                manager.c().N.c(appId, Long.valueOf(signalRowId), "[sgtm] queued Google Signal batch updated. appId, signalRowId");
                                // W is called for the app id only when a linked row id was
                                // present.
                                manager.W(appId);
                            }
                            return;
                        }
                        // Status 3 puts the destination into backoff: the first failure creates a
                        // fresh g4_2, and later ones bump b and recompute c with a(). The log uses
                        // integer division by 1000, so 90,500 ms remaining shows as 90 seconds.
                        if (status == 3) {
                            g4_2 backoff = (g4_2) backoffs.get(destination);
                            if (backoff == null) {
                                backoff = new g4_2(manager);
                                backoffs.put(destination, backoff);
                            } else {
                                backoff.b++;
                                backoff.c = backoff.a();
                            }
                            long nextRetry = backoff.c;
                            long remaining = nextRetry - System.currentTimeMillis();
                            manager.c().N.d("[sgtm] Putting sGTM server in backoff mode. appId, destination, nextRetryInSeconds", appId, destination, Long.valueOf(remaining / 1000));
                        }
                        // Every status other than 1 reaches this step, 3 included, so the row ends
                        // with C on the store and a retry-count log.
                        f7.o_2 retryStore = manager.C;
                        h4_2.J(retryStore);
                        Long retryRowId = Long.valueOf(uploadStatus.A);
                        retryStore.C(retryRowId);
                        manager.c().N.c(appId, retryRowId, "[sgtm] increased batch retry count after failed client upload. appId, rowId");
                    }
                }
                return;
            }
            case 13 : {
                v1_2 service = (v1_2) this.third;
                // j runs on the manager before anything else, as it does in kinds 15 and 16.
                service.c.j();
                f7.f_2 conditionalProperty = (f7.f_2) this.first;
                Object value = conditionalProperty.C.f();
                h4_2 manager = service.c;
                p4 appInfo = (p4) this.second;
                // A null current value sends the property to M; any value sends it to R. Both also
                // take the app info.
                if (value == null) {
                    manager.M(conditionalProperty, appInfo);
                } else {
                    manager.R(conditionalProperty, appInfo);
                }
                return;
            }
            case 14 : {
                f7.v_2 event = (f7.v_2) this.first;
                p4 appInfo = (p4) this.second;
                v1_2 service = (v1_2) this.third;
                // An event is rewritten only if it is named _cmp, its parameter bundle is
                // non-empty and its _cis entry is referrer broadcast or referrer API. Such an
                // event is logged as filtered and replaced by a copy named _cmpx that keeps the
                // same parameters, C and D.
                boolean isCampaign = "_cmp".equals(event.A);
                h4_2 manager = service.c;
                if (isCampaign) {
                    u_2 eventParams = event.B;
                    if (eventParams != null) {
                        BaseBundle bundle = eventParams.A;
                        if (bundle.size() != 0) {
                            String source = bundle.getString("_cis");
                            if ("referrer broadcast".equals(source) || "referrer API".equals(source)) {
                                manager.c().L.b(event.toString(), "Event has been filtered ");
                                event = new f7.v_2("_cmpx", eventParams, event.C, event.D);
                            }
                        }
                    }
                }
                // The name is read after the rename, so a filtered event reaches the engine as
                // _cmpx.
                String eventName = event.A;
                com.google.android.gms.internal.measurement.e0_2 engine = null;
                // While flag o1 is off, an event goes on to the engine only if the app id is
                // non-empty and a cached config with a non-zero q() exists for it. Otherwise it is
                // passed to L unchanged and the branch ends.
                if (!(Boolean) f0_2.o1.a(null)) {
                    k1_2 configStore = manager.A;
                    h4_2.J(configStore);
                    String appId = appInfo.A;
                    if (TextUtils.isEmpty(appId)) {
                        service.L(event, appInfo);
                        return;
                    }
                    n2_2 appConfig = (n2_2) configStore.H.getOrDefault(appId, null);
                    if (appConfig == null || appConfig.q() == 0) {
                        service.L(event, appInfo);
                        return;
                    }
                    manager.c().N.b(appId, "EES config found for");
                }
                k1_2 engineStore = manager.A;
                l4_2 converter = manager.G;
                h4_2.J(engineStore);
                String engineAppId = appInfo.A;
                // An empty app id leaves engine null, which leads to the not-loaded path at the
                // end.
                if (!TextUtils.isEmpty(engineAppId)) {
                    engine = (com.google.android.gms.internal.measurement.e0_2) engineStore.J.b(engineAppId);
                }
                if (engine != null) {
                    v_2 evaluation = engine.c;
                    boolean applied = false;
                    try {
                        h4_2.J(converter);
                        // Parameters are converted with the true option, and the name is mapped
                        // through q0 with the c2_2 tables, keeping the original name when q0
                        // returns null.
                        HashMap parameters = l4_2.R(event.B.f(), true);
                        String mappedName = nd.a0_2.q0(eventName, c2_2.c, c2_2.a);
                        applied = engine.b(new com.google.android.gms.internal.measurement.b_2(mappedName == null ? eventName : mappedName, event.D, parameters));
                    } catch (p0_2 exception) {
                        // A p0_2 from the engine is logged and leaves applied false, so the event
                        // is passed through unchanged.
                        manager.c().F.c(appInfo.B, eventName, "EES error. appId, eventName");
                    }
                    if (!applied) {
                        manager.c().N.b(eventName, "EES was not applied to event");
                        service.L(event, appInfo);
                        return;
                    }
                    // When the engine's C result differs from B, the event is rebuilt from C
                    // before it is logged; if they are equal, the event stays as it was.
                    if (!((com.google.android.gms.internal.measurement.b_2) evaluation.C).equals((com.google.android.gms.internal.measurement.b_2) evaluation.B)) {
                        manager.c().N.b(eventName, "EES edited event");
                        h4_2.J(converter);
                        event = l4_2.J((com.google.android.gms.internal.measurement.b_2) evaluation.C);
                    }
                    service.L(event, appInfo);
                    // Each extra event listed in D is logged after the main one, so an evaluation
                    // that creates two events calls L three times in total.
                    if (!((List) evaluation.D).isEmpty()) {
                        for (com.google.android.gms.internal.measurement.b_2 created : (List<com.google.android.gms.internal.measurement.b_2>) evaluation.D) {
                            manager.c().N.b(created.a, "EES logging created event");
                            h4_2.J(converter);
                            service.L(l4_2.J(created), appInfo);
                        }
                    }
                    return;
                }
                manager.c().N.b(appInfo.A, "EES not loaded for");
                service.L(event, appInfo);
                return;
            }
            case 15 : {
                v1_2 service = (v1_2) this.third;
                service.c.j();
                f7.v_2 event = (f7.v_2) this.first;
                String packageName = (String) this.second;
                service.c.p(event, packageName);
                return;
            }
            case 16 : {
                v1_2 service = (v1_2) this.third;
                service.c.j();
                m4_2 userProperty = (m4_2) this.first;
                Object value = userProperty.f();
                h4_2 manager = service.c;
                p4 appInfo = (p4) this.second;
                // A null value passes only the property's B field to N; any value passes the whole
                // property to T.
                if (value == null) {
                    manager.N(userProperty.B, appInfo);
                } else {
                    manager.T(userProperty, appInfo);
                }
                return;
            }
            case 17 : {
                l3_2 client = (l3_2) this.first;
                p4 appInfo = (p4) this.second;
                f7.e_2 uploadStatus = (f7.e_2) this.third;
                h0_2 remote = client.D;
                Object host = client.A;
                // With no remote connection the status update is dropped and only logged.
                if (remote == null) {
                    u0_2 logger = ((p1_2) host).I;
                    p1_2.k(logger);
                    logger.F.a("[sgtm] Discarding data. Failed to update batch upload status.");
                } else {
                    try {
                        remote.x(appInfo, uploadStatus);
                        // B on the client runs only after x returned without a RemoteException.
                        client.B();
                    } catch (RemoteException exception) {
                        u0_2 logger = ((p1_2) host).I;
                        p1_2.k(logger);
                        logger.F.c(Long.valueOf(uploadStatus.A), exception, "[sgtm] Failed to update batch upload status, rowId, exception");
                    }
                }
                return;
            }
            case 18 : {
                AtomicReference atomicReference = (AtomicReference) this.first;
                // The whole exchange holds the reference's monitor, which notify in finally
                // requires. A thread waiting on the same reference is woken on every path,
                // including when the remote call throws.
                synchronized (atomicReference) {
                    try {
                        l3_2 client = (l3_2) this.third;
                        p1_2 host = (p1_2) client.A;
                        e1_2 settings = host.H;
                        p1_2.i(settings);
                        // The id is fetched only when ANALYTICS_STORAGE is granted. Otherwise the
                        // cached value in P and the stored value in H are both cleared, and the
                        // reference is set to null.
                        if (settings.t().k(a2_2.ANALYTICS_STORAGE)) {
                            h0_2 remote = client.D;
                            // When no remote is connected only a log is written, and the reference
                            // keeps whatever it held before.
                            if (remote == null) {
                                u0_2 logger = host.I;
                                p1_2.k(logger);
                                logger.F.a("Failed to get app instance id");
                            } else {
                                p4 appInfo = (p4) this.second;
                                d2.b_2.j(appInfo);
                                // The fetched id is published through the reference first. Only a
                                // non-null id is copied into the cache and settings, so a null
                                // answer leaves earlier stored values in place.
                                atomicReference.set(remote.C(appInfo));
                                String appInstanceId = (String) atomicReference.get();
                                if (appInstanceId != null) {
                                    p2_2 cache = ((p1_2) client.A).P;
                                    p1_2.j(cache);
                                    cache.G.set(appInstanceId);
                                    e1_2 storedSettings = host.H;
                                    p1_2.i(storedSettings);
                                    storedSettings.H.l(appInstanceId);
                                }
                                client.B();
                            }
                        } else {
                            u0_2 logger = host.I;
                            p1_2.k(logger);
                            logger.K.a("Analytics storage consent denied; will not get app instance id");
                            p2_2 cache = ((p1_2) client.A).P;
                            p1_2.j(cache);
                            cache.G.set(null);
                            e1_2 storedSettings = host.H;
                            p1_2.i(storedSettings);
                            storedSettings.H.l(null);
                            atomicReference.set(null);
                        }
                    } catch (RemoteException exception) {
                        u0_2 logger = ((p1_2) ((l3_2) this.third).A).I;
                        p1_2.k(logger);
                        logger.F.b(exception, "Failed to get app instance id");
                    } finally {
                        // Wake up the thread waiting for the app instance id
                        atomicReference.notify();
                    }
                }
                return;
            }
            case 19 : {
                l3_2 client = (l3_2) this.third;
                // Kind 19 makes the same consent and remote checks as kind 18, but it hands the
                // answer to the receiver in second through N instead of a shared reference. The id
                // stays null when consent is denied, when no remote is connected or when the call
                // throws.
                String appInstanceId = null;
                try {
                    p1_2 host = (p1_2) client.A;
                    e1_2 settings = host.H;
                    p1_2.i(settings);
                    boolean granted = settings.t().k(a2_2.ANALYTICS_STORAGE);
                    u0_2 logger = host.I;
                    if (!granted) {
                        p1_2.k(logger);
                        logger.K.a("Analytics storage consent denied; will not get app instance id");
                        p2_2 cache = host.P;
                        p1_2.j(cache);
                        cache.G.set(null);
                        p1_2.i(settings);
                        settings.H.l(null);
                    } else {
                        h0_2 remote = client.D;
                        if (remote != null) {
                            p4 appInfo = (p4) this.first;
                            d2.b_2.j(appInfo);
                            appInstanceId = remote.C(appInfo);
                            if (appInstanceId != null) {
                                p2_2 cache = host.P;
                                p1_2.j(cache);
                                cache.G.set(appInstanceId);
                                p1_2.i(settings);
                                settings.H.l(appInstanceId);
                            }
                            client.B();
                        } else {
                            p1_2.k(logger);
                            logger.F.a("Failed to get app instance id");
                        }
                    }
                } catch (RemoteException exception) {
                    u0_2 logger = ((p1_2) client.A).I;
                    p1_2.k(logger);
                    logger.F.b(exception, "Failed to get app instance id");
                } finally {
                    // The receiver always gets an answer, possibly null
                    o4_2 utils = ((p1_2) client.A).L;
                    p1_2.i(utils);
                    utils.N(appInstanceId, (n0_2) this.second);
                }
                return;
            }
            case 20 : {
                w4_2 jobService = (w4_2) this.first;
                u0_2 logger = (u0_2) this.second;
                JobParameters jobParameters = (JobParameters) this.third;
                // Logs first, then passes the job parameters to c on the service's A object.
                logger.N.a("AppMeasurementJobService processed last upload request.");
                ((o3_2) jobService.A).c(jobParameters);
                return;
            }
            case 21 : {
                z8.b_2 sender = (z8.b_2) this.third;
                t8.a_2 report = (t8.a_2) this.first;
                // The counter in sender.i.C is reset to 0 right after b has taken the report and
                // completion.
                sender.b(report, (j7.i_2) this.second);
                ((AtomicInteger) sender.i.C).set(0);
                // The base delay is one minute divided by a. With a of 10 it is 6,000 ms, and with
                // b of 2 and an exponent of 3 the delay is 2^3 × 6,000 = 48,000 ms, logged as
                // 48.00 s. If a is 0 the base is infinite, and the cap then gives the full
                // 3,600,000 ms as long as the power is positive.
                double baseDelay = 60000.0 / sender.a;
                double exponent = sender.a();
                // Exponential backoff, capped at one hour
                double delay = Math.min(3.6E06, Math.pow(sender.b, exponent) * baseDelay);
                // Locale.US keeps a dot as the decimal separator in the logged seconds, whatever
                // the device locale.
                q8.c_2.a.c("Delay for: " + String.format(Locale.US, "%.2f", Double.valueOf(delay / 1000.0)) + " s for report: " + report.b, null);
                // The cast drops fractions of a millisecond. This thread then sleeps for the whole
                // delay, and an interrupt only ends the sleep early.
                long time = (long) delay;
                try {
                    Thread.sleep(time);
                } catch (InterruptedException ignored) {
                }
                return;
            }
            case 22 : {
                fb.o_2 call = (fb.o_2) this.first;
                fb.q_2 result = (fb.q_2) this.second;
                ka.c_2 plugin = (ka.c_2) this.third;
                boolean resetOnError = false;
                try {
                    // The options are read from the arguments and d runs before resetOnError is
                    // worked out, so an exception thrown here still sees resetOnError as false and
                    // is only reported.
                    plugin.B.d = (Map) ((Map) call.b).get("options");
                    plugin.B.d();
                    ka.a_2 options = plugin.B;
                    // resetOnError is true only when the option is present and equals the string
                    // true; a missing option or any other value leaves it false.
                    resetOnError = options.d.containsKey("resetOnError") && options.d.get("resetOnError").equals("true");
                    switch (call.a) {
                        case "write" : {
                            // Every key-based method gets its key from ka.c_2.a, so write, read,
                            // containsKey and delete see the same key for the same call.
                            String key = ka.c_2.a(plugin, call);
                            String value = (String) ((Map) call.b).get("value");
                            // A missing value is answered with c, using the code null and no
                            // message, and nothing is written.
                            if (value == null) {
                                result.c("null", null, null);
                                return;
                            }
                            plugin.B.i(key, value);
                            result.a(null);
                            return;
                        }
                        case "read" : {
                            String key = ka.c_2.a(plugin, call);
                            ka.a_2 storage = plugin.B;
                            // c runs on the storage before every use of f in this switch.
                            storage.c();
                            if (storage.f.contains(key)) {
                                ka.a_2 readStorage = plugin.B;
                                readStorage.c();
                                String stored = readStorage.f.getString(key, null);
                                Object value = stored;
                                // When e() is false, the stored string goes through b before it is
                                // returned; when e() is true it is returned as stored. A missing
                                // key answers null.
                                if (!readStorage.e()) {
                                    value = readStorage.b(stored);
                                }
                                result.a(value);
                                return;
                            }
                            result.a(null);
                            return;
                        }
                        case "readAll" :
                            result.a(plugin.B.h());
                            return;
                        case "containsKey" : {
                            String key = ka.c_2.a(plugin, call);
                            ka.a_2 storage = plugin.B;
                            storage.c();
                            result.a(storage.f.contains(key));
                            return;
                        }
                        case "delete" : {
                            String key = ka.c_2.a(plugin, call);
                            ka.a_2 storage = plugin.B;
                            storage.c();
                            // apply writes to disk asynchronously, so the result is sent before
                            // the removal is persisted.
                            SharedPreferences.Editor editor = storage.f.edit();
                            editor.remove(key);
                            editor.apply();
                            result.a(null);
                            return;
                        }
                        case "deleteAll" : {
                            ka.a_2 storage = plugin.B;
                            storage.c();
                            SharedPreferences.Editor editor = storage.f.edit();
                            // The two algorithm entries go into the same editor after clear.
                            // SharedPreferences applies clear before the puts whatever the call
                            // order, so these entries survive the wipe when e() is false.
                            editor.clear();
                            if (!storage.e()) {
                                la.g_2 algorithms = storage.h;
                                editor.putString("FlutterSecureSAlgorithmKey", algorithms.c.name());
                                editor.putString("FlutterSecureSAlgorithmStorage", algorithms.d.name());
                            }
                            editor.apply();
                            result.a(null);
                            return;
                        }
                        default :
                            // An unknown method name is answered with b on the result.
                            result.b();
                            return;
                    }
                } catch (FileNotFoundException exception) {
                    // FileNotFoundException is logged and reported but never triggers the reset,
                    // even when resetOnError is true.
                    Log.i("Creating sharedPrefs", exception.getLocalizedMessage());
                    reportException(exception);
                    return;
                } catch (Exception exception) {
                    Exception error = exception;
                    // Wipe the stored data instead of failing when the caller asked for it
                    if (resetOnError) {
                        // The reset repeats the deleteAll steps and answers Data has been reset.
                        // If the reset itself throws, that second exception is reported instead of
                        // the first.
                        try {
                            ka.a_2 storage = plugin.B;
                            storage.c();
                            SharedPreferences.Editor editor = storage.f.edit();
                            editor.clear();
                            if (!storage.e()) {
                                la.g_2 algorithms = storage.h;
                                editor.putString("FlutterSecureSAlgorithmKey", algorithms.c.name());
                                editor.putString("FlutterSecureSAlgorithmStorage", algorithms.d.name());
                            }
                            editor.apply();
                            result.a("Data has been reset");
                            return;
                        } catch (Exception resetException) {
                            error = resetException;
                        }
                    }
                    reportException(error);
                    return;
                }
            }
            default : {
                // Every kind without a case lands here: the Runnable in second goes to a on the
                // object in third, and the returned value is passed with the container in first to
                // c on ac.b_2.
                xb.c_2 container = (xb.c_2) this.first;
                xb.b_2 scheduled = ((jc.i_2) this.third).a((Runnable) this.second);
                ac.b_2.c(container, scheduled);
                return;
            }
        }
    }
}
