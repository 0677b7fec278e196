/*
 * Lists the supported languages, each with two flag drawables, an ISO code, a name string resource
 * and its speech accents, and provides lookups and a sort by localized name. The nested Accent
 * enum carries the codes for each accent, an audio flag and its own flag drawable.
 */
package com.branorix.language;

import android.content.Context;

import com.branorix.R;

import java.text.Collator;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum Language {

    /**
     * The first constructor argument, the *_reverted drawable, is stored as flagIconId, and the
     * second, plain drawable is stored as flagIconIdReverted.
     */
    ENGLISH(R.drawable.flagge_en_reverted, R.drawable.flagge_en, "en", R.string.en, Accent.ENGLISH_GB_ACCENT, Accent.ENGLISH_US_ACCENT),
    SPANISH(R.drawable.flagge_es_reverted, R.drawable.flagge_es, "es", R.string.es, Accent.SPANISH_ES_ACCENT, Accent.SPANISH_MX_ACCENT),
    FRENCH(R.drawable.flagge_fr_reverted, R.drawable.flagge_fr, "fr", R.string.fr, Accent.FRENCH_CA_ACCENT, Accent.FRENCH_FR_ACCENT),
    PORTUGUESE(R.drawable.flagge_por_reverted, R.drawable.flagge_por, "pt", R.string.pt, Accent.PORTUGUESE_BR_FLAG, Accent.PORTUGUESE_PT_ACCENT),
    GREEK(R.drawable.flagge_el_reverted, R.drawable.flagge_el, "el", R.string.el, Accent.GREEK_ACCENT),
    GERMAN(R.drawable.flagge_de_reverted, R.drawable.flagge_de, "de", R.string.de, Accent.GERMAN_ACCENT),
    RUSSIAN(R.drawable.flagge_ru_reverted, R.drawable.flagge_ru, "ru", R.string.ru, Accent.RUSSIAN_ACCENT),
    SLOVENIAN(R.drawable.flagge_sl_reverted, R.drawable.flagge_sl, "sl", R.string.sl, Accent.SLOVENIAN_ACCENT),
    TURKISH(R.drawable.flagge_tr_reverted, R.drawable.flagge_tr, "tr", R.string.tr, Accent.TURKISH_ACCENT),
    LATIN(R.drawable.flagge_la_reverted, R.drawable.flagge_la, "la", R.string.la, Accent.LATIN_ACCENT),
    DANISH(R.drawable.flagge_da_reverted, R.drawable.flagge_da, "da", R.string.da, Accent.DANISH_ACCENT),
    CZECH(R.drawable.flagge_cs_reverted, R.drawable.flagge_cs, "cs", R.string.cs, Accent.CZECH_ACCENT),
    HUNGARIAN(R.drawable.flagge_hu_reverted, R.drawable.flagge_hu, "hu", R.string.hu, Accent.HUNGARIAN_ACCENT),
    DUTCH(R.drawable.flagge_nl_reverted, R.drawable.flagge_nl, "nl", R.string.nl, Accent.DUTCH_ACCENT),
    NORWEGIAN(R.drawable.flagge_no_reverted, R.drawable.flagge_no, "no", R.string.no, Accent.NORWEGIAN_ACCENT),
    SWEDISH(R.drawable.flagge_sv_reverted, R.drawable.flagge_sv, "sv", R.string.sv, Accent.SWEDISH_ACCENT),
    JAPANESE(R.drawable.flagge_jp_reverted, R.drawable.flagge_jp, "ja", R.string.jp, Accent.JAPANESE_ACCENT),
    CROATIAN(R.drawable.flagge_cro_reverted, R.drawable.flagge_cro, "hr", R.string.hr, Accent.CROATIAN_ACCENT),
    ITALIAN(R.drawable.flagge_it_reverted, R.drawable.flagge_it, "it", R.string.it, Accent.ITALIAN_ACCENT),
    POLISH(R.drawable.flagge_pl_reverted, R.drawable.flagge_pl, "pl", R.string.pl, Accent.POLISH_ACCENT),
    BULGARIAN(R.drawable.flagge_bg_reverted, R.drawable.flagge_bg, "bg", R.string.bg, Accent.BULGARIAN_ACCENT);

    private int flagIconId;
    private final int flagIconIdReverted;
    private String isoCode;
    private int nameStringId;
    private List<Accent> accents;

    Language(int flagIconId, int flagIconIdReverted, String isoCode, int nameStringId, Accent... accents) {
        this.flagIconId = flagIconId;
        this.flagIconIdReverted = flagIconIdReverted;
        this.isoCode = isoCode;
        this.nameStringId = nameStringId;
        // Arrays.asList wraps the varargs array in a fixed-size list, so the accents cannot be
        // added to or removed.
        this.accents = Arrays.asList(accents);
    }

    public static List<Language> getAllLanguages() {
        // values() returns a new array on each call, so callers may reorder this list without
        // affecting the enum; it is fixed-size, so adding or removing throws.
        return Arrays.asList(Language.values());
    }

    public static List<Language> getAllLanguagesSorted(Context context) {
        // Sorts by the localized names from the given context using the default-locale Collator,
        // so the order follows the device language rather than the constant order.
        List<Language> languages = getAllLanguages();
        Collections.sort(languages, (lang1, lang2) -> {
            String firstLangName = context.getString(lang1.getNameStringId());
            String secondLangName = context.getString(lang2.getNameStringId());
            return Collator.getInstance().compare(firstLangName, secondLangName);
        });
        return languages;
    }

    public static Language fromIsoCode(String isoCode) {
        // Unlike the provider lookup, this matches case-insensitively against every constant ("EN"
        // finds ENGLISH) and returns null when nothing matches.
        for (Language language : Language.values()) {
            if (language.getISOCode().equalsIgnoreCase(isoCode)) {
                return language;
            }
        }
        return null;
    }

    public int getFlagResID() {
        return flagIconId;
    }

    public String getISOCode() {
        return isoCode;
    }

    public List<Accent> getAccents() {
        return accents;
    }

    public boolean hasTTS() {
        // Depends only on the accent list being non-empty; every constant here passes at least one
        // accent, so this is true for each of them, even where no accent has audioSupported set.
        return getAccents().size() > 0;
    }

    public int getFlagIconIdReverted() {
        return flagIconIdReverted;
    }

    public int getNameStringId() {
        return nameStringId;
    }

    public String getLocalizedLanguageName(Context context) {
        return context.getString(nameStringId);
    }

    /**
     * Each accent has an online code, an offline text-to-speech code, a flag saying whether audio
     * is supported, and its own flag drawable.
     */
    public enum Accent {
        BULGARIAN_ACCENT("bg", false, R.drawable.flagge_bg),
        CROATIAN_ACCENT("hr", false, R.drawable.flagge_cro),
        CZECH_ACCENT("cs", true, R.drawable.flagge_cs),
        DANISH_ACCENT("da", true, R.drawable.flagge_da),
        DUTCH_ACCENT("nl", true, R.drawable.flagge_nl),
        ENGLISH_GB_ACCENT("en_gb", true, R.drawable.flagge_en),
        ENGLISH_US_ACCENT("en_us", true, R.drawable.flagge_us),
        FRENCH_CA_ACCENT("fr_ca", true, R.drawable.flagge_ca),
        FRENCH_FR_ACCENT("fr", true, R.drawable.flagge_fr),
        GERMAN_ACCENT("de", true, R.drawable.flagge_de),
        GREEK_ACCENT("el", true, R.drawable.flagge_el),
        HUNGARIAN_ACCENT("hu", true, R.drawable.flagge_hu),
        ITALIAN_ACCENT("it", true, R.drawable.flagge_it),
        JAPANESE_ACCENT("ja", false, R.drawable.flagge_jp),
        LATIN_ACCENT("la", false, R.drawable.flagge_la),
        NORWEGIAN_ACCENT("no", true, R.drawable.flagge_no),
        POLISH_ACCENT("pl", true, R.drawable.flagge_pl),
        PORTUGUESE_PT_ACCENT("pt_pt", true, R.drawable.flagge_por),
        PORTUGUESE_BR_FLAG("pt_br", true, R.drawable.flagge_br),
        RUSSIAN_ACCENT("ru", true, R.drawable.flagge_ru),
        SLOVENIAN_ACCENT("sl", false, R.drawable.flagge_sl),
        SPANISH_ES_ACCENT("es", "es_es", true, R.drawable.flagge_es),
        /**
         * Here the two codes differ: "es_mx" is the accent code and "es_us" the offline TTS code.
         */
        SPANISH_MX_ACCENT("es_mx", "es_us", true, R.drawable.flagge_mx),
        SWEDISH_ACCENT("sv", true, R.drawable.flagge_sv),
        TURKISH_ACCENT("tr", true, R.drawable.flagge_tr);

        private String accentCode, offlineTtsAccentCode;
        private boolean audioSupported;
        private int accentFlagResID;

        Accent(String accentCode, String offlineTtsAccentCode, boolean audioSupported, int accentFlagResID) {
            this.accentCode = accentCode;
            this.audioSupported = audioSupported;
            this.accentFlagResID = accentFlagResID;
            this.offlineTtsAccentCode = offlineTtsAccentCode;
        }

        /**
         * Reuses accentCode as the offline TTS code, so the two codes are equal for every accent
         * built this way.
         */
        Accent(String accentCode, boolean audioSupported, int accentFlagResID) {
            this(accentCode, accentCode, audioSupported, accentFlagResID);
        }

        public boolean isAudioSupported() {
            return audioSupported;
        }

        public int getFlagResId() {
            return accentFlagResID;
        }

        public String getAccentCode() {
            return accentCode;
        }

        public String getOfflineTtsAccentCode() {
            return offlineTtsAccentCode;
        }

    }
}
