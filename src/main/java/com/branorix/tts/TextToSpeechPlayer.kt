/*
 * Speaks text in a language code, stops speech, and reports finished or missing-language events.
 */
package com.branorix.tts

interface TextToSpeechPlayer {
    fun startSpeaking(text: String, languageCode: String)
    fun stopSpeaking()
    var languageNotInstalledListener: (() -> Unit)?
    var speakingFinishedListener: (() -> Unit)?
}
