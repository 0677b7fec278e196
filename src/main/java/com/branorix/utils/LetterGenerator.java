/*
 * Picks random letters for a game board from per-language alphabets stored in an XML resource.
 * init parses the resource once and keeps every item whose name starts with the language code,
 * keyed by that name. After that, each getLetter call can return a space, or else it chooses a key
 * for uppercase or lowercase, and sometimes special, letters and returns one character from that
 * key's string. A counter caps special letters at a share of the board size.
 */
package com.branorix.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.branorix.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Random;

import org.apache.commons.lang3.RandomStringUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Class randomly generates one letter from specific alphabet set depends on language and capital type
 *
 */
public class LetterGenerator {

	private String mLanguage = null;
	private int mSpecialLetterCounter;
	private int mGameBoarSize;

	private HashMap<String, String> letters;
	private Random randomGenerator;
	/**
	 * The cap on special letters, as a percent of mGameBoarSize.
	 */
	private final static int PERCENT_OF_SPECIAL_LETTER = 30;

	/**
	 * Must be called before getLetter: letters stays null until parsing reaches START_DOCUMENT.
	 */
	public void init(String language, Context context, int gameBoardSize) {

		mLanguage = language;
		mGameBoarSize = gameBoardSize;


		XmlResourceParser parser = context.getResources().getXml(R.xml.alphabet);

		// Parse errors are only printed, so letters can end up partly filled.
		try {
			parseXML(parser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			parser.close();
		}

	}


	/**
	 * generate random letter
	 */
	public char getLetter() {

		randomGenerator = new Random();

		//return space with 0.02 prob
		if (randomGenerator.nextInt(50) == 31)
			return ' ';

		String type = getLetterType();
		// Draws one character from the alphabet string stored under the chosen key.
		return RandomStringUtils.random(1, letters.get(type)).charAt(0);

	}


	private void parseXML(XmlPullParser parser) throws XmlPullParserException,
			IOException {
		int eventType = parser.getEventType();
		String atrValue;
		String currentTag = null;

		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					letters = new HashMap<String, String>();
					break;
				case XmlPullParser.START_TAG:
					currentTag = parser.getName();
					if (currentTag.equals("item")) {
						atrValue = parser.getAttributeValue(null, "name");

						// Keeps only items for the current language. For example, with the
						// language "de", the item "de_uppercase_chars" is kept.
						if (atrValue.startsWith(mLanguage)) {
							letters.put(atrValue, parser.nextText());
						}

					}
					break;

			}
			eventType = parser.next();
		}

	}

	private String getLetterType() {

		randomGenerator = new Random();
		// nextInt() may return a negative number, but % 3 == 0 still holds for about a third of
		// all values, so roughly one letter in three is uppercase.
		int capitalLettersLowProb = randomGenerator.nextInt();
		int specialLettersLowProb = randomGenerator.nextInt();

		String uppercase = "_uppercase_chars";
		String lowercase = "_lowercase_chars";

		String specialUppercase = "_uppercase_special_chars";
		String specialLowercase = "_lowercase_special_chars";

		String letterType;

		if (capitalLettersLowProb % 3 == 0) {
			letterType = mLanguage + uppercase;

			if (specialLettersLowProb % 7 == 0 && ifSpecialLetterAllowed()) {
				// The counter goes up whenever a special letter is allowed, even if the language
				// has no special set and the plain set is used instead.
				mSpecialLetterCounter++;
				if (letters.containsKey(mLanguage + specialUppercase)) {
					letterType = mLanguage + specialUppercase;
				}
			}


		} else {
			letterType = mLanguage + lowercase;

			if (specialLettersLowProb % 7 == 0 && ifSpecialLetterAllowed()) {
				mSpecialLetterCounter++;
				if (letters.containsKey(mLanguage + specialLowercase)) {
					letterType = mLanguage + specialLowercase;
				}
			}
		}

		return letterType;
	}

	private boolean ifSpecialLetterAllowed() {

		// Example: board size 16 and counter 4 gives 25%, which is allowed; counter 5 gives
		// 31.25%, which is not. A board size of 0 gives NaN or infinity, and both block special
		// letters.
		float percent = ((float)mSpecialLetterCounter / (float)mGameBoarSize) * 100;

		return percent < PERCENT_OF_SPECIAL_LETTER;
	}

}
