/*
 * Shows imported vocabulary as a mixed RecyclerView list of four row kinds: direction headers,
 * arab headers, rom headwords and translations. Each item's type enum ordinal serves as the view
 * type, so getItemViewType, onCreateViewHolder and onBindViewHolder all dispatch on the same enum
 * to pick a layout, a holder and a bind method. The item list is held by reference and replaced
 * through updateData, which redraws every row. Taps on translation rows are forwarded to the
 * listener given at construction.
 */
package com.branorix.vocabulary.importVocabulary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branorix.R;

import java.util.ArrayList;

public class ImportVocabularyRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read by position in every callback, so it must not be null once the adapter is attached.
     */
    private ArrayList<ImportVocabularyListItemModel> itemsList;
    private TranslationOnClickListener translationOnClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        // Turns the ordinal from getItemViewType back into the enum; any type other than the three
        // listed falls to the direction header layout.
        switch (ImportVocabularyItemType.values()[viewType]) {
            case ARAB:
                view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.imported_header, viewGroup, false);
                viewHolder = new ArabViewHolder(view);
                break;
            case ROM:
                view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.imported_rom, viewGroup, false);
                viewHolder = new RomViewHolder(view);
                break;
            case TRANSLATION:
                view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.imported_arab, viewGroup, false);
                viewHolder = new TranslationViewHolder(view);
                break;
            default:
                view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.import_vocabulary_direction_cell, viewGroup, false);
                viewHolder = new DirectionHeaderViewHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The holder's cast below relies on it having been created for this same position's type,
        // which holds because the view type is derived from the item type.
        ImportVocabularyListItemModel currentItem = itemsList.get(position);
        switch (currentItem.getType()) {
            case ARAB:
                bindArab((ArabViewHolder) viewHolder, itemsList.get(position).getArab());
                break;
            case ROM:
                bindRom((RomViewHolder) viewHolder, itemsList.get(position).getRom());
                break;
            case TRANSLATION:
                bindTranslation((TranslationViewHolder) viewHolder, itemsList.get(position).getTranslation());
                break;
            default:
                bindDirectionHeader((DirectionHeaderViewHolder) viewHolder, itemsList.get(position).getHeader());
                break;

        }

    }

    private void bindDirectionHeader(DirectionHeaderViewHolder viewHolder, String header) {
        viewHolder.header.setText(header);
    }

    private void bindArab(ArabViewHolder viewHolder, Arab arab) {
        viewHolder.header.setText(arab.getHeader());
    }

    /**
     * Swaps the list reference and redraws all rows; notifyDataSetChanged gives no per-item
     * animation.
     */
    public void updateData(ArrayList<ImportVocabularyListItemModel> newItemsList) {
        this.itemsList = newItemsList;
        notifyDataSetChanged();

    }

    private void bindTranslation(TranslationViewHolder viewHolder, final Translation trans) {
        viewHolder.translation.setText(trans.getTarget());
        viewHolder.source.setText(trans.getSource());
        // Joins the source tag values into one parenthesised string, for example values m and f
        // become "(m, f)"; a separator is added only when another value follows.
        String tags = "";
        if (trans.getTags().getSource().size() > 0) {
            tags += "(";

            for (int i = 0; i < trans.getTags().getSource().size(); i++) {
                tags += trans.getTags().getSource().get(i).getValue();
                if (i + 1 < trans.getTags().getSource().size()) {
                    tags += ", ";
                }
            }
            tags += ")";
            viewHolder.tagsSource.setText(tags);
            viewHolder.tagsSource.setVisibility(View.VISIBLE);
        } else {
            // Hidden rather than left alone, so a recycled row does not keep the tags of the
            // translation it showed before.
            viewHolder.tagsSource.setVisibility(View.GONE);
        }
        // Set again on every bind, replacing the old listener, so a recycled row reports the
        // Translation it currently shows.
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                translationOnClickListener.onClick(trans);
            }
        });
    }

    private void bindRom(RomViewHolder viewHolder, Rom rom) {
        viewHolder.word.setText(rom.getHeadword());
        viewHolder.wordClass.setText(rom.getWordclass());
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The ordinal is the view type that onCreateViewHolder turns back into the enum.
        return itemsList.get(position).getType().ordinal();
    }

    /**
     * Receives the Translation of the tapped row.
     */
    public interface TranslationOnClickListener {
        void onClick(Translation translation);
    }

    public ImportVocabularyRecycleAdapter(ArrayList<ImportVocabularyListItemModel> itemsList, TranslationOnClickListener listener) {
        this.itemsList = itemsList;
        this.translationOnClickListener = listener;
    }

    private class DirectionHeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView header;

        public DirectionHeaderViewHolder(View view) {
            super(view);
            this.header = (TextView) view.findViewById(R.id.direction_header);
        }
    }

    private class ArabViewHolder extends RecyclerView.ViewHolder {
        private final TextView header;

        public ArabViewHolder(View view) {
            super(view);
            this.header = (TextView) view.findViewById(R.id.tv_header);
        }
    }

    private class RomViewHolder extends RecyclerView.ViewHolder {
        private final TextView word;
        private final TextView wordClass;


        public RomViewHolder(View view) {
            super(view);
            this.word = (TextView) view.findViewById(R.id.tv_word);
            this.wordClass = (TextView) view.findViewById(R.id.tv_word_class);
        }
    }

    private class TranslationViewHolder extends RecyclerView.ViewHolder {
        private final TextView translation;
        private final TextView source;
        private final TextView tagsSource;
        private final View view;

        public TranslationViewHolder(View view) {
            super(view);
            // The root view is kept so bindTranslation can attach the row's click listener.
            this.view = view;
            this.source = (TextView) view.findViewById(R.id.tv_word);
            this.tagsSource = (TextView) view.findViewById(R.id.tv_word_class);
            this.translation = (TextView) view.findViewById(R.id.tv_word_trans);
        }
    }


}
