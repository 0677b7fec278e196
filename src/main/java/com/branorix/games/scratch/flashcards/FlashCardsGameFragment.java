/*
 * Runs one flash-card lesson screen: a bound FlashCardsService supplies each word pair, and the
 * fragment shows the prompt word and gives the answer to the ScratchGameView. The host activity is
 * told whether the user knew each pair. The service is bound in onStart, then set up in
 * onServiceConnected with the callback, the flipped flag, the selected-words flag and the lesson
 * id from the arguments. Its callback pushes words, box scores and usage examples back into the
 * views. Reveal happens over EventBus: an enabled ChangeNextButtonAvailabilityEvent shows the
 * cached examples, the target metadata, the speech buttons and the voice-recording buttons. The
 * know and don't-know clicks report the current pair and then ask the service for the next one.
 */
package com.branorix.games.scratch.flashcards;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;

import com.branorix.R;
import com.branorix.VocabularyTrainerApplication;
import com.branorix.analytics.Analytics;
import com.branorix.audio.VoiceRecordingHelper;
import com.branorix.dagger.ApplicationComponent;
import com.branorix.database.model.UsageExample;
import com.branorix.database.model.WordMetaData;
import com.branorix.database.model.WordPair;
import com.branorix.games.logic.events.ChangeNextButtonAvailabilityEvent;
import com.branorix.games.logic.events.RecreateUIEvent;
import com.branorix.games.logic.events.ScratchFieldTouchedForFirstTimeEvent;
import com.branorix.games.scratch.ScratchGameView;
import com.branorix.games.scratch.UsageExamplesAdapter;
import com.branorix.games.utils.WordForTranslateTextView;
import com.branorix.language.Language;
import com.branorix.permissions.RecordAudioPermissionFragment;
import com.branorix.tts.AudioButtonsLayout;
import com.branorix.tts.DialogTTS;
import com.branorix.utils.FlashCardBoxesBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FlashCardsGameFragment extends Fragment implements DialogTTS.TTSListener, View.OnClickListener {

    /**
     * Contract the host activity must fulfil: onAttach rejects any activity that does not
     * implement it. initUI reads both languages from it, which works because onAttach runs before
     * onCreateView.
     */
    public interface FlashCardsGameCallback {

        void onKnownButtonClicked(WordPair wordPair);

        void onNotKnownButtonClicked(WordPair wordPair);

        void onLessonCompleted();

        Language getOriginalLanguage();

        Language getTargetLanguage();
    }

    /**
     * Argument keys: newInstance writes them, onCreate reads the two flags, and onServiceConnected
     * reads the lesson id.
     */
    private static String LESSON_ID = "lesson_id";

    private static final String FLIPPED = "flipped";

    private static String USE_SELECTED_WORDS = "use_selected_words";

    private FlashCardsGameCallback gameActivityCallback;

    private AppCompatImageButton mKnowButton;

    private AppCompatImageButton mDontKnowButton;

    private ScratchGameView mScratchGameView;

    private ViewGroup recordVoiceButtonsContainer;

    private ImageView recordVoiceIcon;

    private ImageView playRecordedVoiceIcon;

    private WordForTranslateTextView mWordToTranslateTextView;

    private WordForTranslateTextView targetMetaDataTextView;

    private TextView gameInfoTextView;

    /**
     * Usage examples for the current pair, cached by the service callback and handed to the
     * adapter only when the answer is revealed.
     */
    private List<UsageExample> mUsageExamples;

    private ListView usageExamplesListView;

    private UsageExamplesAdapter adapter;

    private FlashCardBoxesBar mScoreBar;

    /**
     * First word of the current pair. The original-word speech buttons read it at click time, so
     * it stays null until the service sends the first pair.
     */
    private String originalWord;

    private boolean mIsLanguageFlipped;

    private AlphaAnimation fadeInAnimation;

    /**
     * Set only between onServiceConnected and disconnect. onClick and onTranslationRequested use
     * it directly, so they rely on the connection having been made.
     */
    private FlashCardsService mService;

    private AudioButtonsLayout audioButtonsLayout;

    /**
     * Becomes true only in onServiceConnected and is cleared on unbind or disconnect. It makes
     * unbindService a no-op on repeat calls, such as lesson completion followed by onDestroy.
     */
    private boolean mBound;

    private boolean useSelectedWords;

    private VoiceRecordingHelper.RecordingListener voiceRecordingListener;

    private VoiceRecordingHelper.PlaybackListener voicePlaybackListener;

    private VoiceRecordingHelper voiceRecordingHelper;

    /**
     * onCreate throws when no arguments bundle is present, so instances must come from here. The
     * lesson id is read only later, when the service connects.
     */
    public static FlashCardsGameFragment newInstance(int lessonId, boolean flipped, boolean useSelectedWords) {
        FlashCardsGameFragment flashCardsGameFragment = new FlashCardsGameFragment();
        Bundle args = new Bundle();
        args.putInt(LESSON_ID, lessonId);
        args.putBoolean(FLIPPED, flipped);
        args.putBoolean(USE_SELECTED_WORDS, useSelectedWords);
        flashCardsGameFragment.setArguments(args);
        return flashCardsGameFragment;
    }

    @Inject Analytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before onStart, which sends the page-view event through analytics.
        getApplicationComponent().inject(this);
        // Runs before any view exists; the listeners it creates only touch the icons when the
        // helper reports start or finish.
        initVoiceRecording();
        if (getArguments() != null) {
            mIsLanguageFlipped = getArguments().getBoolean(FLIPPED);
            useSelectedWords = getArguments().getBoolean(USE_SELECTED_WORDS);
        } else {
            throw new IllegalArgumentException("Did you send the arguments?");
        }
    }

    private ApplicationComponent getApplicationComponent() {
        return ((VocabularyTrainerApplication) getActivity().getApplication()).getApplicationComponent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = initUI(inflater, container);
        adapter = new UsageExamplesAdapter(getActivity(), new ArrayList<>());
        usageExamplesListView.setAdapter(adapter);
        // One 500 ms fade-in instance is shared by the examples list and the target metadata view,
        // and both start it together on reveal.
        fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(500L);
        // A non-null saved state means the fragment is being recreated, so a RecreateUIEvent is
        // posted on the default bus.
        if (savedInstanceState != null) {
            EventBus.getDefault().post(new RecreateUIEvent());
        }
        return view;
    }

    private View initUI(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.flash_cards_game, container, false);

        mKnowButton = (AppCompatImageButton) view.findViewById(R.id.knowButton);
        mDontKnowButton = (AppCompatImageButton) view.findViewById(R.id.dontKnowButton);
        targetMetaDataTextView = (WordForTranslateTextView) view.findViewById(R.id.textview_target_metadata);
        mKnowButton.setOnClickListener(this);
        mDontKnowButton.setOnClickListener(this);

        mScoreBar = (FlashCardBoxesBar) view.findViewById(R.id.progress_bar_game);

        mScratchGameView = (ScratchGameView) view.findViewById(R.id.scratchGameView1);
        audioButtonsLayout = (AudioButtonsLayout) view.findViewById(R.id.audioButtonsLayout);
        usageExamplesListView = (ListView) view.findViewById(R.id.metaDataListView);

        // Forces the scratch view's height to the value it reports from getScratchHeight,
        // replacing the layout's height.
        ViewGroup.LayoutParams params = mScratchGameView.getLayoutParams();
        params.height = mScratchGameView.getScratchHeight();
        mScratchGameView.setLayoutParams(params);

        mWordToTranslateTextView = (WordForTranslateTextView) view.findViewById(R.id.text_view_translation);

        // The target-language buttons use this fragment as TTSListener, so their clicks land in
        // onTranslationRequested. The original-word buttons get a separate lambda.
        audioButtonsLayout.addButtonsForLanguageCode(FlashCardsGameFragment.this, gameActivityCallback.getTargetLanguage());

        initOriginalWordAudioButtons(view);

        recordVoiceButtonsContainer = (ViewGroup) view.findViewById(R.id.recordVoiceButtonsContainer);
        recordVoiceIcon = (ImageView) view.findViewById(R.id.recordVoiceButton);
        recordVoiceIcon.setOnClickListener(view1 -> onRecordVoiceClicked());

        playRecordedVoiceIcon = (ImageView) view.findViewById(R.id.playRecordedVoiceButton);
        playRecordedVoiceIcon.setOnClickListener(view1 -> onPlayVoiceClicked());

        gameInfoTextView = (TextView) view.findViewById(R.id.text_view_game_info);
        return view;
    }

    /**
     * EventBus handler, received only between onResume and onPause; it hides the game hint once
     * the scratch field is first touched.
     */
    public void onEvent(ScratchFieldTouchedForFirstTimeEvent event) {
        gameInfoTextView.setVisibility(View.GONE);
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

    /**
     * Without RECORD_AUDIO permission, the permission fragment is shown and no recording starts.
     * With permission, each tap toggles recording through the helper.
     */
    private void onRecordVoiceClicked() {
        if (isRecordAudioPermissionGranted()) {
            voiceRecordingHelper.recordVoiceStartStop(voiceRecordingListener);
        } else {
            RecordAudioPermissionFragment.show(getFragmentManager());
        }
    }

    /**
     * Active recording shows a stop icon tinted blue; idle shows the microphone tinted red.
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

    /**
     * Tint comes from getIconColor: red while playback runs, blue otherwise.
     */
    private void setPlayIconColorActive(boolean active) {
        setIconColor(playRecordedVoiceIcon, getIconColor(active));
    }

    private void setIconColor(ImageView imageView, int colorId) {
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorId)));
    }

    private void initOriginalWordAudioButtons(View view) {
        AudioButtonsLayout originalWordAudioButtonsLayout = (AudioButtonsLayout) view.findViewById(R.id.originalWordAudioButtonsLayout);
        // The lambda reads originalWord at click time, so it always speaks the pair currently
        // shown, in the chosen accent.
        originalWordAudioButtonsLayout.addButtonsForLanguageCode(accent -> DialogTTS.showDialog(getFragmentManager(), "dialog_TTS", originalWord, accent), gameActivityCallback.getOriginalLanguage());
    }

    private void bindService() {
        Intent intent = new Intent(getActivity(), FlashCardsService.class);
        // BIND_AUTO_CREATE creates the service if needed; mBound stays false until
        // onServiceConnected fires.
        getActivity().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    private void unbindService() {
        if (mBound) {
            getActivity().unbindService(mConnection);
            mBound = false;
        }
    }

    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBound = true;
            FlashCardsService.Binder binder = (FlashCardsService.Binder) service;
            mService = binder.getService();
            // The callback and both flags are passed before init, so the service is fully
            // configured when the lesson with the argument's id starts.
            mService.setCallback(flashCardServiceCallback);
            mService.setLanguageFlipped(mIsLanguageFlipped);
            mService.setUseSelectedWords(useSelectedWords);
            mService.init(getArguments().getInt(LESSON_ID));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Dropping mService here means later clicks have no service until it reconnects.
            mBound = false;
            mService = null;
        }
    };

    /**
     * Receives the service's updates on the current pair, progress and lesson end, and applies
     * them to the views.
     */
    FlashCardsService.FlashCardServiceCallback flashCardServiceCallback = new FlashCardsService.FlashCardServiceCallback() {

        @Override
        public void onSetNextWordPair(String firstWord, String secondWord, List<WordMetaData> metaDataList, List<WordMetaData> targetMetaDataList) {
            mWordToTranslateTextView.setTranslation(metaDataList, firstWord);
            originalWord = firstWord;

            // Target metadata is shown without a word, only its metadata list; it stays hidden
            // until reveal because setAnswer hides it.
            targetMetaDataTextView.setTranslation(targetMetaDataList, null);
            // Each new pair resets the reveal state through setAnswer.
            setAnswer(secondWord);
        }

        @Override
        public void onLessonCompleted() {
            gameActivityCallback.onLessonCompleted();
            // The activity is notified first, then the service is unbound; mBound keeps later
            // unbind calls from repeating it.
            FlashCardsGameFragment.this.unbindService();
        }

        @Override
        public void onProgressChanged(FlashCardsBoxesScore score) {
            // Passes the learned and total counts per box plus the current box index to the score
            // bar.
            mScoreBar.updateScores(score.getLearnedWordsAsArray(),score.getAllWordsAsArray(),score.getCurrentBoxIndex());
        }

        @Override
        public void onSetUsageExamples(List<UsageExample> usageExamples) {
            // Only cached; the list is filled from it when an enabled
            // ChangeNextButtonAvailabilityEvent arrives.
            mUsageExamples = usageExamples;
        }
    };

    @Override
    public void onClick(View v) {
        // Both buttons report the pair before calling setNextWordPair, so the activity receives
        // the pair the user just judged rather than the next one.
        switch (v.getId()) {
            case R.id.knowButton:
                gameActivityCallback.onKnownButtonClicked(mService.getCurrentWordPair());
                mService.setNextWordPair();
                break;
            case R.id.dontKnowButton:
                gameActivityCallback.onNotKnownButtonClicked(mService.getCurrentWordPair());
                mService.setNextWordPair();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        bindService();
        // Sent on every start, so returning to the screen counts as another page view.
        analytics.sendPageViewEvent("GameFlashCards");
    }

    @Override
    public void onDestroy() {
        unbindService();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, matching the unregister in onPause, so bus events are
        // ignored while the fragment is paused.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        // Releases the helper and resets both icons to idle, so no recording or playback continues
        // off screen.
        stopVoiceRecordingAndPlayback();
    }

    private void stopVoiceRecordingAndPlayback() {
        voiceRecordingHelper.release();
        setPlayIconColorActive(false);
        setRecordIconActive(false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast when the host cannot receive results, before any callback use.
        if (!(activity instanceof FlashCardsGameCallback)) {
            throw new ClassCastException("Activity must implement FlashCardsGameCallback interface");
        }
        gameActivityCallback = (FlashCardsGameCallback) activity;
    }

    @Override
    public void onDetach() {
        // Cleared so the fragment holds no reference to a detached activity.
        gameActivityCallback = null;
        super.onDetach();
    }

    /**
     * Resets the card for a new pair: examples and target metadata are hidden, speech buttons
     * disabled, recording buttons removed, and the previous pair's recording deleted.
     */
    private void setAnswer(String answerWord) {
        usageExamplesListView.setVisibility(View.INVISIBLE);
        targetMetaDataTextView.setVisibility(View.INVISIBLE);
        mScratchGameView.setAnswer(answerWord);
        audioButtonsLayout.disableButtons();
        recordVoiceButtonsContainer.setVisibility(View.GONE);
        voiceRecordingHelper.deleteVoiceRecording();
    }

    /**
     * Only an enabled event reveals the answer extras; a disabled one changes nothing here.
     */
    public void onEvent(ChangeNextButtonAvailabilityEvent event) {
        if (event.isEnabled()) {
            setUsageExamples(mUsageExamples);
            showTTSButtons();
            showRecordVoiceButtons();
            showUsageExamplesList();
            showTargetMetaData();
        }
    }

    private void showRecordVoiceButtons() {
        recordVoiceButtonsContainer.setVisibility(View.VISIBLE);
    }

    private void showUsageExamplesList() {
        usageExamplesListView.startAnimation(fadeInAnimation);
        usageExamplesListView.setVisibility(View.VISIBLE);
    }

    private void showTTSButtons() {
        audioButtonsLayout.enableButtons();
    }

    private void showTargetMetaData() {
        targetMetaDataTextView.startAnimation(fadeInAnimation);
        targetMetaDataTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTranslationRequested(Language.Accent accent) {
        // Speaks the target-side word: normally the pair's second word, but the first when
        // flipped. For example, with the pair (house, Haus) it speaks "Haus" unflipped and "house"
        // flipped.
        String word = mIsLanguageFlipped ? mService.getCurrentWordPair().getFirstWord() : mService.getCurrentWordPair().getSecondWord();
        DialogTTS.showDialog(getFragmentManager(), "dialog_TTS", word, accent);
    }

    private void setUsageExamples(List<UsageExample> usageExamples) {
        adapter.setData(usageExamples);
        // Jumps to the first row only when there is one; an empty list just clears the adapter.
        if (!usageExamples.isEmpty()) {
            usageExamplesListView.setSelection(0);
        }
    }

    /**
     * Lets the host end the session early; it only unbinds, and it is safe to call again because
     * of mBound.
     */
    public void onTrainingInterrupted() {
        unbindService();
    }

    /**
     * Used only for the play icon: true gives red, false gives blue.
     */
    private int getIconColor(boolean activeColor) {
        return activeColor ? R.color.red : R.color.blue;
    }
}
