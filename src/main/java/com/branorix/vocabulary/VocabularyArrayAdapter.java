/*
 * Backs the vocabulary list of one lesson. It loads the lesson's word pairs from the activity's
 * DAO and renders each row with the words, usage examples, a score circle and action buttons. It
 * also keeps a set of selected pairs. Two modes share that set: normal mode shows the row buttons
 * and ignores row taps, while multi-select mode hides them and toggles a row on each tap. The
 * owning listener is told when the selection changes between empty and non-empty. The sort methods
 * reorder the loaded list in place until the next refreshData reloads it.
 */
package com.branorix.vocabulary;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branorix.R;
import com.branorix.base.Const;
import com.branorix.database.model.Lesson;
import com.branorix.database.model.UsageExample;
import com.branorix.database.model.WordPair;
import com.branorix.database.utils.WordPairsAlphabeticalComparator;
import com.branorix.database.utils.WordPairsByCreationDateAndExternalIdLowestFirstComparator;
import com.branorix.database.utils.WordPairsByScoreLowestFirstComparator;
import com.branorix.utils.CircleScoreBar;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class VocabularyArrayAdapter extends BaseAdapter {

    private final VocabularyActivity context;
    private VocabularyArrayAdapterListener listener;
    private Lesson lesson;
    private List<WordPair> list;
    /**
     * Live set of chosen pairs, matched by WordPair equals and hashCode; getView highlights a row
     * whenever its pair is in here.
     */
    private HashSet<WordPair> selectedWords;
    /**
     * normalMode starts true, so rows cannot be selected until setMultipleSelectMode is called;
     * isInSelectForTrainingMode caps how many pairs taps may add.
     */
    private boolean normalMode = true, hasTTS, isInSelectForTrainingMode;

    public VocabularyArrayAdapter(VocabularyActivity activity, Lesson lesson, VocabularyArrayAdapterListener listener, boolean hasTTS, boolean isInSelectForTrainingMode) {
        selectedWords = new HashSet<>();

        this.lesson = lesson;
        this.context = activity;
        this.listener = listener;
        this.hasTTS = hasTTS;
        this.isInSelectForTrainingMode = isInSelectForTrainingMode;

        // Loads the list at once, so the activity's helper and DAO must already be usable when the
        // adapter is built.
        refreshData();
    }

    public void setNormalMode() {
        normalMode = true;
        // Clears the selection so no stale highlights remain; unlike setMultipleSelectMode, the
        // listener is not called here.
        selectedWords.clear();
        notifyDataSetChanged();
    }

    public void setMultipleSelectMode() {
        normalMode = false;
        selectedWords.clear();
        // Starts from an empty selection, so the listener's buttons stay disabled until the first
        // row is tapped.
        listener.enableMultiSelectButtons(false);
        notifyDataSetChanged();
    }

    public void setSelectedWords(List<WordPair> selectedWords) {
        // Copies the given list into a fresh set, so later changes to the caller's list do not
        // touch the selection, and duplicates collapse into one entry.
        this.selectedWords = new HashSet<>(selectedWords);
        listener.enableMultiSelectButtons(this.selectedWords.size() > 0);
        notifyDataSetChanged();
    }

    public void refreshData() {
        // Replaces the list with the DAO's order, which discards any sort or reversal done through
        // the methods below.
        list = context.getHelper().wordPairsDao().sortedWordPairs(lesson);
        if (list.isEmpty()) {
            // An empty lesson still reaches the notify call, so the view shows no rows while the
            // activity handles the empty case.
            context.noWordsAvailable();
        }
        notifyDataSetChanged();
    }

    public HashSet<WordPair> getSelectedWords() {
        // Returns the live set, not a copy: changes made by the caller alter what getView
        // highlights.
        return selectedWords;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    public int getPosition(WordPair word) {
        // Uses equals and returns the first matching index, or -1 when the pair is not loaded.
        return list.indexOf(word);
    }

    @Override
    public WordPair getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder holder;

        // Row views are recycled: a new view stores its holder as a tag and a reused view reads it
        // back, so every setter below must overwrite state left by the previous row.
        if (view == null) {
            view = context.getLayoutInflater().inflate(R.layout.vocabulary_list_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.word.setText(list.get(position).getFirstWord());
        holder.translation.setText(list.get(position).getSecondWord());

        // The order matters. setScore makes the sound button visible in normal mode and
        // initSoundButton then hides it when there is no TTS; initSoundButton also replaces the
        // sound listener set here.
        addButtonsClickListeners(position, holder);
        fillUsageExamples(position, holder);
        setScore(position, holder);
        initSoundButton(holder, position);
        setItemViewBackgroundColor(view, selectedWords.contains(list.get(position)));
        addOnItemClickListener(view, position);
        return view;

    }

    private void setItemViewBackgroundColor(View view, boolean isSelected) {
        if (isSelected) {
            view.setBackgroundColor(view.getResources().getColor(R.color.selected_vocabulary_background));
        } else {
            view.setBackgroundColor(view.getResources().getColor(R.color.white));
        }
    }

    private void addOnItemClickListener(final View view, final int position) {
        // Taps act only in multi-select mode. The background is set directly on this view instead
        // of through notifyDataSetChanged. The listener is told only when the set goes from 0 to 1
        // item or from 1 to 0.
        view.setOnClickListener(view1 -> {
            if (!normalMode) {
                WordPair wordPair = getItem(position);
                if (selectedWords.contains(wordPair)) {
                    // disable select
                    selectedWords.remove(wordPair);

                    setItemViewBackgroundColor(view, false);
                    if (selectedWords.size() == 0) {
                        listener.enableMultiSelectButtons(false);
                    }
                } else {
                    // Excercises has a limit of 10 selected items
                    if (!isInSelectForTrainingMode || selectedWords.size() < Const.MAX_WORDS_FOR_TRAINING) {
                        // enable select
                        selectedWords.add(wordPair);
                        setItemViewBackgroundColor(view, true);
                        if (selectedWords.size() == 1) {
                            listener.enableMultiSelectButtons(true);
                        }
                    }
                }

            }
        });
    }

    private void addButtonsClickListeners(final int position, ViewHolder holder) {
        holder.button.setOnClickListener(new View.OnClickListener() {
            // The position is captured per binding; because getView replaces this listener every
            // time, a recycled view reports its current row.
            private int pos = position;

            @Override
            public void onClick(View view) {
                listener.onActionsButtonClicked(view, getItem(pos));
            }
        });
        holder.soundButton.setOnClickListener(new View.OnClickListener() {
            private int pos = position;

            @Override
            public void onClick(View view) {
                listener.onSoundButtonClicked(view, getItem(pos));
            }
        });
    }

    private void fillUsageExamples(int position, ViewHolder holder) {
        String usageExamples = "";
        int i = 0;
        // Joins the texts with two line breaks, leaving a blank line between them: examples "a"
        // and "b" give "a\n\nb". An empty result hides the examples view.
        for (UsageExample example : context.usageExamplesDao().usageExamples(list.get(position))) {
            if (usageExamples.length() > 0) {
                usageExamples += "\n";
            }
            if (i++ > 0) {
                usageExamples += "\n";
            }
            usageExamples += example.getText();
        }
        if (!usageExamples.equals("")) {
            holder.examples.setVisibility(View.VISIBLE);
            holder.examples.setText(usageExamples);
        } else {
            holder.examples.setVisibility(View.GONE);
        }
    }

    private void setScore(int position, ViewHolder holder) {
        // The stored score is used as an index into CircleScoreBar.Score.values(), so it must lie
        // between 0 and the constant count minus one, or this throws.
        holder.scoreBar.setScore(CircleScoreBar.Score.values()[list.get(position).getScore().intValue()]);

        // The score bar shows in both modes; only the action and sound buttons depend on the mode.
        if (normalMode) {
            holder.scoreBar.setVisibility(View.VISIBLE);
            holder.button.setVisibility(View.VISIBLE);
            holder.soundButton.setVisibility(View.VISIBLE);
        } else {
            holder.scoreBar.setVisibility(View.VISIBLE);
            holder.button.setVisibility(View.GONE);
            holder.soundButton.setVisibility(View.GONE);
        }
    }

    private void initSoundButton(ViewHolder holder, int position) {
        // With TTS the listener is set again; without it the button is hidden even when setScore
        // made it visible.
        if (hasTTS) {
            holder.soundButton.setOnClickListener(view -> listener.onSoundButtonClicked(view, getItem(position)));
        } else {
            holder.soundButton.setVisibility(View.GONE);
        }
    }

    public void sortAlphabetically() {
        // Sorts the loaded list in place; this order lasts until refreshData reloads from the DAO.
        Collections.sort(list, new WordPairsAlphabeticalComparator());
        notifyDataSetChanged();
    }

    public void sortByCreationDateAndExternalId() {
        Collections.sort(list, new WordPairsByCreationDateAndExternalIdLowestFirstComparator());
        notifyDataSetChanged();
    }

    public void sortByScore() {
        Collections.sort(list, new WordPairsByScoreLowestFirstComparator());
        notifyDataSetChanged();
    }

    public void reverseWordsOrder() {
        // Reverses whatever order is current, so calling it after one of the lowest-first sorts
        // puts the highest first.
        Collections.reverse(list);
        notifyDataSetChanged();
    }

    /**
     * Callbacks to the owning screen: row button taps with the tapped pair, and whether the
     * multi-select actions should be enabled.
     */
    public interface VocabularyArrayAdapterListener {

        void onActionsButtonClicked(View v, WordPair wordPair);

        void onSoundButtonClicked(View v, WordPair wordPair);

        void enableMultiSelectButtons(boolean value);
    }
}
