/*
 * Maps language codes to Locale objects for the text-to-speech classes.
 */
package com.branorix.tts

import java.util.Locale

object UtilsTts {
    private const val ISO_CODE_SEPARATOR = "_"
    const val GOOGLE_TTS_ENGINE = "com.google.android.tts"

    fun getLocaleFromLanguageIsoCode(languageIsoCode: String): Locale {
        return if (languageIsoCode.contains(ISO_CODE_SEPARATOR)) {
            val language = languageIsoCode.split(ISO_CODE_SEPARATOR)
            // For example, "de_AT" gives Locale("de", "AT"); parts after the second are ignored.
            Locale(language[0], language[1])
        } else {
            Locale(languageIsoCode)
        }
    }
}
