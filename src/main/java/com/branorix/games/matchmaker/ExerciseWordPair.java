/*
 * Wraps a WordPair and a LanguageProvider and presents them in exercise order: when flipLanguages
 * is set, firstWord and firstLanguage return the pair's second word and second ISO code, while
 * secondWord and secondLanguage return the first ones. The wrapped pair and provider are read on
 * each call rather than copied, so later changes to them show through.
 */
package com.branorix.games.matchmaker;

import com.branorix.database.model.WordPair;
import com.branorix.language.LanguageProvider;

import java.util.List;

/**
 * Container for WordPair, that allows to fake that the pair is interpreted other way round for
 * particular exercises.
 * 
 * 
 */
public class ExerciseWordPair {
	private LanguageProvider languageProvider;
	private WordPair wordPair;
	/**
	 * Set only in the constructor; true swaps words and language codes together, so each word
	 * stays paired with its own language code.
	 */
	private boolean flipLanguages;
    private List<String> alternativeLexiAnswers;

	public ExerciseWordPair(LanguageProvider languageProvider, WordPair wordPair,
			boolean flipLanguages, final List<String> alternativeLexiAnswers) {
		this.languageProvider = languageProvider;
		this.wordPair = wordPair;
		this.flipLanguages = flipLanguages;
        this.alternativeLexiAnswers = alternativeLexiAnswers;
	}

	public WordPair wordPair() {
		return wordPair;
	}

	public String firstWord() {
		if (flipLanguages) {
			return wordPair.getSecondWord();
		} else {
			return wordPair.getFirstWord();
		}
	}

	public String secondWord() {
		if (flipLanguages) {
			return wordPair.getFirstWord();
		} else {
			return wordPair.getSecondWord();
		}
	}

	public String firstLanguage() {
		if (flipLanguages) {
			return languageProvider.getSecondISOCode();
		} else {
			return languageProvider.getFirstISOCode();
		}
	}

	public String secondLanguage() {
		if (flipLanguages) {
			return languageProvider.getFirstISOCode();
		} else {
			return languageProvider.getSecondISOCode();
		}
	}

    /**
     * Alternative answers accepted for this pair.
     */
    public List<String> getAlternativeLexiAnswers() {
        return alternativeLexiAnswers;
    }
}
