/*
 * Exercises the premium shop end to end against the server from TestApp.server() and a billing
 * binder registered for Play. It covers product listing, search, demo-user redirects, free and
 * paid purchases, and the VokabelnShopActivity catalogue. Each test resets the app, starts the
 * shared server and registers the default billing binder, and the paid tests register PaidStandIn
 * over it. Screens are never launched directly: started() pulls the intent an earlier click fired,
 * and Robolectric builds the screen from it. The helpers read the product list through its adapter
 * or its shown rows, poll with await while background work runs, and keep the open shop in the
 * shop field.
 */
package com.branorix.premiumcontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.branorix.R;
import com.branorix.api.ApiConfiguration;
import com.branorix.auth.login.LoginActivity;
import com.branorix.database.model.Lesson;
import com.branorix.lesson.LessonsActivity;
import com.branorix.mainview.MainViewActivity;
import com.branorix.premiumcontent.ui.PremiumContentActivity;
import com.branorix.premiumcontent.ui.list.PaidLessonListItem;
import com.branorix.session.SessionData;
import com.branorix.stubs.billing.PlayBillingStandInBinder;
import com.branorix.stubserver.StubServer;
import com.branorix.testutil.PlayBillingStandIn;
import com.branorix.testutil.TestApp;
import com.branorix.vokabelnshop.VokabelnShopActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** The shop jobs, from the screens that reach them, against the server replacement and Play's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PremiumShopTest {
    /**
     * Titles of the two en-de product groups, matched against both group titles and row texts.
     */
    private static final String BASIC = "Klett Basic words English-German";
    private static final String TRAVEL = "Klett Travel English-German";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by whichever code builds the shop; lessonNames reads through its DAO, so it must be set
     * before that call.
     */
    private PremiumContentActivity shop;

    @Before
    public void freshInstall() {
        TestApp.reset();
        TestApp.server();
        // Registers the default billing binder, which the paid tests replace with PaidStandIn.
        PlayBillingStandIn.register(app);
    }

    @Test
    public void buyButtonOfLessonsListOpensShopWithTheProductsOfTheLanguagePair() {
        openShopFromLessonsList(loggedInHome());

        ExpandableListView list = tabList(shop);
        awaitProducts(list);
        // en-de products only (not fr-de, nor the code-only product), each its own section
        assertEquals(Arrays.asList(BASIC, TRAVEL, ""), groups(list));
        // The header taps expand both groups so their product rows are shown.
        tap(list, BASIC, false);
        tap(list, TRAVEL, false);
        // BASIC's row must show a price and a description, and TRAVEL's row the free label.
        assertTrue(texts(row(list, BASIC, true)).containsAll(Arrays.asList("€4.99", "The basic vocabulary for English-German learners.")));
        assertTrue(texts(row(list, TRAVEL, true)).contains(RuntimeEnvironment.getApplication().getString(R.string.free_item)));
    }

    @Test
    public void demoUserIsSentToLogin() {
        // The home screen of a fresh install belongs to the demo user.
        openShopFromLessonsList(home());

        // The shop must start LoginActivity for the demo user and show the not-allowed dialog.
        assertNotNull(started(LoginActivity.class));
        assertTrue(dialogShows(RuntimeEnvironment.getApplication().getString(R.string.operationNotAllowedForDemoUser)));
    }

    @Test
    public void searchBoxShowsOnlyMatchingProducts() {
        shopOfLoggedInUser();
        View search = shop.findViewById(R.id.allShopTab);
        // The search results list is hidden while the box is empty.
        assertFalse(search.isShown());

        ((EditText) shop.findViewById(R.id.search_box_edit_text)).setText(" travel");
        // Text with a leading space still matches only TRAVEL, and the results list appears.
        idle();
        assertTrue(search.isShown());
        assertEquals(Arrays.asList(TRAVEL, ""), groups((ExpandableListView) search));

        ((EditText) shop.findViewById(R.id.search_box_edit_text)).setText("");
        // Emptying the box hides the results again, and the tab list shows every group.
        idle();
        assertFalse(search.isShown());
        assertEquals(Arrays.asList(BASIC, TRAVEL, ""), groups(tabList(shop)));
    }

    @Test
    public void buyingEndsUnpaidWithFailureShownAndNothingDownloaded() {
        ExpandableListView list = shopOfLoggedInUser();
        // Expanding BASIC and then tapping its product starts the purchase, which with the default
        // binder ends in the validation failure.
        tap(list, BASIC, false);
        tap(list, BASIC, true);

        await(() -> dialogShows(RuntimeEnvironment.getApplication().getString(R.string.validationFailed)));
        assertTrue(lessonNames().isEmpty());
        assertFalse(owned(list, BASIC));
    }

    @Test
    public void paidPurchaseIsVerifiedByTheServerAndItsLessonsDownloaded() {
        // This server accepts a purchase only with PaidStandIn's signature, so this test's
        // purchase passes verification.
        StubServer paidServer = new StubServer() {
            @Override
            protected boolean verifyPlayPurchase(String purchaseData, String signature) {
                return PaidStandIn.SIGNATURE.equals(signature);
            }
        }.start(0);
        // Points the app at this server. The finally block restores the shared server and stops
        // this one, so later tests are unaffected.
        System.setProperty(ApiConfiguration.SERVER_SETTING, paidServer.url());
        try {
            PlayBillingStandIn.register(app, new PaidStandIn());
            ExpandableListView list = shopOfLoggedInUser();
            buyPaid(list);

            // Once verified, the product shows as owned and its two lessons are stored.
            await(() -> owned(list, BASIC));
            assertEquals(Arrays.asList("Animals", "At home"), lessonNames());
        } finally {
            System.setProperty(ApiConfiguration.SERVER_SETTING, TestApp.server());
            paidServer.stop();
        }
    }

    @Test
    public void paidPurchaseTheServerRefusesShowsFailureAndDownloadsNothing() {
        // The same paid flow, run against the shared server, which refuses it.
        PlayBillingStandIn.register(app, new PaidStandIn());
        ExpandableListView list = shopOfLoggedInUser();
        buyPaid(list);

        await(() -> dialogShows(RuntimeEnvironment.getApplication().getString(R.string.validationFailed)));
        assertTrue(lessonNames().isEmpty());
        assertFalse(owned(list, BASIC));
    }

    @Test
    public void freeProductIsUnlockedAndDownloadedThenOffersDownloadAgain() {
        ExpandableListView list = shopOfLoggedInUser();
        tap(list, TRAVEL, false);
        // TRAVEL is free, so tapping its product unlocks and downloads it with no payment step.
        tap(list, TRAVEL, true);

        await(() -> owned(list, TRAVEL));
        assertEquals(Arrays.asList("At the airport"), lessonNames());
        // Tapping an owned product offers the download again. Confirming stores the lesson a
        // second time, so the sorted names hold it twice.
        tap(list, TRAVEL, true);
        assertTrue(dialogShows(RuntimeEnvironment.getApplication().getString(R.string.download_vocabulary_again)));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK).performClick();
        await(() -> lessonNames().equals(Arrays.asList("At the airport", "At the airport")));
    }

    @Test
    public void firstRunOpensVokabelshopWhoseEntriesShowTheDemoDialogToADemoUser() {
        // A fresh home screen's first run starts VokabelnShopActivity, whose intent
        // vokabelshopEntries then builds from.
        home();
        ListView entries = vokabelshopEntries();
        // The catalogue lists all three products, fr-de included, unlike the shop's en-de tab.
        assertEquals(3, entries.getCount());
        assertTrue(texts(entries).containsAll(Arrays.asList(BASIC, "Klett Basic words French-German", TRAVEL)));

        // A demo user who taps an entry gets the demo dialog rather than the shop.
        entries.performItemClick(entries.getChildAt(0), 0, 0);
        idle();
        assertTrue(dialogShows(RuntimeEnvironment.getApplication().getString(R.string.demoInfoDialog)));
    }

    @Test
    public void vokabelshopFromTheDrawerOpensThePremiumShopAtTheTappedProduct() {
        MainViewActivity home = loggedInHome();
        // Opens the drawer. Its row is found as the first view with click listeners whose first
        // TextView reads "Vokabelshop".
        home.findViewById(R.id.left_icon).performClick();
        idle();
        // the drawer slides in only as it is drawn, which Robolectric does not do: its rows are tapped as they are
        find(home.findViewById(R.id.navigation_recycler_view), v -> v.hasOnClickListeners()
                && ((TextView) find(v, t -> t instanceof TextView)).getText().equals("Vokabelshop")).performClick();
        ListView entries = vokabelshopEntries();
        // Tapping the entry at position 2 must open the shop with TRAVEL's group expanded and the
        // first group collapsed.
        entries.performItemClick(entries.getChildAt(2), 2, 2);
        idle();

        shop = Robolectric.buildActivity(PremiumContentActivity.class, started(PremiumContentActivity.class)).setup().get();
        ExpandableListView list = tabList(shop);
        awaitProducts(list);
        assertEquals(TRAVEL, groups(list).get(1));
        assertTrue(list.isGroupExpanded(1));
        assertFalse(list.isGroupExpanded(0));
    }

    // ---------------------------------------------------------------- helpers

    /** Home screen of a fresh install: the demo user (the first run's catalogue is left unopened). */
    private MainViewActivity home() {
        MainViewActivity home = Robolectric.buildActivity(MainViewActivity.class).setup().get();
        // Runs the work that setup queued on the main looper before the caller reads the screen.
        idle();
        return home;
    }

    /** The home screen with a new account logged in (the first run's catalogue is left unopened). */
    private MainViewActivity loggedInHome() {
        MainViewActivity home = home();
        // Drops the intents started so far, such as the first run's catalogue, so started() later
        // sees only intents fired after login.
        shadowOf(app).clearNextStartedActivities();
        // nanoTime makes each account name unique.
        TestApp.logIn(home, "shopper" + System.nanoTime(), "secret123");
        return home;
    }

    /** The premium shop of a new account, as it lists its products. */
    private ExpandableListView shopOfLoggedInUser() {
        loggedInHome();
        shop = Robolectric.buildActivity(PremiumContentActivity.class).setup().get();
        ExpandableListView list = tabList(shop);
        awaitProducts(list);
        return list;
    }

    /** Buys the paid product from Play's stand-in set to paid. */
    private void buyPaid(ExpandableListView list) {
        tap(list, BASIC, false);
        tap(list, BASIC, true);
        // the purchase flow starts Play's intent sender once the billing helper has the buy intent
        await(() -> shadowOf(shop).getLastIntentSenderRequest() != null);
        ShadowActivity.IntentSenderRequest request = shadowOf(shop).getLastIntentSenderRequest();
        // The request code must be 1025, and the result below is delivered with that same code.
        assertEquals(1025, request.requestCode);
        // Delivers Play's result for a paid purchase of the BASIC SKU as the shop's activity
        // result.
        shadowOf(shop).callOnActivityResult(request.requestCode, Activity.RESULT_OK, PaidStandIn.paid("en_de_basic_words"));
    }

    private ListView vokabelshopEntries() {
        VokabelnShopActivity vokabelshop =
                Robolectric.buildActivity(VokabelnShopActivity.class, started(VokabelnShopActivity.class)).setup().get();
        // The catalogue's list is the pager's first child.
        return (ListView) ((ViewGroup) vokabelshop.findViewById(R.id.vokabeln_shop_view_pager)).getChildAt(0);
    }

    private void openShopFromLessonsList(MainViewActivity home) {
        home.findViewById(R.id.mainview_goto_lessons).performClick();
        LessonsActivity lessons = Robolectric.buildActivity(LessonsActivity.class, started(LessonsActivity.class)).setup().get();
        idle();
        ((ViewGroup) lessons.findViewById(R.id.bottomBar)).getChildAt(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bBuyLesson).performClick();
        shop = Robolectric.buildActivity(PremiumContentActivity.class, started(PremiumContentActivity.class)).setup().get();
        idle();
    }

    private Intent started(Class<?> screen) {
        Intent intent;
        // Consumes started intents in order until one names the screen. Any earlier intents are
        // dropped, and an exhausted queue fails the test.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                return intent;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    private static ExpandableListView tabList(Activity shop) {
        // Looks inside the shop's pager, where findViewById returns the first matching products
        // list.
        return shop.findViewById(R.id.shop_view_pager).findViewById(R.id.productsList);
    }

    private static void awaitProducts(ExpandableListView list) {
        // Groups appear once the products have loaded in the background.
        await(() -> list.getExpandableListAdapter().getGroupCount() > 0);
    }

    private static List<String> groups(ExpandableListView list) {
        List<String> groups = new ArrayList<>();
        // Reads titles from the adapter, so collapsed and off-screen groups count too.
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            groups.add((String) list.getExpandableListAdapter().getGroup(g));
        }
        return groups;
    }

    /** The shown row with the text: a product row or a section header. */
    private static View row(ExpandableListView list, String text, boolean product) {
        // Idles first so the list has laid out after the last change. Only attached child rows are
        // searched, so the row must be on screen.
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A product flag of true matches PaidLessonListItem rows and false matches header
            // rows; the text must equal one shown TextView exactly.
            if (row instanceof PaidLessonListItem == product && texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError(text + " is not shown");
    }

    /** The product's price is shown in the colour of owned products. */
    private static boolean owned(ExpandableListView list, String product) {
        TextView price = row(list, product, true).findViewById(R.id.paidLessonPriceTextView);
        // Owned products have their price drawn in dark_grey.
        return price.getCurrentTextColor() == list.getResources().getColor(R.color.dark_grey);
    }

    private static void tap(ExpandableListView list, String text, boolean product) {
        View row = row(list, text, product);
        // The flat position is looked up from the row so the click reaches the list's listeners as
        // a real tap would; tapping a header toggles its group.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
    }

    private static View find(View view, Predicate<View> test) {
        // Pre-order depth first, checking the view itself and then each child subtree in order; it
        // returns null when nothing matches.
        if (test.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // The predicate always returns false, so find visits every view and collects the text of
        // each shown TextView.
        find(view, v -> {
            if (v instanceof TextView && v.isShown()) {
                texts.add(((TextView) v).getText().toString());
            }
            return false;
        });
        return texts;
    }

    private static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked, and it must be showing and hold the text exactly.
        return dialog != null && dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text);
    }

    private List<String> lessonNames() {
        List<String> names = new ArrayList<>();
        for (Lesson lesson : shop.lessonsDao().lessons(SessionData.instance().getUser())) {
            names.add(lesson.getName());
        }
        // A null comparator sorts in natural String order, so comparisons don't depend on the
        // database's order.
        names.sort(null);
        return names;
    }

    private static void idle() {
        // Runs everything that is due on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds; background work gets up to 10 seconds. */
    private static void await(BooleanSupplier condition) {
        // Each round idles, checks the condition, then sleeps 10 ms so background threads can
        // progress. Past 10000 ms the test fails, and an interrupt also fails it.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Test-only: Play's stand-in as if the user paid. */
    private static class PaidStandIn extends PlayBillingStandInBinder {
        /**
         * The one signature the paid test's server accepts.
         */
        static final String SIGNATURE = "test-signature";

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
            // The shop reads the pending intent under BUY_INTENT and launches it through an intent
            // sender, which buyPaid waits for.
            Bundle answer = new Bundle();
            answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                    new Intent("test.PLAY_PURCHASE"), PendingIntent.FLAG_IMMUTABLE));
            return answer;
        }

        /** Play's activity result for a paid purchase of the SKU. */
        static Intent paid(String sku) {
            // The purchase data names the SKU in its JSON, and the signature goes alongside as a
            // separate extra.
            String json = "{\"orderId\":\"TEST.1\",\"packageName\":\"com.branorix\",\"productId\":\"" + sku
                    + "\",\"purchaseTime\":1700000000000,\"purchaseState\":0,\"purchaseToken\":\"test-token\"}";
            return new Intent().putExtra("INAPP_PURCHASE_DATA", json).putExtra("INAPP_DATA_SIGNATURE", SIGNATURE);
        }
    }
}
