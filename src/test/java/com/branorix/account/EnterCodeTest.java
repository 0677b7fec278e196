/*
 * Robolectric tests of redeeming codes on the enter-code screen for a freshly logged-in account.
 * One test redeems the catalogue code and then waits for synchronisation to bring its lessons. The
 * other checks the response to a blank code, an unknown code, and a used code entered again with a
 * trailing space.
 */
package com.branorix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.branorix.R;
import com.branorix.code.EnterCodeActivity;
import com.branorix.database.model.Lesson;
import com.branorix.database.model.User;
import com.branorix.mainview.MainViewActivity;
import com.branorix.session.SessionData;
import com.branorix.testutil.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** This flavour's drawer hides "enter code", so the screen is started directly. */
@RunWith(RobolectricTestRunner.class)
public class EnterCodeTest {

    private EnterCodeActivity enterCode;
    private TextView info;

    /**
     * Starts each test from a fresh install on the demo home screen, logs in with the given login
     * and the fixed password, and then opens the enter-code screen directly.
     */
    private void loggedInOnEnterCodeScreen(String login) {
        TestApp.reset();
        MainViewActivity home = Robolectric.buildActivity(MainViewActivity.class).setup().get();
        Screens.next();
        TestApp.logIn(home, login, "secret1");
        enterCode = Screens.start(EnterCodeActivity.class, null);
        // Kept in a field because both redeem and waitForInfo read it after each confirm.
        info = enterCode.findViewById(R.id.info_text);
    }

    private void redeem(String code) {
        View screen = enterCode.getWindow().getDecorView();
        Screens.type(screen, R.id.code_edit_text, code);
        // The text is cleared first because waitForInfo waits for non-empty text; otherwise an
        // earlier message would satisfy the wait at once.
        info.setText("");
        Screens.click(screen, R.id.confirm_button);
    }

    private String waitForInfo() {
        Screens.waitUntil(() -> info.getText().length() > 0);
        assertEquals(View.VISIBLE, info.getVisibility());
        return info.getText().toString();
    }

    @Test
    public void catalogueCodeImportsItsLessonsAndSynchronizes() {
        loggedInOnEnterCodeScreen("ute");
        redeem("SCHOOL-2024");
        assertEquals(enterCode.getString(R.string.code_success), waitForInfo());
        // Success is shown in green, and the failure checks below expect red.
        assertEquals(enterCode.getColor(R.color.green), info.getCurrentTextColor());

        User user = SessionData.instance().getUser();
        // Lessons are read from the local DAO only after the user has a last sync date.
        Screens.waitUntil(() -> user.getLastSyncDate() != null);
        List<String> lessons = new ArrayList<>();
        for (Lesson lesson : enterCode.lessonsDao().lessons(user)) lessons.add(lesson.getName());
        assertTrue(lessons.toString(), lessons.contains("In the classroom"));
    }

    @Test
    public void blankUnknownAndUsedCodesShowTheirMessages() {
        loggedInOnEnterCodeScreen("vera");
        redeem("  ");
        // Lets pending work run; after that, the blank code has left the info text as the empty
        // string that redeem set.
        Screens.waitUntil(() -> true);
        assertEquals("", info.getText().toString());

        redeem("NO-SUCH-CODE");
        assertEquals(enterCode.getString(R.string.code_wrong), waitForInfo());
        assertEquals(enterCode.getColor(R.color.red), info.getCurrentTextColor());

        redeem("SCHOOL-2024");
        waitForInfo();
        // Waits for the synchronisation after the first successful redemption before the code is
        // entered again.
        Screens.waitUntil(() -> SessionData.instance().getUser().getLastSyncDate() != null);
        // The trailing space is expected to be ignored, so the code counts as the one just
        // redeemed.
        redeem("SCHOOL-2024 ");
        assertEquals(enterCode.getString(R.string.code_already_used), waitForInfo());
    }
}
