/*
 * Builds and compares sets of accepted answer variants for vocabulary games. Text first goes
 * through abbreviation expansion, using the AbbreviationsProvider list for the current second
 * language. It is then split into comma-separated alternatives, and SynonymsStringBuilder widens
 * the set with optional parenthesised parts and (r,s) endings. checkLexiTestUserAnswer puts the
 * user's answer through the same expansion and splitting, and accepts it when every variant lies
 * in the translation's set. getTextInFullForm separately rewrites a translation for display,
 * expanding abbreviations and spelling out slash and parenthesis alternations.
 */
package com.branorix.games.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.branorix.language.LanguagesWithAbbreviations;
import com.branorix.utils.AbbreviationsProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Synonyms {

    /**
     * A single ellipsis character, removed from answers along with three ASCII dots.
     */
    public static final String THREE_DOTS_SYMBOL = Character.toString('\u2026');
    private LanguagesWithAbbreviations secondLanguage;
    /**
     * When true, a text starting with "to " also yields a variant without it; the two-argument
     * constructor leaves it false.
     */
    private Boolean isEnglishIsSecLang = false;

    /**
     * The four characters that removeApostrophe rewrites to the one at index 0;
     * ifContainsApostrophe reports positions in this table.
     */
    private static char[] apostrophesTable = new char[4];

    static {
        apostrophesTable[0] = '\'';
        apostrophesTable[1] = '`';
        apostrophesTable[2] = '\u2018';
        apostrophesTable[3] = '\u2019';
    }

    private AbbreviationsProvider abbreviationsProvider;

    public Synonyms(LanguagesWithAbbreviations secondLanguage, AbbreviationsProvider abbreviationsProvider) {
        this.secondLanguage = secondLanguage;
        this.abbreviationsProvider = abbreviationsProvider;
    }

    public Synonyms(Boolean isEnglishIsSecLang, LanguagesWithAbbreviations secondLanguage, AbbreviationsProvider abbreviationsProvider) {
        this.isEnglishIsSecLang = isEnglishIsSecLang;
        this.secondLanguage = secondLanguage;
        this.abbreviationsProvider = abbreviationsProvider;
    }

    /**
     * Each step feeds the next. The set from addAlternativeTranslations is widened in place by the
     * parenthesis step and then by the (r,s) step, so the (r,s) step also sees variants the
     * parenthesis step produced.
     */
    public Set<String> produceSetWithTranslations(String baseTranslation) {
        String translation = normalizeAbbreviation(baseTranslation);
        Set<String> translationsSet = addAlternativeTranslations(translation);
        translationsSet = addOptionalParenthesisTranslations(translationsSet);
        translationsSet = addSpecialRSCaseTranslations(translationsSet);
        return translationsSet;
    }

    /**
     * Unlike produceSetWithTranslations, this adds no parenthesis or (r,s) variants, so the user's
     * text is only expanded and split.
     */
    public Set<String> normalizeUserAnswer(String userAnswer) {
        String translation = normalizeAbbreviation(userAnswer);
        return addAlternativeTranslations(translation);
    }

    /**
     * Words are split on single spaces, so an abbreviation key containing a space can never equal
     * a word here; any "[" left in the joined text becomes a comma.
     */
    public String getTextInFullForm(String text) {
        List<String> words = Arrays.asList(text.split(" "));
        List<String> wordsWithoutAbbreviations = getWordsWithoutAbbreviations(words);
        List<String> wordsWithAddedSlashesInsteadSquareBrackets = getWordsWithoutAlternations(wordsWithoutAbbreviations);
        return TextUtils.join(" ", wordsWithAddedSlashesInsteadSquareBrackets).replace("[", ",");
    }

    private List<String> getWordsWithoutAlternations(List<String> wordsWithoutAbbreviations) {
        List<String> resultList = new ArrayList<>();
        for (String word : wordsWithoutAbbreviations) {
            if (isLanguageRoman()) {
                // Only Italian and Spanish words are read as masculine/feminine pairs, and only
                // the first two slash parts are used: "maestro/a" has length 7 minus 1, so it
                // yields "maestro," and "maestr" + "a" = "maestra".
                String[] masculine_feminine = word.split("/");
                if (masculine_feminine.length > 1) {
                    String masculine = masculine_feminine[0]; // master
                    String feminine = masculine_feminine[1]; // a
                    // Math.max keeps the cut at zero when the ending is longer than the masculine
                    // form, so "la/las" gives "" + "las" = "las".
                    String masculineWithoutEnding = masculine.substring(0, Math.max(0, masculine.length() - feminine.length())); // maste
                    resultList.add(masculine + ",");
                    resultList.add(masculineWithoutEnding + feminine);
                    continue;
                }
            }

            // Only the first "(" and first ")" of the word are used; a word lacking either is
            // copied unchanged.
            int indexOfOpeningParenthesis = word.indexOf("(");
            int indexOfClosingParenthesis = word.indexOf(")");

            if (indexOfClosingParenthesis != -1 && indexOfOpeningParenthesis != -1) {
                addWordAlternationsToList(resultList, word, indexOfOpeningParenthesis, indexOfClosingParenthesis);
            } else {
                resultList.add(word);
            }

        }
        return resultList;
    }

    /**
     * Adds the word without the parenthesis, then one entry per non-blank comma-separated option,
     * each with a trailing comma. For example, "word(s)" gives "word," and "words" once the last
     * comma is stripped. When nothing lies outside the parentheses the bare form is skipped, so
     * "(a,b)" gives "a," and "b".
     */
    private void addWordAlternationsToList(List<String> resultList, String word, int indexOfOpeningParenthesis, int indexOfClosingParenthesis) {
        String partWithoutAlternationAtTheBeginning = word.substring(0, indexOfOpeningParenthesis).trim();
        String partWithoutAlternationAtTheEnding = word.substring(indexOfClosingParenthesis + 1).trim();
        String insideParenthesis = word.substring(indexOfOpeningParenthesis + 1, indexOfClosingParenthesis);
        String[] splitedAlternations = insideParenthesis.split(",");
        if (!partWithoutAlternationAtTheBeginning.trim().isEmpty() || !partWithoutAlternationAtTheEnding.trim().isEmpty()) {
            resultList.add(partWithoutAlternationAtTheBeginning + partWithoutAlternationAtTheEnding + ",");
        }
        for (String alternation : splitedAlternations) {
            if (!alternation.trim().isEmpty()) {
                resultList.add(partWithoutAlternationAtTheBeginning + alternation.trim() + partWithoutAlternationAtTheEnding + ",");
            }
        }
        removeCommaFromLastWordInList(resultList);
    }

    /**
     * Requires a non-empty list. The last element is removed and re-added, so it stays last either
     * way, losing one trailing comma if it has one.
     */
    private void removeCommaFromLastWordInList(List<String> resultList) {
        String lastElement = resultList.remove(resultList.size() - 1);
        if (lastElement.endsWith(",")) {
            lastElement = lastElement.substring(0, lastElement.length() - 1);
            resultList.add(lastElement);
        } else {
            resultList.add(lastElement);
        }
    }

    /**
     * For each word, builds a list of the word itself, its expansion from the first key matching
     * case-insensitively, and every key whose value equals that expansion, then keeps the longest.
     * Ties keep the earliest entry, so an unmatched word stays as is. With an entry "abbr" mapped
     * to "abbreviation", the list is ["abbr", "abbreviation", "abbr"] and "abbreviation" wins.
     */
    private List<String> getWordsWithoutAbbreviations(List<String> words) {
        List<Abbreviation> abbreviations = abbreviationsProvider.getAbbreviationsMapForLanguage(secondLanguage);
        List<String> resultList = new ArrayList<>();
        List<String> wordAlternations = new ArrayList<>();
        for (String word : words) {
            // The list is reused across words, so it must be cleared before each word.
            wordAlternations.clear();
            wordAlternations.add(word);
            for (Abbreviation abbreviation : abbreviations) {
                if (abbreviation.getKey().equalsIgnoreCase(word)) {
                    word = abbreviation.getValue();
                    break;
                }
            }
            wordAlternations.add(word);
            for (Abbreviation abbreviation : abbreviations) {
                if (abbreviation.getValue().equalsIgnoreCase(word)) {
                    wordAlternations.add(abbreviation.getKey());
                }
            }
            String longestWordFromAlternations = wordAlternations.get(0);
            for (String alternation : wordAlternations) {
                if (alternation.length() > longestWordFromAlternations.length()) {
                    longestWordFromAlternations = alternation;
                }
            }
            resultList.add(longestWordFromAlternations);
        }
        return resultList;
    }

    /**
     * Both strings lose ellipses, but only the user answer gets its apostrophes unified. If the
     * translation has a bracketed part the user left out, that part is dropped from the
     * translation. The answer passes only when every variant produced from it is among the
     * accepted variants.
     */
    public boolean checkLexiTestUserAnswer(String userAnswer, String translation) {
        String userAnswerTrimmed = removeThreeDots(userAnswer);
        userAnswerTrimmed = removeApostrophe(userAnswerTrimmed);
        Set<String> userAnswerSet = normalizeUserAnswer(userAnswerTrimmed);
        if (containsSquareBrackets(translation) && !containsSquareBrackets(userAnswerTrimmed)) {
            translation = removeSquareBrackets(translation);
        }
        Set<String> appropriateAnswers = produceSetWithTranslationsForLexiTest(translation);
        return appropriateAnswers.containsAll(userAnswerSet);
    }

    private String removeSquareBrackets(String translation) {
        // The lazy match removes each bracketed part together with one following space, so "[the]
        // dog house" becomes "dog house".
        return translation.replaceAll("\\[.*?\\] ?", "");
    }

    private boolean containsSquareBrackets(String translation) {
        return translation.contains("[") && translation.contains("]");
    }

    /**
     * Italian and Spanish switch on the masculine/feminine slash handling in
     * getWordsWithoutAlternations and addAlternativeTranslations.
     */
    private boolean isLanguageRoman() {
        return secondLanguage == LanguagesWithAbbreviations.ITALIAN || secondLanguage == LanguagesWithAbbreviations.SPANISH;
    }

    public Set<String> produceSetWithTranslationsForLexiTest(String baseTranslation) {
        String translation = removeThreeDots(baseTranslation);
        return produceSetWithTranslations(translation);
    }

    public String removeThreeDots(String userAnswer) {
        // After the symbols are removed, runs of whitespace collapse to one space and the ends are
        // trimmed, so "to … go" becomes "to go".
        return userAnswer.replaceAll("(" + THREE_DOTS_SYMBOL + ")|(\\.\\.\\.)", "").replaceAll("\\s+", " ").trim();
    }

    /**
     * Each character found is replaced everywhere by the one at index 0. None of the four is a
     * regex metacharacter, so replaceAll treats them literally.
     */
    public String removeApostrophe(String userAnswer) {
        ArrayList<Integer> indexes = ifContainsApostrophe(userAnswer);
        if (!indexes.isEmpty()) {
            for (int i = 0; i < indexes.size(); i++) {
                userAnswer = userAnswer.replaceAll(Character.toString(apostrophesTable[indexes.get(i)]), "\'");
            }
        }
        return userAnswer;
    }

    private ArrayList<Integer> ifContainsApostrophe(String userAnswer) {
        ArrayList<Integer> result = new ArrayList<Integer>();
        for (int i = 0; i < apostrophesTable.length; i++) {
            if (userAnswer.contains(Character.toString(apostrophesTable[i]))) {
                result.add(i);
            }
        }
        return result;
    }

    /**
     * Each space-separated word is split at "/", and each piece is replaced by the value of a key
     * equal to it, matched case-sensitively. Matching continues through the list, so a later key
     * equal to an earlier value chains the substitution. Keys with spaces can never equal a single
     * piece, so they are gathered and applied afterwards by plain substring replacement on the
     * rejoined text, which also hits them inside longer words.
     */
    private String normalizeAbbreviation(String translation) {
        List<Abbreviation> sourceAbbreviations = abbreviationsProvider.getAbbreviationsMapForLanguage(secondLanguage);
        List<Abbreviation> abbreviationWithSpace = new LinkedList<>();

        List<String[]> listOfStringArraySlashed = getListOfArraysSplittedWithSlash(translation.split(" "));

        for (int i = 0; i < listOfStringArraySlashed.size(); i++) {
            for (int j = 0; j < listOfStringArraySlashed.get(i).length; j++) {
                String inflect = listOfStringArraySlashed.get(i)[j];
                for (Abbreviation abbreviation : sourceAbbreviations) {
                    if (hasSpaceInside(abbreviation)) {
                        abbreviationWithSpace.add(abbreviation);
                    }

                    if (inflect.equals(abbreviation.getKey())) {
                        inflect = abbreviation.getValue();
                    }
                }
                // Writes the result back into the split array, so joinWithSlash rebuilds the text
                // with the substitutions.
                listOfStringArraySlashed.get(i)[j] = inflect;
            }
        }

        List<String> slashSign = joinWithSlash(listOfStringArraySlashed);
        String translationSpacesBack = TextUtils.join(" ", slashSign.toArray());

        for (Abbreviation abbreviation : abbreviationWithSpace) {
            if (translationSpacesBack.contains(abbreviation.getKey())) {
                translationSpacesBack = translationSpacesBack.replace(abbreviation.getKey(), abbreviation.getValue());
            }
        }

        return translationSpacesBack;
    }

    /**
     * A key counts as multi-word when splitting on single spaces gives more than one part. A lone
     * trailing space yields one part, since split drops trailing empty strings.
     */
    private boolean hasSpaceInside(Abbreviation abbreviation) {
        String[] splitedAbbreviationKey = abbreviation.getKey().split(" ");
        if (splitedAbbreviationKey.length > 1) {
            return true;
        }

        return false;
    }

    @NonNull
    private List<String> joinWithSlash(List<String[]> slashSplitWords) {
        List<String> slashSign = new ArrayList<>();
        for (String[] element : slashSplitWords) {
            slashSign.add(TextUtils.join("/", element));
        }
        return slashSign;
    }

    /**
     * String.split drops trailing empty parts, so after rejoining, a word such as "a/" comes back
     * as "a".
     */
    @NonNull
    private List<String[]> getListOfArraysSplittedWithSlash(String[] spaceSeparatedWords) {
        List<String[]> slashSplitWords = new ArrayList<>();
        for (int k = 0; k < spaceSeparatedWords.length; k++) {
            String[] slashAlternatives = spaceSeparatedWords[k].split("/");
            slashSplitWords.add(slashAlternatives);
        }
        return slashSplitWords;
    }

    /**
     * Splits on ", " only when hasAlternatives agrees, adding each trimmed part and its form
     * without a leading "to". For Italian and Spanish, an input ending in "/a" also yields both
     * genders: "maestro/a" gives "maestro" (last two characters cut) and "maestra" (last three
     * cut, final "a" re-added).
     */
    private Set<String> addAlternativeTranslations(String baseTranslation) {
        Set<String> translationsSet = new HashSet<>();

        if (hasAlternatives(baseTranslation)) {
            String[] split = baseTranslation.split(", ");
            for (String s: split) {
                translationsSet.add(s.trim());
                String translationWithoutTo = omitToInVerb(s.trim());
                if (translationWithoutTo != null) {
                    translationsSet.add(translationWithoutTo);
                }
            }
        } else {
            translationsSet.add(baseTranslation);
            String translationWithoutTo = omitToInVerb(baseTranslation);
            if (translationWithoutTo != null) {
                translationsSet.add(translationWithoutTo);
            }
        }
        if (isLanguageRoman()) {
            if ((baseTranslation.length() > 2) && translationEndsWithFeminineForm(baseTranslation)) {
                translationsSet.add(baseTranslation.substring(0, baseTranslation.length() - 2));
                translationsSet.add(baseTranslation.substring(0, baseTranslation.length() - 3) + baseTranslation.charAt(baseTranslation.length() - 1));
            }
        }

        return translationsSet;
    }

    private boolean translationEndsWithFeminineForm(String baseTranslation) {
        return Pattern.compile(".*/a$").matcher(baseTranslation).find();
    }

    /**
     * Only when English is the second language, lower-cases the input. If it starts with "to"
     * followed by whitespace, returns the run of letters, digits, underscores and spaces after it,
     * stopping at any other character. "To Be" gives "be", while "tomato" gives null; null is also
     * returned in every other case.
     */
    public String omitToInVerb(String baseTranslation) {
        if (isEnglishIsSecLang) {
            Matcher m = Pattern.compile("(^to)\\s([\\w\\s]+)").matcher(baseTranslation.toLowerCase());
            if (m.find()) {
                return m.group(2);
            }
        }
        return null;
    }

    /**
     * Text counts as a list of alternatives when it has a comma and the part before the first
     * comma has at most two space-separated words. "to go, to walk" qualifies, but "a big red dog,
     * cat" does not.
     */
    private boolean hasAlternatives(String baseTranslation) {
        String[] split = baseTranslation.split(",");
        return split.length > 1 && split[0].split(" ").length <= 2;
    }

    private Set<String> addOptionalParenthesisTranslations(Set<String> baseTranslation) {
        // Matches only parentheses holding word characters and spaces, so "(r,s)" is left to the
        // next step.
        Pattern pattern = Pattern.compile("\\([\\w\\s]+\\)");
        // Variants are collected apart and added after the loop, because adding to the set being
        // iterated would throw ConcurrentModificationException. A string without a match
        // contributes nothing.
        Set<String> parenthesisTranslation = new HashSet<String>();
        for (String t : baseTranslation) {
            SynonymsStringBuilder builder = new SynonymsStringBuilder();
            Matcher matcher = pattern.matcher(t);
            while (matcher.find()) {
                builder.addParenthesisTranslationBuilder(matcher);
            }
            Set<String> set = builder.computeCombinationsForTranslation(t);
            parenthesisTranslation.addAll(set);
        }
        baseTranslation.addAll(parenthesisTranslation);
        return baseTranslation;
    }

    private Set<String> addSpecialRSCaseTranslations(Set<String> baseTranslation) {
        // Matches word characters directly followed by "(r,s)", such as "object(r,s)". The set is
        // extended in place, as in the parenthesis step.
        Pattern pattern = Pattern.compile("[\\w]+\\(r,s\\)");
        Set<String> rsTranslation = new HashSet<String>();
        for (String t : baseTranslation) {
            SynonymsStringBuilder builder = new SynonymsStringBuilder();
            Matcher matcher = pattern.matcher(t);
            while (matcher.find()) {
                builder.addRSCaseTranslationBuilder(matcher);
            }
            Set<String> set = builder.computeCombinationsForTranslation(t);
            rsTranslation.addAll(set);
        }
        baseTranslation.addAll(rsTranslation);
        return baseTranslation;
    }

    /**
     * Affects later calls only: the abbreviation list and the Italian/Spanish checks read this
     * field on each call.
     */
    public void setSecondLanguage(LanguagesWithAbbreviations secondLanguage) {
        this.secondLanguage = secondLanguage;
    }
}
