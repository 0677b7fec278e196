/*
 * Expands one translation string into every variant obtained by choosing one option for each
 * matched block. Callers add one block per regex match, in match order. They then call
 * computeCombinationsForTranslation once, with the same string the matcher ran on, since block
 * offsets index into it. Each block holds an option set: either a parenthesised word with its bare
 * and empty forms, or an (r,s) word with its plain, s and r forms. The cartesian product of these
 * sets is built recursively, and each combination is spliced into the string.
 */
package com.branorix.games.utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;

class SynonymsStringBuilder {

    /**
     * Blocks arrive in ascending start order, because Matcher.find reports matches left to right
     * without overlap.
     */
    ArrayList<SynonymBlock> blocksList = new ArrayList<>();

    void addParenthesisTranslationBuilder(Matcher matcher) {
        blocksList.add(SynonymBlock.initParenthesisTranslationBuilder(matcher.start(), matcher.end(), matcher.group()));
    }

    void addRSCaseTranslationBuilder(Matcher matcher) {
        blocksList.add(SynonymBlock.initRSTranslationBuilder(matcher.start(), matcher.end(), matcher.group()));
    }

    /**
     * With no blocks, produceAllCombination throws and an empty set is returned, so a string
     * without matches adds no variants. Blocks are replaced from last to first, so a replacement
     * of a different length cannot shift offsets still to be used. Index size - j picks the value
     * for block j - 1 because values come in reverse set order. For example, "(big) red (old) car"
     * has blocks [0,5) and [10,15), giving nine variants such as "red old car".
     */
    Set<String> computeCombinationsForTranslation(String baseTranslation) {
        Set<String> finalTranslations = new HashSet<>();

        ArrayList<ArrayList<Object>> combinationsList;
        try {
            combinationsList = produceAllCombination(getBlocksList());
        } catch (IllegalArgumentException e) {
            return finalTranslations;
        }

        for (ArrayList<Object> combination : combinationsList) {
            StringBuilder builder = new StringBuilder();
            builder.append(baseTranslation);
            for (int j = blocksList.size(); j > 0; j--) {
                SynonymBlock currentBlock = blocksList.get(j - 1);
                builder.replace(currentBlock.start, currentBlock.end, (String) combination.get(blocksList.size() - j));
            }

			/*Clear obtained translation
               result
			 */
            finalTranslations.add(trimExtraSpaces(builder.toString()));
        }

        return finalTranslations;
    }

    /**
     * Collapses the double or edge spaces left when a block is replaced by the empty string.
     */
    private String trimExtraSpaces(String word) {
        return word.replaceAll("\\s+", " ").trim();
    }

    /**
     * One replaceable span of the translation, with start inclusive and end exclusive as Matcher
     * reports them, plus the options that may fill it.
     */
    private static class SynonymBlock {
        private int start = -1;
        private int end = -1;
        private Set<String> possibleStrings;

        private SynonymBlock(int start, int end, Set<String> possibleStrings) {
            this.start = start;
            this.end = end;
            this.possibleStrings = possibleStrings;
        }

        private SynonymBlock(Set<String> possibleStrings) {
            this.possibleStrings = possibleStrings;
        }

        /**
         * The last five characters are the "(r,s)" suffix, so cutting them leaves the stem. The
         * builder then gains "s", and that "s" is swapped for "r", giving four options.
         */
        static SynonymBlock initRSTranslationBuilder(int start, int end, String rsWord) {
            Set<String> rsTranslationsSet = new HashSet<String>();

			/*
			 Add word: object(r,s)
			 */
            rsTranslationsSet.add(rsWord);

            StringBuilder builder = new StringBuilder();
            builder.append(rsWord);

			/*
			 Add word: object
			 */
            builder.replace(rsWord.length() - 5, rsWord.length(), "");
            rsTranslationsSet.add(builder.toString());

			/*
			 Add word: objects
			 */
            builder.append("s");
            rsTranslationsSet.add(builder.toString());

			/*
			 Add word: objectr
			 */
            builder.replace(builder.length() - 1, builder.length(), "r");
            rsTranslationsSet.add(builder.toString());

            return new SynonymBlock(start, end, rsTranslationsSet);
        }

        /**
         * The empty option lets the whole parenthesised part disappear; the extra spaces this
         * leaves are collapsed later by trimExtraSpaces.
         */
        static SynonymBlock initParenthesisTranslationBuilder(int start, int end, String parenthesisWord) {
            Set<String> parenthesisTranslationsSet = new HashSet<String>();

			/*
			 Add word with parentheses
			 */
            parenthesisTranslationsSet.add(parenthesisWord);
			/*
			 Add empty String
			 */
            parenthesisTranslationsSet.add("");
			/*
			 Add word without parentheses
			 */
            String translationWithoutParens = parenthesisWord.replaceAll("[\\(\\)]", "");
            parenthesisTranslationsSet.add(translationWithoutParens);

            return new SynonymBlock(start, end, parenthesisTranslationsSet);
        }
    }

    /**
     * Sets are listed in block order, which both the combination order and the splice loop rely
     * on.
     */
    private ArrayList<Set<String>> getBlocksList() {
        ArrayList<Set<String>> possibleSynonymsList = new ArrayList<>();
        for (SynonymBlock block : this.blocksList) {
            possibleSynonymsList.add(block.possibleStrings);
        }
        return possibleSynonymsList;
    }

    /**
     * Function that produces all possible combinations taking one value from each set.
     *
     * @return Function returns ArrayList with all possible combinations; values of each
     * combination are stored in reverse order of the sets
     * @throws IllegalArgumentException In case when the list of sets is empty
     */
    private ArrayList<ArrayList<Object>> produceAllCombination(ArrayList<Set<String>> listOfSets) throws IllegalArgumentException {
        if (listOfSets.size() < 1) {
            throw new IllegalArgumentException("Insufficient arguments number");
        }

        // A single set is wrapped value by value into one-element lists, without recursion.
        if (listOfSets.size() == 1) {
            ArrayList<ArrayList<Object>> oneSetResult = new ArrayList<>();
            for (Set<String> set : listOfSets) {
                for (String value : set) {
                    ArrayList<Object> newConst = new ArrayList<>();
                    newConst.add(value);
                    oneSetResult.add(newConst);
                }
            }
            return oneSetResult;
        }

        // Storing into a HashSet array works because both factory methods create HashSet option
        // sets.
        Object[] setArray = listOfSets.toArray(new HashSet[0]);
        return produceCombinations(0, (Set<?>[]) setArray);
    }

    /**
     * Recurses from currentSet to the end. The end case returns one empty list, and each level
     * appends its own value after the deeper ones, so each list ends with the first set's value.
     * {a1,a2} and {b1} give [b1,a1] and [b1,a2]. The count is the product of set sizes, and each
     * call builds new lists, so appending cannot touch other combinations.
     */
    private ArrayList<ArrayList<Object>> produceCombinations(int currentSet, Set<?>[] setArray) {
        ArrayList<ArrayList<Object>> results = new ArrayList<>();
        if (currentSet == setArray.length) {
            results.add(new ArrayList<>());
        } else {
            Set<?> localSet = setArray[currentSet];
            for (Object value : localSet) {
                for (ArrayList<Object> tempNested : produceCombinations(currentSet + 1, setArray)) {
                    tempNested.add(value);
                    results.add(tempNested);
                }
            }
        }
        return results;
    }

}
