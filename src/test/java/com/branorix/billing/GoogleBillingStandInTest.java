package com.branorix.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.branorix.billing.innerlibrary.util.IabResult;
import com.branorix.billing.innerlibrary.util.Inventory;
import com.branorix.billing.innerlibrary.util.Purchase;
import com.branorix.billing.innerlibrary.util.SkuDetails;
import com.branorix.premiumcontent.exception.PurchaseFailedException;
import com.branorix.premiumcontent.usecases.InitializeBillingUseCase;
import com.branorix.premiumcontent.usecases.PurchaseLessonUseCase;
import com.branorix.stubs.billing.PlayBillingStandInBinder;
import com.branorix.testutil.PlayBillingStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import rx.Subscriber;

/**
 * Drives the app's GoogleBillingImpl (as ApplicationModule.provideGoogleBilling builds it) and
 * its purchase use cases against the Google Play billing stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoogleBillingStandInTest {
    private static final String SKU = "en_de_basic_words";
    private static final int PURCHASE_REQUEST_CODE = 1025;

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void standInListsProductsOwnsNothingAndLeavesPurchaseUnpaid() {
        PlayBillingStandIn.register(app);
        GoogleBilling billing = new GoogleBillingImpl(app);
        RecordingListener listener = new RecordingListener();

        Result<Boolean> setup = new Result<>();
        new InitializeBillingUseCase(billing).execute(setup);
        await(() -> setup.done);
        assertEquals(Boolean.TRUE, setup.value);
        assertTrue(billing.isInitialized());

        billing.getProductsForSkus(listener, new ArrayList<>(Arrays.asList(
                "en_de_basic_words", "en_de_travel", "fr_de_basic_words", "en_de_school_words")));
        await(() -> listener.inventory != null || listener.queryFailure != null);
        Inventory inventory = listener.inventory;
        assertNotNull(inventory);
        assertDetails(inventory.getSkuDetails("en_de_basic_words"), "Basic words English-German", "€4.99");
        assertDetails(inventory.getSkuDetails("en_de_travel"), "Travel English-German", "€2.99");
        assertDetails(inventory.getSkuDetails("fr_de_basic_words"), "Basic words French-German", "€4.99");
        assertDetails(inventory.getSkuDetails("en_de_school_words"), "School words English-German", "€3.99");
        assertNull(inventory.getPurchase("en_de_basic_words"));
        assertNull(inventory.getPurchase("en_de_travel"));
        assertNull(inventory.getPurchase("fr_de_basic_words"));
        assertNull(inventory.getPurchase("en_de_school_words"));

        // The app's purchase use case ends in its failure path; it never reaches the server
        // (no repository is given), since nothing was paid.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        billing.setActivity(activity);
        PurchaseLessonUseCase purchaseLesson = new PurchaseLessonUseCase(null, billing, null);
        purchaseLesson.setProductId(SKU);
        Result<Boolean> purchase = new Result<>();
        purchaseLesson.execute(purchase);
        await(() -> purchase.done);
        assertTrue(purchase.error instanceof PurchaseFailedException);
        assertNull(purchase.value);
        assertNull(shadowOf(activity).getLastIntentSenderRequest());
    }

    @Test
    public void paidStandInFromTestReturnsPurchaseWithSku() {
        PaidStandIn paid = new PaidStandIn(app);
        PlayBillingStandIn.register(app, paid);
        GoogleBilling billing = new GoogleBillingImpl(app);
        RecordingListener listener = new RecordingListener();
        billing.initialize(listener);
        await(() -> listener.setup != null);
        assertTrue(listener.setup.isSuccess());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        billing.setActivity(activity);
        billing.purchaseLesson(listener, SKU);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        assertNotNull(request);
        assertEquals(PURCHASE_REQUEST_CODE, request.requestCode);

        // What AbstractPremiumContentActivity.onActivityResult does with Play's answer.
        billing.handleActivityResult(request.requestCode, Activity.RESULT_OK, paid.purchaseResult(SKU));
        await(() -> listener.purchase != null || listener.purchaseFailed);
        assertNotNull(listener.purchase);
        assertEquals(SKU, listener.purchase.getSku());
        assertEquals("test-signature", listener.purchase.getVerificationInfo().second);
    }

    private static void assertDetails(SkuDetails details, String title, String price) {
        assertNotNull(details);
        assertEquals(title, details.getTitle());
        assertEquals(price, details.getPrice());
    }

    /** Runs the main looper until the condition holds; background work gets up to 5 seconds. */
    private static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("billing did not answer in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Test-only: the stand-in, but it sells. Its buy intent is answered by the test. */
    private static class PaidStandIn extends PlayBillingStandInBinder {
        private final Context context;

        PaidStandIn(Context context) {
            this.context = context;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                                   String developerPayload) {
            Bundle answer = new Bundle();
            answer.putInt("RESPONSE_CODE", RESULT_OK);
            answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0,
                    new Intent("test.PLAY_PURCHASE"), PendingIntent.FLAG_IMMUTABLE));
            return answer;
        }

        /** The activity result Play gives for a paid purchase of the SKU. */
        Intent purchaseResult(String sku) {
            String json = "{\"orderId\":\"TEST.1\",\"packageName\":\"" + context.getPackageName()
                    + "\",\"productId\":\"" + sku + "\",\"purchaseTime\":1700000000000,"
                    + "\"purchaseState\":0,\"purchaseToken\":\"test-token\"}";
            return new Intent()
                    .putExtra("RESPONSE_CODE", RESULT_OK)
                    .putExtra("INAPP_PURCHASE_DATA", json)
                    .putExtra("INAPP_DATA_SIGNATURE", "test-signature");
        }
    }

    private static class RecordingListener extends DefaultBillingListener {
        IabResult setup;
        Inventory inventory;
        IabResult queryFailure;
        Purchase purchase;
        boolean purchaseFailed;

        @Override
        public void onIabSetupFinished(IabResult result) {
            setup = result;
        }

        @Override
        public void onQueryInventoryFinished(Inventory inventory) {
            this.inventory = inventory;
        }

        @Override
        public void onQueryInventoryFailed(IabResult result) {
            queryFailure = result;
        }

        @Override
        public void onPurchaseFinished(Purchase purchase) {
            this.purchase = purchase;
        }

        @Override
        public void onPurchaseFailed() {
            purchaseFailed = true;
        }
    }

    private static class Result<T> extends Subscriber<T> {
        volatile boolean done;
        T value;
        Throwable error;

        @Override
        public void onNext(T t) {
            value = t;
        }

        @Override
        public void onCompleted() {
            done = true;
        }

        @Override
        public void onError(Throwable e) {
            error = e;
            done = true;
        }
    }
}
