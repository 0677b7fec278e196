/*
 * Drives the voice recorder on two training screens under Robolectric, from the microphone
 * permission through recording to playback. Each test starts from a reset app on the home screen
 * with its first lesson, and registers a media entry for the recording's file so the shadow player
 * can play it. The scratch-card test walks the denial paths, through both the system prompt and
 * the app's own dialog, before granting. The flash-card test grants up front. Both end in
 * recordAndPlay, which reads the record button's icon and the play button's tint, while deny
 * answers the pending system request the way the device would.
 */
package com.branorix.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.FragmentActivity;

import com.branorix.R;
import com.branorix.database.model.Lesson;
import com.branorix.games.setuptraining.FlashCardsActivity;
import com.branorix.games.setuptraining.StartTrainingActivity;
import com.branorix.games.utils.Games;
import com.branorix.mainview.MainViewActivity;
import com.branorix.permissions.RecordAudioPermissionFragment;
import com.branorix.testutil.ScreenDriver;
import com.branorix.testutil.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VoiceRecordingTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MainViewActivity home;
    private Lesson lesson;

    @Before
    public void demoLesson() {
        TestApp.reset();
        home = ScreenDriver.start();
        lesson = Training.firstLesson(home);
        // the device's player finds the recording at the helper's file
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(app.getFilesDir(), "voice_record.3gp").getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void scratchCardAsksForTheMicrophoneThenRecordsAndPlaysBack() {
        // The classic session on the first lesson must open on the scratch game, and its record
        // buttons stay hidden until a card is answered.
        Training.Session session = Training.startClassic(Training.setup(home, lesson), lesson);
        assertEquals(Games.SCRATCH_GAME, session.game());
        assertEquals(View.GONE, session.view(R.id.recordVoiceButtonsContainer).getVisibility());
        session.answer(true);
        assertEquals(View.VISIBLE, session.view(R.id.recordVoiceButtonsContainer).getVisibility());
        ImageView record = (ImageView) session.view(R.id.recordVoiceButton);

        // the system prompt comes first; denied once, the fragment ends
        Training.tap(record);
        // The rationale flag is read when the denial arrives, so it is set after the tap and
        // before deny. A true flag means the user may still be asked again, so no app dialog
        // follows and the permission fragment is gone.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        deny(session.activity);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(session.activity.getSupportFragmentManager().findFragmentByTag(RecordAudioPermissionFragment.TAG));

        // denied for good, the app's dialog points to the settings
        Training.tap(record);
        // With the rationale false, the denial counts as permanent, and the app shows its own
        // dialog instead of leaving it to the system prompt.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, false);
        deny(session.activity);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The negative button closes the dialog and drops the permission fragment; the record icon
        // stays the microphone, so nothing is recording.
        Training.tap(ask.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertNull(session.activity.getSupportFragmentManager().findFragmentByTag(RecordAudioPermissionFragment.TAG));
        assertIcon(record, R.drawable.microphone_icon);

        // A third denial shows the dialog again, and its positive button opens the system's app
        // details screen for this package.
        Training.tap(record);
        deny(session.activity);
        ask = (AlertDialog) ShadowDialog.getLatestDialog();
        Training.tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.branorix", settings.getDataString());
        // Granting now lets recordAndPlay start recording on its first tap.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);

        recordAndPlay(session.activity, record, (ImageView) session.view(R.id.playRecordedVoiceButton));
    }

    @Test
    public void flashCardRecordsAndPlaysBack() {
        // Granted before the screen opens, so recording starts without any prompt.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        StartTrainingActivity setup = Training.setup(home, lesson);
        Training.tapStartFlashCards(setup);
        FlashCardsActivity cards = Training.flashCards(setup);
        View scratch = cards.findViewById(R.id.scratchGameView1);
        // A press at x 20 and half the view's height, held for 1000 ms and then released, must
        // leave the record buttons shown.
        Training.touch(scratch, android.view.MotionEvent.ACTION_DOWN, 20, scratch.getHeight() / 2f);
        Training.idle(1000);
        Training.touch(scratch, android.view.MotionEvent.ACTION_UP, 20, scratch.getHeight() / 2f);
        Training.idle(0);
        assertTrue(cards.findViewById(R.id.recordVoiceButtonsContainer).isShown());

        recordAndPlay(cards, (ImageView) cards.findViewById(R.id.recordVoiceButton),
                (ImageView) cards.findViewById(R.id.playRecordedVoiceButton));
    }

    /**
     * Two taps on record start and then stop recording, which the icon shows as stop and then
     * microphone again. The permission fragment must be absent because the permission is already
     * held.
     */
    private void recordAndPlay(Activity screen, ImageView record, ImageView play) {
        Training.tap(record);
        assertIcon(record, R.drawable.stop_icon);
        assertNull(((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(RecordAudioPermissionFragment.TAG));
        Training.tap(record);
        assertIcon(record, R.drawable.microphone_icon);

        // Playback tints the play button red. The media entry registered in setup lasts 1000 ms,
        // so after 1500 ms playback has finished and the tint is back to blue.
        Training.tap(play);
        assertTint(play, R.color.red);
        Training.idle(1500);
        assertTint(play, R.color.blue);
    }

    /** The system prompt for the microphone, answered with a denial. */
    private static void deny(Activity screen) {
        // The last request's first permission must be the microphone. The result carries a single
        // denied entry, so it fits a one-permission request.
        ShadowActivity.PermissionsRequest prompt = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, prompt.requestedPermissions[0]);
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, prompt.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED});
        // the device's way back to the screen, which also ends the screen's pending request
        ReflectionHelpers.callInstanceMethod(Activity.class, screen, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, prompt.requestCode),
                ReflectionHelpers.ClassParameter.from(Intent.class, answer));
        // Lets the main looper run whatever the result posted, such as the app's dialog.
        Training.idle(0);
    }

    private static void assertIcon(ImageView view, int drawable) {
        // Compares the resource id the shadow recorded when the drawable was created, since the
        // drawables themselves can't be compared directly.
        assertEquals(drawable, shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    private static void assertTint(ImageView view, int color) {
        // Compares the tint list's default colour with the colour resource resolved for the view's
        // context.
        assertEquals(ContextCompat.getColor(view.getContext(), color), ImageViewCompat.getImageTintList(view).getDefaultColor());
    }
}
