/*
 * Strips at most one leading article from a trimmed word, using a per-language list of prefixes.
 * newInstance picks a subclass by language code, and each subclass constructor fills the shared
 * articles list that filter reads. filter trims the input, then removes the first listed prefix
 * the text starts with. Codes without a subclass get an empty list, so filter only trims.
 */
package com.branorix.games.matchmaker;

import com.branorix.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Filter of articles in various languages
 *
 */
abstract class ArticlesFilter {
    /** list of prefixes for various languages */
    protected List<String> articles;

    /**
     * @param language the code of language
     * @return filter for that language
     */
    public static ArticlesFilter newInstance(String language) {
        // Codes match exactly and case-sensitively, so "DE" or "de-AT" fall through to the empty
        // filter, and a null language throws NullPointerException.
        if (language.equals("de")) {
            return new GermanFilter();
        } else if (language.equals("el")) {
            return new GreekFilter();
        } else if (language.equals("es")) {
            return new SpanishFilter();
        } else if (language.equals("fr")) {
            return new FrenchFilter();
        } else if (language.equals("it")) {
            return new ItalianFilter();
        } else {
            return new EmptyFilter();
        }
    }

    /**
     * Removes the first matching leading article from the trimmed input.
     *
     * @param input the string to remove articles from
     * @return string without articles
     */
    public String filter(String input) {
        String output = input.trim();
        for (String article : articles) {
            // List order decides which article matches, so a longer form must precede any shorter
            // entry it begins with; for "la o el agua" the Spanish entry "la o el " is reached
            // before "la " and wins.
            if (output.startsWith(article)) {
                output = StringUtils.removePrefix(output, article);
                // Stopping at the first match removes at most one article per call, and the result
                // is not trimmed a second time.
                break;
            }
        }
        return output;
    }

    private static class GermanFilter extends ArticlesFilter {
        private GermanFilter() {
            // The slash and parenthesis forms sit before the bare "der ", "die " and "das " so
            // that a combined form is matched whole.
            articles = Arrays.asList("der/das ", "der/die ", "die/das ",
                    "die/der ", "das/die ", "das/der ", "der (die) ", "der (das) ", "die (das) ",
                    "die (der) ", "der/das ", "das/der ", "die/das ", "das/die ", "der ", "die ", "das ");
        }
    }

    private static class GreekFilter extends ArticlesFilter {
        private GreekFilter() {
            articles = Arrays.asList("ο ", "η ", "ο/η ", "η/ο ", "το ", "οι ", "τα ");
        }
    }

    private static class SpanishFilter extends ArticlesFilter {
        private SpanishFilter() {
            articles = Arrays.asList("las ", "los ", "el(f!) ", "el / la ", "el, la ",
                    "la o el ", "el o la ", "la ", "el ");
        }
    }

    private static class FrenchFilter extends ArticlesFilter {
        private FrenchFilter() {
            articles = Arrays.asList("les[M] ", "les[F] ", "l'(m) ", "le ", "l'(f) ", "le ", "la ");
        }
    }

    private static class ItalianFilter extends ArticlesFilter {
        private ItalianFilter() {
            articles = Arrays.asList("lo ", "il ", "la ", "il/la ", "il, la ", "gli ", "le ",
                    "gli ", "i ");
        }
    }

    private static class EmptyFilter extends ArticlesFilter {
        private EmptyFilter() {
            // An empty list makes filter return the trimmed input unchanged.
            articles = new ArrayList<String>();
        }
    }
}
