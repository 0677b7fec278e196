/*
 * Checks how a lesson word is pronounced from the word list of a logged-in user: either the device
 * speech engine speaks it, or a recording is fetched from the server replacement by URL. Each test
 * opens the list, taps the row's sound button and then the first German accent, and finds the
 * speaking dialog among the screen's fragments. The dialog is expected to close itself once
 * speaking or playback ends.
 */
package com.branorix.tts;

import static com.branorix.testutil.ScreenDriver.settle;
import static com.branorix.testutil.ScreenDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.branorix.R;
import com.branorix.database.model.Lesson;
import com.branorix.database.model.WordPair;
import com.branorix.mainview.MainViewActivity;
import com.branorix.session.SessionData;
import com.branorix.testutil.ScreenDriver;
import com.branorix.testutil.TestApp;
import com.branorix.vocabulary.PlayVocabularySoundsFragment;
import com.branorix.vocabulary.VocabularyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class PronounceTest {

    private VocabularyActivity screen;

    /**
     * Starts from wiped statics and a fresh login, then stores one English-to-German lesson
     * holding the single pair dog/Hund and opens its word list by lesson id.
     */
    @Before
    public void wordListOfALesson() {
        TestApp.reset();
        MainViewActivity home = ScreenDriver.startAndLogIn("pronounce");
        Lesson animals = new Lesson(SessionData.instance().getUser());
        animals.setName("Animals");
        animals.setFirstLanguage("en");
        animals.setSecondLanguage("de");
        home.lessonsDao().create(animals);
        home.wordPairsDao().create(new WordPair(animals, "dog", "Hund"));
        Intent intent = new Intent(home, VocabularyActivity.class).putExtra("lesson_id", animals.getId());
        screen = Robolectric.buildActivity(VocabularyActivity.class, intent).setup().get();
        settle();
    }

    /** Taps the row's sound button, then the German accent; returns the speaking dialog. */
    private DialogTTS pronounceTheGermanWord() {
        ScreenDriver.rowOf(screen.findViewById(R.id.list), "dog").findViewById(R.id.soundButton).performClick();
        settle();
        PlayVocabularySoundsFragment sounds = find(PlayVocabularySoundsFragment.class);
        TextView target = sounds.getView().findViewById(R.id.targetTextView);
        assertEquals("Hund", target.getText().toString());
        AudioButtonsLayout germanAccents = sounds.getView().findViewById(R.id.audioButtonsLayoutTarget);
        // Only the first German accent button is tapped; the settle lets the dialog fragment be
        // added before it is looked up.
        germanAccents.getChildAt(0).performClick();
        settle();
        return find(DialogTTS.class);
    }

    /**
     * Returns the first attached fragment of the type, or null when none is attached; the tests
     * use null to check that the dialog has closed.
     */
    private <T extends Fragment> T find(Class<T> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        return null;
    }

    /** The device's speech engine (Robolectric's) of the app's player, once it has started up. */
    private static TextToSpeech startedEngine(DialogTTS dialog) {
        TextToSpeech engine = ReflectionHelpers.getField(dialog.textToSpeechPlayer, "textToSpeech");
        // The stored init listener is called with SUCCESS by hand. Any engine setup a test wants
        // must come before this call, because this is when the player chooses between speaking and
        // playing the recording.
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return engine;
    }

    @Test
    public void speaksTheWordWithTheDevicesSpeechEngine() {
        // Marks German as available in the shadow engine, so the language check passes.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("de"));
        DialogTTS dialog = pronounceTheGermanWord();
        assertTrue(dialog.getDialog().isShowing());

        TextToSpeech engine = ReflectionHelpers.getField(dialog.textToSpeechPlayer, "textToSpeech");
        // A voice with an empty feature set, set before start-up, lets the engine speak the word
        // itself.
        engine.setVoice(new Voice("de", new Locale("de"), Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL,
                false, Collections.emptySet()));
        startedEngine(dialog);
        assertEquals("Hund", shadowOf(engine).getLastSpokenText());
        assertEquals(new Locale("de"), shadowOf(engine).getCurrentLanguage());
        settle();
        assertNull(find(DialogTTS.class));
    }

    /** Pronounces the word with the engine set up as given; the server's recording plays instead. */
    private void playsTheSoundTheServerNames(Consumer<TextToSpeech> engineSetup) {
        // Registers an 800 ms track with no preparation delay for exactly the URL the player is
        // expected to request, with accent and text as query parameters.
        String url = TestApp.server() + "/api/tts_sound.wav?accent=de&text=Hund";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(800, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Records the shadow of every MediaPlayer created from here on, so the test can watch the
        // first one.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        DialogTTS dialog = pronounceTheGermanWord();
        TextToSpeech engine = ReflectionHelpers.getField(dialog.textToSpeechPlayer, "textToSpeech");
        engineSetup.accept(engine);
        startedEngine(dialog);

        // Playback starts asynchronously, hence the wait; by then nothing may have been spoken by
        // the engine.
        waitUntil(() -> !players.isEmpty() && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        assertNull(shadowOf(engine).getLastSpokenText());
        // One second covers the 800 ms track, so the player completes and reaches END.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertNull(find(DialogTTS.class));
    }

    @Test
    public void withoutTheVoicePlaysTheSoundTheServerNames() {
        ShadowTextToSpeech.addLanguageAvailability(new Locale("de"));
        // "notInstalled" is the value of TextToSpeech.Engine.KEY_FEATURE_NOT_INSTALLED: the
        // language is available, but its voice is not installed.
        playsTheSoundTheServerNames(engine -> engine.setVoice(new Voice("de-missing", new Locale("de"),
                Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false, Collections.singleton("notInstalled"))));
    }

    @Test
    public void languageTheEngineDoesNotSupportPlaysTheSoundTheServerNames() {
        // No language availability is added and the engine is left as it is, so German counts as
        // unsupported.
        playsTheSoundTheServerNames(engine -> { });
    }
}
