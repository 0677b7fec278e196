/*
 * Speaks a piece of text in a chosen accent behind an indeterminate progress dialog, and closes
 * itself when the audio ends. After onCreateDialog injects dependencies, onResume expands
 * abbreviations and asks the offline speech player to speak, and the player's listeners decide
 * what happens next. If the offline language pack is missing and a network is available, a pack
 * download is started and the server is asked for a sound URL, which a MediaPlayer then streams.
 * Without a network an info dialog appears instead. onPause releases the player and stops speech,
 * and onDestroy detaches the listeners.
 */
package com.branorix.tts;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.branorix.R;
import com.branorix.VocabularyTrainerApplication;
import com.branorix.games.utils.Synonyms;
import com.branorix.http.AuthenticatedAsyncRequests;
import com.branorix.http.RequestResult;
import com.branorix.language.Language;
import com.branorix.language.LanguagesWithAbbreviations;
import com.branorix.utils.AbbreviationsProviderImpl;
import com.branorix.utils.GlobalUtils;
import com.branorix.utils.NetworkUtils;

import java.io.IOException;

import javax.inject.Inject;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogTTS extends DialogFragment
		implements AuthenticatedAsyncRequests.AuthenticatedAsyncResponseListener {
	/**
	 * Bundle keys for the text and the serialized accent that onResume reads back.
	 */
	private static final String ARGS_KEY_TTS_TEXT = "text";
	private static final String ARGS_KEY_TTS_LANG = "accent";
	/**
	 * Relative path of the POST endpoint that returns a sound URL in the field named by
	 * URL_JSON_FIELD.
	 */
	private static final String URL = "tts_sound_urls.json";
	private static final String URL_JSON_FIELD = "url";

	private String textToSpeak;
	private Language.Accent languageForSpeaking;

	/**
	 * Non-null only while a server sound is being prepared or played, a rule that playUrl and
	 * releasePlayer keep.
	 */
	private MediaPlayer mMediaPlayer;
	private ProgressDialog progressDialog;
	private FrameLayout progressContainer;

	@Inject TextToSpeechPlayer textToSpeechPlayer;
	@Inject TextToSpeechDownloader textToSpeechDownloader;

	/**
	 * Creates a new instance of {@link DialogTTS}
	 */
	public static DialogTTS newInstance(String text, Language.Accent language) {
		DialogTTS dialogFragment = new DialogTTS();
		Bundle args = new Bundle();
		// Abbreviations are expanded when the text is read in onResume, so offline TTS and the
		// server both receive the full form.
		args.putString(ARGS_KEY_TTS_TEXT, text);
		args.putSerializable(ARGS_KEY_TTS_LANG, language);
		dialogFragment.setArguments(args);
		return dialogFragment;
	}

	/**
	 * Returns the text unchanged for languages without an abbreviation table; otherwise Synonyms
	 * rewrites abbreviations into their full form.
	 */
	private static String getTextWithoutAbbreviations(Context activity, String text, String languageCode) {
		LanguagesWithAbbreviations language = LanguagesWithAbbreviations.getLanguageWithIsoCode(languageCode);
		if (language != LanguagesWithAbbreviations.UNEXPECTED) {
			AbbreviationsProviderImpl provider
					= AbbreviationsProviderImpl.getInstance(activity);
			return new Synonyms(language, provider).getTextInFullForm(text);
		}
		return text;
	}

	/**
	 * Shows {@link DialogTTS} that speaks the given text with the given accent.
	 */
	public static void showDialog(FragmentManager fragmentManager, String tag, String text, Language.Accent language) {
		DialogTTS fragment = newInstance(text, language);

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(fragment, tag);
		// Lets the add be committed even after the activity has saved its state, at the cost that
		// the dialog may be lost on restore.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Removes the dialog with the given tag if it is found.
	 */
	public static void dismissDialog(FragmentManager fragmentManager, String tag) {
		// A null result means no dialog with that tag is attached, and nothing is done.
		DialogFragment fragment = (DialogTTS) fragmentManager.findFragmentByTag(tag);
		if (fragment != null) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.remove(fragment);
			transaction.commitAllowingStateLoss();
		}
	}

	/**
	 * Injection must come first, because setTtsListeners and onResume use the injected player and
	 * downloader.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		((VocabularyTrainerApplication)getActivity().getApplication())
				.getApplicationComponent()
				.inject(this);
		progressDialog = new ProgressDialog(getActivity());
		String progressMessage = getActivity().getString(R.string.progress_message_playing);
		progressDialog.setMessage(progressMessage);
		progressDialog.setIndeterminate(true);
		setTtsListeners();
		return progressDialog;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Detaching the listeners stops the player from calling dismiss or playSoundFromUrl on
		// this destroyed fragment.
		clearTtsListeners();
	}

	private void clearTtsListeners() {
		textToSpeechPlayer.setLanguageNotInstalledListener(null);
		textToSpeechPlayer.setSpeakingFinishedListener(null);
	}

	private void setTtsListeners() {
		textToSpeechPlayer.setLanguageNotInstalledListener(() -> {
			// With a network, the pack download is started for later use while this request falls
			// back to server audio under the online accent code.
			if (NetworkUtils.INSTANCE.isNetworkAvailable(getContext())) {
				textToSpeechDownloader.triggerLanguageDownloadIfItIsNotInstalled(
						languageForSpeaking.getOfflineTtsAccentCode());

				playSoundFromUrl(textToSpeak, languageForSpeaking.getAccentCode());
			} else {
				// Offline and without a pack there is no way to speak, so the user is told and the
				// dialog closes.
				showMissingTtsLanguagePackDialog();
				dismiss();
			}
			// The listeners are Kotlin functions, so each lambda must return Unit.
			return Unit.INSTANCE;
		});

		textToSpeechPlayer.setSpeakingFinishedListener(() -> {
			dismiss();
			return Unit.INSTANCE;
		});
	}

	private void showMissingTtsLanguagePackDialog() {
		new AlertDialog.Builder(getContext())
				.setMessage(R.string.offline_tts_language_packs_download_info)
				.setPositiveButton(R.string.ok, null)
				.show();
	}

	@Override
	public void onStart() {
		super.onStart();
		adjustDialogMessagePosition();
	}

	/**
	 * Implemented by callers that react to an accent button press; AudioButtonsLayout calls
	 * onTranslationRequested with the pressed button's accent.
	 */
	public interface TTSListener {
        String DIALOG_TAG = "dialog_TTS";

		void onTranslationRequested(Language.Accent accent);
	}

	private void adjustDialogMessagePosition() {
		// Runs only once per instance, because progressContainer is cached on the first onStart.
		if (progressContainer == null) {
			progressContainer = (FrameLayout) progressDialog.findViewById(android.R.id.content);
			// Stretching the content to the display height with gravity BOTTOM moves the spinner
			// and message toward the screen bottom, raised by a margin equal to the bottom
			// navigation bar height.
			progressContainer.setMinimumHeight(
					GlobalUtils.getDisplayHeight(getActivity()));
			if (progressContainer.getChildCount() > 0) {
				ViewGroup spinnerContainer = (ViewGroup) progressContainer.getChildAt(0);
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT,
						Gravity.BOTTOM);
				int marginBottom = getResources().getDimensionPixelSize(R.dimen.material_bottom_nav_bar_height);
				layoutParams.bottomMargin = marginBottom;
				spinnerContainer.setLayoutParams(layoutParams);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Arguments are read on every resume, so coming back after onPause stopped speech starts
		// speaking again from the beginning.
		languageForSpeaking = (Language.Accent) getArguments().getSerializable(ARGS_KEY_TTS_LANG);
		textToSpeak = getTextWithoutAbbreviations(getActivity(),
				getArguments().getString(ARGS_KEY_TTS_TEXT), languageForSpeaking.getAccentCode());
		textToSpeechPlayer.startSpeaking(textToSpeak, languageForSpeaking.getOfflineTtsAccentCode());
	}

	private void playSoundFromUrl(String text, String languageCode) {
		try {
			JSONObject json = new JSONObject();
			json.put("text", text);
			json.put("accent", languageCode);

			// The response arrives in onRequestFinished or onRequestFailed on this fragment.
			AuthenticatedAsyncRequests.makePostRequest(this, URL, json);
		} catch (JSONException innerException) {
			innerException.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops both audio paths, server playback and offline speech, whichever is active.
		releasePlayer();
		textToSpeechPlayer.stopSpeaking();
	}

	private void playUrl(String soundUrl) {
		// A player already exists, so a repeated response does not start a second playback.
		if (mMediaPlayer != null) return;

		mMediaPlayer = new MediaPlayer();

		try {
			mMediaPlayer.setDataSource(soundUrl);
		} catch (IOException ex) {
			// On a bad source the player is released and the field cleared, so a later playUrl
			// call can try again.
			mMediaPlayer.release();
			mMediaPlayer = null;
			return;
		}

		mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mediaPlayer) {
				onPlayerPrepared(mediaPlayer);
			}
		});

		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {
				onPlayerFinished(mediaPlayer);
			}
		});

		// Preparation runs asynchronously, and start is deferred to onPlayerPrepared so the
		// network stream does not block the calling thread.
		mMediaPlayer.prepareAsync();
	}

	private void onPlayerPrepared(MediaPlayer mp) {
		// The field and the callback argument refer to the same player that playUrl set up.
		mMediaPlayer.start();
	}

	private void onPlayerFinished(MediaPlayer mp) {
		releasePlayer();
		dismiss();
	}

	private void releasePlayer() {
		if (mMediaPlayer == null) return;

		// Reset and then release free the player's resources, and nulling the field lets the guard
		// in playUrl pass again.
		mMediaPlayer.reset();
		mMediaPlayer.release();
		mMediaPlayer = null;
	}

	@Override
	public void onRequestFinished(RequestResult requestResult) {
		// Only a 200 response is parsed; it is expected to be a JSON object whose url field holds
		// the sound to stream.
		if (requestResult.getResponseStatusCode() == 200) {
			try {
				JSONObject jObject = new JSONObject(requestResult.getResultJSON());
				String url = jObject.getString(URL_JSON_FIELD);
				playUrl(url);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onRequestFailed(RequestResult requestResult) {
		// A failed request leaves no audio to play, so the dialog closes.
		dismiss();
	}
}
