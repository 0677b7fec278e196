/*
 * Speaks text through the Google text-to-speech engine after checking that the requested locale's
 * voice data is installed. Until the engine's init callback runs, startSpeaking only stores the
 * text and language, and onTtsInitialized replays that one request. Utterance completion goes to
 * speakingFinishedListener, and any utterance error is reported through
 * languageNotInstalledListener as a missing language.
 */
package com.branorix.tts

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import java.util.Locale

class TextToSpeechPlayerImpl(context: Context) : TextToSpeechPlayer {
    private var isReadyToSpeak = false
    /**
     * Holds text and language code; a second call before initialization overwrites the first, so
     * only the latest request is replayed.
     */
    private var cachedDataToSpeak: Pair<String, String>? = null

    override var speakingFinishedListener: (() -> Unit)? = null
    override var languageNotInstalledListener: (() -> Unit)? = null

    private val textToSpeech =
        TextToSpeech(context, TextToSpeech.OnInitListener { onTtsInitialized() }, UtilsTts.GOOGLE_TTS_ENGINE).apply {
            setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onStart(utteranceId: String?) {}
                override fun onDone(utteranceId: String?) {
                    speakingFinishedListener?.invoke()
                }

                override fun onError(utteranceId: String?) {
                    languageNotInstalledListener?.invoke()
                }
            })
        }

    private fun onTtsInitialized() {
        // Set before the replay so startSpeaking takes the ready branch instead of caching again.
        isReadyToSpeak = true
        if (cachedDataToSpeak != null) {
            startSpeaking(
                cachedDataToSpeak!!.first,
                cachedDataToSpeak!!.second
            )
        }
    }

    override fun startSpeaking(text: String, languageCode: String) {
        val selectedVoiceLocale = UtilsTts.getLocaleFromLanguageIsoCode(languageCode)

        if (isReadyToSpeak) {
            if (isLanguageAvailable(selectedVoiceLocale)) {
                textToSpeech.language = selectedVoiceLocale

                // A millisecond timestamp serves as the utterance id; the progress callbacks
                // ignore it.
                val utteranceId = System.currentTimeMillis().toString()
                // QUEUE_FLUSH drops anything queued or playing, so a new request interrupts the
                // previous one.
                textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId)
            } else {
                languageNotInstalledListener?.invoke()
            }
        } else {
            // we have to cache data and wait for TextToSpeech initialization
            cachedDataToSpeak = Pair(text, languageCode)
        }
    }

    override fun stopSpeaking() {
        if (textToSpeech.isSpeaking) {
            textToSpeech.stop()
        }
    }

    /**
     * An available result is not taken at face value: the locale is applied and the chosen voice's
     * features are checked for the not-installed flag. For example, LANG_AVAILABLE with a voice
     * carrying KEY_FEATURE_NOT_INSTALLED yields false. The engine language stays switched even
     * when false is returned.
     */
    private fun isLanguageAvailable(locale: Locale): Boolean {
        return when (textToSpeech.isLanguageAvailable(locale)) {
            TextToSpeech.LANG_AVAILABLE,
            TextToSpeech.LANG_COUNTRY_AVAILABLE,
            TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE -> {
                // need to check if language is really available
                textToSpeech.language = locale
                val voice = textToSpeech.voice
                voice != null && voice.features != null && !voice.features.contains(TextToSpeech.Engine.KEY_FEATURE_NOT_INSTALLED)

            }
            else -> {
                // any other result means the language is not supported or its data is missing
                false
            }
        }
    }
}
