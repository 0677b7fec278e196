/*
 * Runs one scratch-card exercise, in which the translation of a word is hidden inside a scratch
 * view. setAnswer starts each pair concealed: it hides the usage examples, the target metadata and
 * the recording controls, disables target audio and deletes the previous recording. An enabled
 * ChangeNextButtonAvailabilityEvent reveals all of these again, fading in the lists. The voice
 * helper and its listeners are built in onCreate and the views in onCreateView. Bus events arrive
 * only between onResume and onPause, and onPause also stops recording and playback.
 */
package com.branorix.games.scratch.scratchgame;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.branorix.R;
import com.branorix.audio.VoiceRecordingHelper;
import com.branorix.database.model.UsageExample;
import com.branorix.database.model.WordMetaData;
import com.branorix.games.logic.events.ChangeNextButtonAvailabilityEvent;
import com.branorix.games.logic.events.RecreateUIEvent;
import com.branorix.games.matchmaker.ExerciseWordPair;
import com.branorix.games.scratch.ScratchGameView;
import com.branorix.games.scratch.UsageExamplesAdapter;
import com.branorix.games.utils.AbstractGameFragment;
import com.branorix.games.utils.Games;
import com.branorix.games.utils.WordForTranslateTextView;
import com.branorix.language.Language;
import com.branorix.permissions.RecordAudioPermissionFragment;
import com.branorix.tts.AudioButtonsLayout;
import com.branorix.tts.DialogTTS;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Scratch game fragment
 */
public class ScratchGameFragment extends AbstractGameFragment implements DialogTTS.TTSListener {

    private static final String TAG = "ScratchGameFragment";
    private ScratchGameView scratchGameView;
    private String originalWord;
    private String translationWord;
    private AudioButtonsLayout translatedWordAudioButtonsLayout;
    private VoiceRecordingHelper voiceRecordingHelper;
    private ViewGroup recordVoiceButtonsContainer;
    private ImageView recordVoiceIcon;
    private ImageView playRecordedVoiceIcon;
    private WordForTranslateTextView targetMetaDataTextView;
    private VoiceRecordingHelper.PlaybackListener voicePlaybackListener;
    private VoiceRecordingHelper.RecordingListener voiceRecordingListener;
    private UsageExamplesAdapter adapter;
    private ListView usageExamplesListView;
    /**
     * One animation shared by both revealed views, fading them from transparent to opaque over 500
     * ms.
     */
    private AlphaAnimation fadeInAnimation;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before any view exists; the listeners only touch the icons, whose click handlers
        // initUI sets, so no callback can fire before the icons are assigned.
        initVoiceRecording();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View result = initUI(inflater, container);
        adapter = new UsageExamplesAdapter(getActivity(), new ArrayList<>());
        usageExamplesListView.setAdapter(adapter);
        fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(500);
        // Posted only when the fragment is being restored from saved state, not on its first
        // creation.
        if (savedInstanceState != null) {
            EventBus.getDefault().post(new RecreateUIEvent());
        }
        getListener().gameFragmentOnCreateViewFinished(getGameType());
        return result;
    }

    private View initUI(LayoutInflater inflater, ViewGroup container) {
        View result = inflater.inflate(R.layout.scratch_game, container, false);

        scratchGameView = (ScratchGameView) result.findViewById(R.id.scratchGameView1);
        translatedWordAudioButtonsLayout = (AudioButtonsLayout) result.findViewById(R.id.audioButtonsLayout);
        targetMetaDataTextView = result.findViewById(R.id.textview_target_metadata);
        usageExamplesListView = result.findViewById(R.id.metaDataListView);

        // Sets the view's height from its own scratch height before the layout is returned,
        // overriding the height in the layout file.
        ViewGroup.LayoutParams scratchGameViewLp = scratchGameView.getLayoutParams();
        scratchGameViewLp.height = scratchGameView.getScratchHeight();
        scratchGameView.setLayoutParams(scratchGameViewLp);

        // This fragment is the TTS listener, so these buttons end in onTranslationRequested with
        // translationWord.
        translatedWordAudioButtonsLayout.addButtonsForLanguageCode(this, getListener().getTargetLanguage());

        initOriginalWordAudioButtons(result);
        recordVoiceButtonsContainer = (ViewGroup) result.findViewById(R.id.recordVoiceButtonsContainer);
        recordVoiceIcon = (ImageView) result.findViewById(R.id.recordVoiceButton);
        recordVoiceIcon.setOnClickListener(v -> this.onRecordVoiceClicked());
        playRecordedVoiceIcon = (ImageView) result.findViewById(R.id.playRecordedVoiceButton);
        playRecordedVoiceIcon.setOnClickListener(v -> this.onPlayVoiceClicked());
        return result;
    }

    private void initOriginalWordAudioButtons(View result) {
        AudioButtonsLayout originalWordAudioButtonsLayout = (AudioButtonsLayout) result.findViewById(R.id.originalWordAudioButtonsLayout);
        // The lambda reads originalWord at click time, not when it is built, so it always uses the
        // word from the latest setAnswer.
        originalWordAudioButtonsLayout.addButtonsForLanguageCode(
                accent -> DialogTTS.showDialog(getFragmentManager(), "dialog_TTS", originalWord, accent),
                getListener().getWordToTranslateLanguage());
    }

    private void initVoiceRecording() {
        voiceRecordingHelper = new VoiceRecordingHelper(getContext());
        voicePlaybackListener = new VoiceRecordingHelper.PlaybackListener() {
            @Override
            public void onPlaybackStarted() {
                setPlayIconColorActive(true);
            }

            @Override
            public void onPlaybackFinished() {
                setPlayIconColorActive(false);
            }
        };
        voiceRecordingListener = new VoiceRecordingHelper.RecordingListener() {
            @Override
            public void onRecordingStarted() {
                setRecordIconActive(true);
            }

            @Override
            public void onRecordingFinished() {
                setRecordIconActive(false);
            }
        };
    }

    private boolean isRecordAudioPermissionGranted() {
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    private void onPlayVoiceClicked() {
        voiceRecordingHelper.playRecordedVoice(voicePlaybackListener);
    }

    private void onRecordVoiceClicked() {
        // Without the permission, this click only shows the permission fragment; no recording
        // starts, so the user has to tap again after granting it.
        if (isRecordAudioPermissionGranted()){
            voiceRecordingHelper.recordVoiceStartStop(voiceRecordingListener);
        } else {
            RecordAudioPermissionFragment.show(getFragmentManager());
        }
    }

    /**
     * While recording the icon is a blue stop sign, and when idle a red microphone; the play icon
     * uses the opposite colours, through getIconColor.
     */
    private void setRecordIconActive(boolean active) {
        if (active) {
            recordVoiceIcon.setImageResource(R.drawable.stop_icon);
            setIconColor(recordVoiceIcon, R.color.blue);
        } else {
            recordVoiceIcon.setImageResource(R.drawable.microphone_icon);
            setIconColor(recordVoiceIcon, R.color.red);
        }
    }

    private void setPlayIconColorActive(boolean active) {
        setIconColor(playRecordedVoiceIcon, getIconColor(active));
    }

    /**
     * Used for both the record and play icons; colorId is a colour resource resolved against the
     * current context.
     */
    private void setIconColor(ImageView playRecordedVoiceIcon, int colorId) {
        ImageViewCompat.setImageTintList(playRecordedVoiceIcon, ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorId)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means onEvent only runs while the fragment
        // is resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        // The icons are reset directly, so neither stays in its active look after the fragment
        // pauses.
        stopVoiceRecordingAndPlayback();
    }

    private void stopVoiceRecordingAndPlayback() {
        voiceRecordingHelper.release();
        setPlayIconColorActive(false);
        setRecordIconActive(false);
    }

    @Override
    public void showCorrectAnswer() {
    }

    @Override
    public void setAnswer(ExerciseWordPair[] answer) {
        // Only the first pair is read, so the array needs at least one element. The extras stay
        // hidden until an enabled ChangeNextButtonAvailabilityEvent arrives.
        ExerciseWordPair pair = answer[0];
        usageExamplesListView.setVisibility(View.INVISIBLE);
        targetMetaDataTextView.setVisibility(View.INVISIBLE);
        this.originalWord = pair.firstWord();
        this.translationWord = pair.secondWord();
        scratchGameView.setAnswer(pair.secondWord());
        translatedWordAudioButtonsLayout.disableButtons();
        recordVoiceButtonsContainer.setVisibility(View.GONE);
        voiceRecordingHelper.deleteVoiceRecording();
    }

    public void onEvent(ChangeNextButtonAvailabilityEvent event) {
        // Only an enabled event reveals anything; a disabled one leaves the views hidden or
        // disabled, as setAnswer left them.
        if (event.isEnabled()) {
            showTTSButtons();
            showRecordVoiceButtons();
            showUsageExamplesList();
            showTargetMetaData();
        }
    }

    private void showRecordVoiceButtons() {
        recordVoiceButtonsContainer.setVisibility(View.VISIBLE);
    }

    private void showTargetMetaData() {
        // Both reveal methods start the shared fade on their view and then make it visible.
        targetMetaDataTextView.startAnimation(fadeInAnimation);
        targetMetaDataTextView.setVisibility(View.VISIBLE);
    }

    private void showUsageExamplesList() {
        usageExamplesListView.startAnimation(fadeInAnimation);
        usageExamplesListView.setVisibility(View.VISIBLE);
    }

    public void showTTSButtons() {
        translatedWordAudioButtonsLayout.enableButtons();
    }

    @Override
    public Games getGame() {
        return Games.SCRATCH_GAME;
    }

    @Override
    public void userSubmittedAnswer() {
        // Always reports one true result, since this game has no wrong answer to record.
        getListener().exerciseHasFinishedWithResult(new boolean[]{true});
    }

    @Override
    protected String getAnalyticsPageName() {
        return "GameScanner";
    }

    @Override
    public Games getGameType() {
        return Games.SCRATCH_GAME;
    }

    @Override
    public int getGameColorResID() {
        return R.color.red;
    }

    @Override
    public int getGameInfoTextResID() {
        return R.string.game_scratch_info;
    }

    @Override
    public int getGameProgressImgResID() {
        return R.drawable.progress_game1;
    }

    @Override
    public void onTranslationRequested(Language.Accent accent) {
        // Speaks translationWord from the latest setAnswer with the accent of the tapped button.
        DialogTTS.showDialog(getFragmentManager(), "dialog_TTS", translationWord, accent);
    }

    @Override
    public void setUsageExamples(List<UsageExample> usageExamples) {
        adapter.setData(usageExamples);
        // Jumps to the first example only when there is at least one; an empty list is just handed
        // to the adapter.
        if (!usageExamples.isEmpty()) {
            usageExamplesListView.setSelection(0);
        }
    }

    @Override
    public void setTargetMetaData(List<WordMetaData> metaDataList) {
        targetMetaDataTextView.setTranslation(metaDataList, null);
    }

    private int getIconColor(boolean theIcon) {
        // Playback in progress tints the play icon red, and finished playback tints it blue.
        return theIcon ? R.color.red : R.color.blue;
    }

}
