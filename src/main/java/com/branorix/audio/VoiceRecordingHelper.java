/*
 * Records microphone audio into one fixed file in the app's private files directory and plays that
 * file back. Two flags, isRecordingVoice and isPlayingVoice, keep recording and playback from
 * running at the same time. recordVoiceStartStop toggles recording, and playRecordedVoice plays
 * only when neither is active. Each operation reports start and finish to an optional listener,
 * and a failure is reported only as finished. release frees any active recorder or player and
 * clears both flags.
 */
package com.branorix.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

public class VoiceRecordingHelper {

    private static final String PATH_SEPARATOR = "/";
    private static final String RECORDING_FILE_NAME = "voice_record.3gp";


    /**
     * Set once in the constructor as "<filesDir>/voice_record.3gp", so each new recording
     * overwrites the last one, and playback and deletion use the same file.
     */
    private String recordingFileAbsolutePath;

    private MediaRecorder mediaRecorder;
    private MediaPlayer mediaPlayer;
    /**
     * A call that would start something is ignored while the other flag is set, and the listener
     * gets no callback.
     */
    private boolean isPlayingVoice;
    private boolean isRecordingVoice;

    public VoiceRecordingHelper(Context context) {
        recordingFileAbsolutePath = context.getFilesDir().getAbsolutePath() + PATH_SEPARATOR + RECORDING_FILE_NAME;
    }

    /**
     * Does nothing while playing or recording, so a second call during playback cannot create a
     * second player.
     */
    public void playRecordedVoice(PlaybackListener listener) {
        if (!isPlayingVoice && !isRecordingVoice) {
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(recordingFileAbsolutePath);
                mediaPlayer.prepare();
                mediaPlayer.start();
                // The completion callback frees the player and clears the flag, so a later call
                // can play again.
                mediaPlayer.setOnCompletionListener(player -> {
                    mediaPlayer.release();
                    mediaPlayer = null;
                    isPlayingVoice = false;
                    if (listener != null) {
                        listener.onPlaybackFinished();
                    }
                });
                // Set only after prepare and start succeed, so a failed attempt leaves playback
                // idle.
                isPlayingVoice = true;
                if (listener != null) {
                    listener.onPlaybackStarted();
                }

            } catch (IOException e) {
                // On a read or prepare failure the player is freed and the listener gets
                // onPlaybackFinished without onPlaybackStarted.
                e.printStackTrace();
                mediaPlayer.release();
                mediaPlayer = null;
                if (listener != null) {
                    listener.onPlaybackFinished();
                }
            }
        }
    }

    /**
     * The first call starts recording and the next call stops it. Both are ignored while playback
     * runs.
     */
    public void recordVoiceStartStop(RecordingListener listener) {
        if (!isPlayingVoice) {
            if (isRecordingVoice) {
                stopVoiceRecording(listener);
            } else {
                startVoiceRecording(listener);
            }
        }
    }

    private void stopVoiceRecording(RecordingListener listener) {
        if (mediaRecorder != null) {
            try {
                // MediaRecorder.stop throws RuntimeException when no audio was captured, for
                // example when stop follows start almost at once. The exception is caught so the
                // recorder is still released.
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
        // The flag reset and the finished callback happen even when no recorder exists.
        isRecordingVoice = false;
        if (listener != null) {
            listener.onRecordingFinished();
        }
    }

    private void startVoiceRecording(RecordingListener listener) {
        mediaRecorder = new MediaRecorder();
        // MediaRecorder requires the audio source before the output format, and the format before
        // the encoder and prepare. Reordering these calls throws IllegalStateException.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mediaRecorder.setOutputFile(recordingFileAbsolutePath);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
            isRecordingVoice = true;
            if (listener != null) {
                listener.onRecordingStarted();
            }
        } catch (IOException e) {
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
            if (listener != null) {
                listener.onRecordingFinished();
            }
        }
    }

    /**
     * Removes the shared recording file if it exists. A later playRecordedVoice then fails its
     * prepare and reports finished.
     */
    public void deleteVoiceRecording() {
        File file = new File(recordingFileAbsolutePath);
        if (file.exists()) {
            file.delete();
        }
    }

    public interface RecordingListener {
        void onRecordingStarted();

        void onRecordingFinished();
    }

    public interface PlaybackListener {
        void onPlaybackStarted();

        void onPlaybackFinished();
    }

    /**
     * Resets both flags without calling the listeners, so callers get no finished callback for
     * work cut short here.
     */
    public void release() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPlayingVoice = false;
        isRecordingVoice = false;
    }

}
