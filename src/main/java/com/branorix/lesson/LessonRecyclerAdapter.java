/*
 * Shows the flat list of header and lesson rows in a RecyclerView, with one layout per
 * ListItemType. getItemViewType returns the row's enum ordinal, and both onCreateViewHolder and
 * onBindViewHolder choose the holder from that type, so the two must stay in step. Header clicks
 * go to OnHeaderClickListener and lesson buttons to LessonListItemListener.
 * refreshDataWithRangeInserted and refreshDataWithRangeRemoved splice lesson rows in or out
 * directly below a given header.
 */
package com.branorix.lesson;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branorix.R;
import com.branorix.database.model.Headline;
import com.branorix.database.model.Lesson;
import com.branorix.language.LanguageFlagsView;
import com.branorix.utils.CircleScoreBar;

import java.util.ArrayList;
import java.util.List;

public class LessonRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty so getItemCount is 0 before the first refresh.
     */
    private List<LessonListItem> itemsList = new ArrayList<>();
    private final LessonListItemListener listener;
    private final String itemsSuffixText;
    private OnHeaderClickListener onHeaderClickListener;

    LessonRecyclerAdapter(final Context context,
                          final LessonListItemListener listener,
                          OnHeaderClickListener onHeaderClickListener) {
        this.listener = listener;
        // The suffix is read once from resources and appended to every word count.
        this.itemsSuffixText = context.getString(R.string.vocabulary_items);
        this.onHeaderClickListener = onHeaderClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
                                      final int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View convertView;

        // Any view type other than HEAD's ordinal gets the lesson layout and holder.
        if (viewType == ListItemType.HEAD.ordinal()) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lesson_list_headline_view_layout, parent, false);
            viewHolder = new HeadlineHolder(convertView);
        } else {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lesson_list_item_view_layout, parent, false);
            viewHolder = new LessonViewHolder(convertView);
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return itemsList.get(position).getType().ordinal();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder,
                                 final int position) {
        final LessonListItem listItem = itemsList.get(position);

        if (listItem.getType() == ListItemType.LESSON) {
            LessonViewHolder lessonViewHolder = (LessonViewHolder) viewHolder;
            bindLesson(lessonViewHolder, (LessonListItemLesson) listItem);
        } else {
            HeadlineHolder headlineHolder = (HeadlineHolder) viewHolder;
            LessonListItemHeader headerLessonListItem =
                    (LessonListItemHeader) listItem;
            bindHeadline(headlineHolder, headerLessonListItem);
        }
    }

    private void bindLesson(final LessonViewHolder lessonViewHolder,
                            final LessonListItemLesson lessonListItem) {
        lessonViewHolder.lessonTitleTextView.setText(lessonListItem.getLesson().getName());
        Float lessonScore = lessonListItem.getLesson().getScore();
        // A null score uses the first Score constant; otherwise the float is truncated and used as
        // an index into Score.values(). For example, 2.7 selects index 2, so scores must stay
        // within that array's range.
        CircleScoreBar.Score score = lessonScore == null
                ? CircleScoreBar.Score.values()[0]
                : CircleScoreBar.Score.values()[lessonScore.intValue()];
        lessonViewHolder.scoreBar.setScore(score);

        // For example, 12 words gives "12 " followed by the suffix string.
        String numberOfItemsText = String.format("%s %s",
                lessonListItem.getLesson().getNumberOfWords(), itemsSuffixText);
        lessonViewHolder.numberOfWordsTextView.setText(numberOfItemsText);

        // Listeners are set again on every bind because holders are recycled; each lambda captures
        // this position's lesson.
        lessonViewHolder.settingsButton.setOnClickListener(
                view -> listener.onClickOptionsButton(view, lessonListItem.getLesson())
        );

        lessonViewHolder.startGameButton.setOnClickListener(
                view -> listener.onClickLessonStartButton(lessonListItem));
    }

    private void bindHeadline(final HeadlineHolder headlineHolder,
                              final LessonListItemHeader headerLessonListItem) {

        Headline headline = headerLessonListItem.getHeadline();
        // The headline text is parsed as HTML, so markup in it is rendered rather than shown
        // literally.
        headlineHolder.headlineTitleTextView.setText(Html.fromHtml(headline.getLocalizedHeadline()));
        headlineHolder.expandImageView.setImageResource(headerLessonListItem.isExpanded()
                ? R.drawable.arrow_blue_down : R.drawable.arrow_blue_right);
        headlineHolder.getView().setOnClickListener(view -> onHeaderClickListener.onHeaderClick(headerLessonListItem));
        // The flag codes come from the header's first lesson row, so binding a header with no
        // lessons throws.
        headlineHolder.languageFlagsView.displayFlags(
                headerLessonListItem.getFirstLanguageCode(),
                headerLessonListItem.getSecondLanguageCode(),
                LanguageFlagsView.Mode.RECYCLER_VIEW
        );
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    /**
     * Replaces the list reference and redraws everything; later splices copy this list instead of
     * changing it.
     */
    void refreshData(List<LessonListItem> newList) {
        itemsList = newList;
        notifyDataSetChanged();
    }

    /**
     * Copies the current list, then inserts newList right after the header. For example, a header
     * at 3 with 4 rows fills positions 4 to 7. The header is also notified as changed so its arrow
     * icon is rebound.
     */
    void refreshDataWithRangeInserted(List<LessonListItem> newList,
                                             final LessonListItemHeader headerLessonListItem) {
        final int position = itemsList.indexOf(headerLessonListItem);

        List<LessonListItem> modifiedItems = itemsList;
        itemsList = new ArrayList<>();
        itemsList.addAll(modifiedItems);
        itemsList.addAll(position + 1, newList);

        notifyItemChanged(position);
        notifyItemRangeInserted(position + 1, newList.size());
    }

    void refreshDataWithRangeRemoved(List<LessonListItem> initialItems,
                                     final LessonListItemHeader headerLessonListItem) {
        final int position = itemsList.indexOf(headerLessonListItem);

        List<LessonListItem> modifiedItems = itemsList;
        itemsList = new ArrayList<>();
        itemsList.addAll(modifiedItems);
        // removeAll drops every element equal to one in initialItems, but the notification assumes
        // they sat directly after the header, as the insert placed them.
        itemsList.removeAll(initialItems);

        notifyItemChanged(position);
        notifyItemRangeRemoved(position + 1, initialItems.size());
    }
    /*
        HEADLINE HOLDER

        Using ButterKnife
    * */
    class HeadlineHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.header_title_text_view)
        TextView headlineTitleTextView;
        @BindView(R.id.flags_view)
        LanguageFlagsView languageFlagsView;
        @BindView(R.id.expand_image_view)
        AppCompatImageView expandImageView;

        /**
         * Keeps the row view so bindHeadline can attach the header click listener to the whole
         * row.
         */
        private View view;

        HeadlineHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            view = itemView;
        }

        public View getView() {
            return view;
        }
    }

    /*
        LESSON HOLDER

        Using ButterKnife
    * */
    class LessonViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.lesson_name_text_view)
        TextView lessonTitleTextView;
        @BindView(R.id.number_of_words_text_view)
        TextView numberOfWordsTextView;
        @BindView(R.id.button_more_options)
        ImageButton settingsButton;
        @BindView(R.id.go_to_lesson_button)
        ImageButton startGameButton;
        @BindView(R.id.score_bar)
        CircleScoreBar scoreBar;

        LessonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Returns null past the end instead of throwing; a negative position is still passed to get.
     */
    public LessonListItem getItem(int position) {
        if (position >= itemsList.size())
            return null;
        return this.itemsList.get(position);
    }

    /**
     * Receives the two lesson row buttons: options with its anchor view, and start with the full
     * row item.
     */
    interface LessonListItemListener {
        void onClickOptionsButton(View view, Lesson lesson);

        void onClickLessonStartButton(LessonListItemLesson lessonListItemLesson);
    }

    /**
     * Receives header row clicks with the clicked header item.
     */
    interface OnHeaderClickListener {
        void onHeaderClick(LessonListItemHeader headerLessonListItem);
    }
}
