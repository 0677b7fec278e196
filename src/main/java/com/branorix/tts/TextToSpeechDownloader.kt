/*
 * Sets the Google text-to-speech engine's language to each requested locale unless the engine
 * reports it unsupported. Requests made before the engine's init callback are queued in a list and
 * replayed once it fires; later requests act at once.
 */
package com.branorix.tts

import android.content.Context
import android.speech.tts.TextToSpeech

class TextToSpeechDownloader(context: Context) {
    private val cachedIsoCodesToDownload = mutableListOf<String>()
    private var isTtsReady = false

    private val textToSpeech =
        TextToSpeech(context, TextToSpeech.OnInitListener { onTextToSpeechInit() }, UtilsTts.GOOGLE_TTS_ENGINE)

    private fun onTextToSpeechInit() {
        // The flag is set before the replay so each replayed call takes the ready branch instead
        // of appending to the list being iterated.
        isTtsReady = true
        if (cachedIsoCodesToDownload.isNotEmpty()) {
            cachedIsoCodesToDownload.forEach {
                triggerLanguageDownloadIfItIsNotInstalled(it)
            }
            cachedIsoCodesToDownload.clear()
        }
    }

    fun triggerLanguageDownloadIfItIsNotInstalled(languageIsoCode: String) {
        if (isTtsReady) {
            UtilsTts.getLocaleFromLanguageIsoCode(languageIsoCode).let {
                // Any result except LANG_NOT_SUPPORTED, including missing data, still sets the
                // language.
                if (textToSpeech.isLanguageAvailable(it) != TextToSpeech.LANG_NOT_SUPPORTED) {
                    textToSpeech.language = it
                }
            }
        } else {
            cachedIsoCodesToDownload.add(languageIsoCode)
        }
    }
}
