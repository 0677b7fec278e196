/*
 * Robolectric tests of the three paths through the feedback prompt, each starting from a fresh
 * install with FeedbackActivity open. Buttons are tapped through the tap helper. The tests then
 * check the started intent, the feedback status stored in Preferences, and whether the activity is
 * finishing.
 */
package com.branorix.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.branorix.BuildConfig;
import com.branorix.R;
import com.branorix.feedback.FeedbackActivity;
import com.branorix.feedback.FeedbackEmailFragment;
import com.branorix.feedback.FeedbackRatingFragment;
import com.branorix.feedback.FeedbackStatus;
import com.branorix.testutil.TestApp;
import com.branorix.utils.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private FeedbackActivity feedback;

    @Before
    public void feedbackPrompt() {
        TestApp.reset();
        feedback = Screens.start(FeedbackActivity.class, null);
    }

    /**
     * Clicks the view, then returns whichever fragment now fills the container, so a test can see
     * which screen the click led to.
     */
    private Fragment tap(int button) {
        Screens.click(feedback.getWindow().getDecorView(), button);
        return feedback.getSupportFragmentManager().findFragmentById(R.id.feedback_fragment_container);
    }

    private static String status() {
        // Reads the stored status code, which the tests compare against FeedbackStatus codes.
        return Preferences.getInstance().getFeedbackStatus();
    }

    @Test
    public void yesLeadsToRatingWhichOpensTheStorePage() {
        assertTrue(tap(R.id.feedback_dialog_positive_button) instanceof FeedbackRatingFragment);
        tap(R.id.feedback_rating_positive_button);

        Intent store = Screens.next();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page is addressed by the market scheme and this build's application id,
        // matching FeedbackRatingFragment.
        assertEquals(Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID), store.getData());
        assertEquals(FeedbackStatus.NEVER_ASK.getCode(), status());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void noLeadsToEmailAndDontAskDefersThePrompt() {
        assertTrue(tap(R.id.feedback_dialog_negative_button) instanceof FeedbackEmailFragment);
        tap(R.id.feedback_email_positive_button);
        Intent mail = Screens.next();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // The mail intent must carry exactly one recipient address.
        assertArrayEquals(new String[]{"feedback@app.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(FeedbackStatus.ASK_IN_NEW_APP_VERSION.getCode(), status());
        assertTrue(feedback.isFinishing());

        // A new FeedbackActivity is started because the previous one finished after the email.
        feedback = Screens.start(FeedbackActivity.class, null);
        tap(R.id.feedback_don_t_ask_text_view);
        assertEquals(FeedbackStatus.ASK_AFTER_TIME.getCode(), status());
        // Calendar adds two calendar months to now, and the stored next prompt time must be later
        // than that.
        Calendar inTwoMonths = Calendar.getInstance();
        inTwoMonths.add(Calendar.MONTH, 2);
        assertTrue(Preferences.getInstance().getNextFeedbackTime() > inTwoMonths.getTimeInMillis());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void withoutAMailAppTheEmailPromptStays() {
        // With checkActivities(true), Robolectric throws instead of starting an intent that no
        // registered activity resolves, which leaves no mail app to handle the email intent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Fragment email = tap(R.id.feedback_dialog_negative_button);
        // assertSame confirms that the click left the same email fragment in place rather than
        // moving to another screen.
        assertSame(email, tap(R.id.feedback_email_positive_button));
        assertNull(Screens.next());
        // The status must not become the value a sent email stores.
        assertNotEquals(FeedbackStatus.ASK_IN_NEW_APP_VERSION.getCode(), status());
        assertFalse(feedback.isFinishing());
    }
}
