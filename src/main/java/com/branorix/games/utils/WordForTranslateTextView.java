/*
 * Shows a translation followed by comma-separated WordMetaData values in one styled text.
 * setTranslation builds the plain text and formatText adds spans. The translation gets a pixel
 * size chosen from its length, and the trailing tags get italic style, a size two pixels smaller
 * and a grey color.
 */
package com.branorix.games.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.branorix.R;
import com.branorix.database.model.WordMetaData;

import java.util.List;

public class WordForTranslateTextView extends TextView {

    /**
     * Pixels taken off the translation's size for the tags; it is subtracted after scaling, so
     * density does not multiply it.
     */
    private static final int META_TEXT_SIZE_DIFF = 2;

    /**
     * Read once at construction. It converts the size steps in textSize to pixels, including the
     * user's font scale.
     */
    private float scaledDensity;

    public WordForTranslateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * @param wordText - word text which we want to translate
     * @return Returns text size in pixels according with current word length
     */
    private int textSize(final CharSequence wordText) {
        // The length includes the trailing space setTranslation adds. Under 25 characters gives
        // 20, 25 to 29 gives 18, and longer gives 16; 27 characters at a scaled density of 2.0
        // give 36 pixels, with any fraction cut off.
        final int wordLength = wordText.length();
        final int textSize;
        if (wordLength < 25) {
            textSize = 20;
        } else if (wordLength < 30) {
            textSize = 18;
        } else {
            textSize = 16;
        }
        return (int) (textSize * scaledDensity);
    }

    /**
     * Method concatenates every word's tag(value) to one string.
     *
     * @return String with tags(values) splitted by coma
     */
    private String getMetaData(final List<WordMetaData> metaData) {
        // An empty list gives "". The delimiter is set only after the first value, so "noun" and
        // "formal" give "noun, formal".
        String delimiter = "";
        if (metaData.isEmpty()) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        for (WordMetaData eachMetaData : metaData) {
            result.append(delimiter).append(eachMetaData.getValue());
            delimiter = ", ";
        }
        return result.toString();
    }

    public void setTranslation(List<WordMetaData> metaData, String translation) {
        // A null translation gives an empty prefix; otherwise a trailing space separates it from
        // the tags.
        final String translatePrefix = translation == null ? "" : translation + " ";
        final String tags = getMetaData(metaData);
        final String text = translatePrefix + tags;
        setText(formatText(translatePrefix, tags, text));
    }

    private Spannable formatText(final String translationText, final String tags, final String text) {
        final Spannable spannableText = new SpannableString(text);
        final int wordTextSize = formatWord(translationText, text, spannableText);
        // Tag spans are set only when there are tags, so an empty list leaves just the translation
        // span.
        if (tags.length() > 0) {
            formatMetaData(wordTextSize, tags, text, spannableText);
        }
        return spannableText;
    }


    private void formatMetaData(final int wordTextSize, final String tags, final String text, final Spannable spannableText) {

        // Tags are always the tail of text, so their start follows from the two lengths.
        final int tagsBeginIndex = text.length() - tags.length();
        //tag - italic text style
        spannableText.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), tagsBeginIndex, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //tag - slightly smaller text size
        spannableText.setSpan(new AbsoluteSizeSpan(wordTextSize - META_TEXT_SIZE_DIFF), tagsBeginIndex, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //tag - grey text color
        spannableText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.darkest_grey)), tagsBeginIndex,
                text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private int formatWord(final String translationText, final String text, final Spannable spannableText) {
        // translationText is the prefix of text, so indexOf returns 0 and the span covers exactly
        // the prefix. The size is returned so the tags can be sized relative to it.
        final int wordTextSize = textSize(translationText);
        //word - bigger text size
        spannableText.setSpan(new AbsoluteSizeSpan(wordTextSize), text.indexOf(translationText), translationText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return wordTextSize;
    }

}
