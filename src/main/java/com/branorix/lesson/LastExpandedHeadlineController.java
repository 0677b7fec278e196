/*
 * Remembers, per language pair, which headline header in the lesson list was last expanded, using
 * the "preferences" SharedPreferences file. The owner supplies the current list through
 * setLessonListItemModels, the headline through setHeadline and the view container through
 * setExpandableListViewContainer. expandHeaderOnLessonsLoaded reads the stored headline id and
 * asks the container to expand the matching header. saveTheLastExpandedHeaderToPreferences, also
 * reached from collapseHeader, writes the id back, or -1 when nothing stays expanded.
 */
package com.branorix.lesson;

import android.content.Context;
import android.content.SharedPreferences;

import com.branorix.database.model.Headline;
import com.branorix.language.LanguageProvider;

import java.util.List;

public class LastExpandedHeadlineController {

    /**
     * Marks a headline whose id could not be read; findIndexOfHeaderWithId maps it straight to
     * index 0.
     */
    private static final int HEADLINE_HAD_NO_ID = Integer.MAX_VALUE;
    private static final int NO_HEADER_EXPANDED = -1;
    public static final int FIRST_HEADLINE = 0;
    private Context context;
    private LanguageProvider languageProvider;
    /**
     * Holds the id last saved or read; collapseHeader compares against it to decide whether to
     * save.
     */
    private int lastExpandedListHeaderId;
    private Headline headline;
    private List<LessonListItem> lessonListItemModels;
    private ExpandableListViewContainer expandableListViewContainer;

    public LastExpandedHeadlineController(Context context, LanguageProvider languageProvider) {
        this.context = context;
        this.languageProvider = languageProvider;
    }

    public interface ExpandableListViewContainer {
        void expandHeader(LessonListItemHeader lessonListItemHeader);

        void collapseHeader(LessonListItemHeader headerLessonListItemModel);
    }

    /**
     * The id comes from the headline passed to setHeadline. A null headline or a null Integer id
     * throws on unboxing and is caught as HEADLINE_HAD_NO_ID.
     */
    public void saveTheLastExpandedHeaderToPreferences() {
        try {
            lastExpandedListHeaderId = headline.getId();
        } catch (NullPointerException e) {
            lastExpandedListHeaderId = HEADLINE_HAD_NO_ID;
        }
        int headerIndex = findIndexOfHeaderWithId(lastExpandedListHeaderId);

        // Nothing is written when no list is loaded or no header carries the id, so the previously
        // stored value stays.
        if (thereIsNoLessonLoaded() || headerIndex == NO_HEADER_EXPANDED)
            return;

        SharedPreferences sharedPreferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        LessonListItem lastExpandedLessonItem = lessonListItemModels.get(headerIndex);

        // The id is kept only if the item at that index is a header that is still expanded;
        // otherwise -1 is stored, and the next load expands nothing.
        if (lastExpandedLessonItemIsStillExpanded(lastExpandedLessonItem)) {
            saveExpandedHeadlineWithId(editor, lastExpandedListHeaderId);
        } else {
            saveExpandedHeadlineWithId(editor, NO_HEADER_EXPANDED);
        }

        editor.apply();
    }

    private boolean thereIsNoLessonLoaded() {
        return lessonListItemModels == null || lessonListItemModels.isEmpty();
    }

    private void saveExpandedHeadlineWithId(SharedPreferences.Editor editor, int headerId) {
        // Both code orders get the same value, so the choice is shared by a pair whichever
        // language is first, although reads use only the first-plus-second key.
        editor.putInt(languageProvider.getFirstISOCode() + languageProvider.getSecondISOCode(), headerId);
        editor.putInt(languageProvider.getSecondISOCode() + languageProvider.getFirstISOCode(), headerId);
    }

    private boolean lastExpandedLessonItemIsStillExpanded(LessonListItem lastExpandedLessonItem) {
        return lastExpandedLessonItem instanceof LessonListItemHeader
                && ((LessonListItemHeader) lastExpandedLessonItem).isExpanded();
    }

    /**
     * Returns the position in the flat list, not a header count. For example, [H(id 5), L, H(id
     * 9)] with id 9 gives 2. Headers whose headline id is null are skipped.
     */
    private int findIndexOfHeaderWithId(int listHeaderId) {
        if (thereIsNoLessonLoaded()) {
            return NO_HEADER_EXPANDED;
        }

        if (headlineHadNoId(listHeaderId)) {
            return FIRST_HEADLINE;
        }

        for (LessonListItem lessonListItemModel : lessonListItemModels) {
            if (lessonListItemModel instanceof LessonListItemHeader) {
                LessonListItemHeader listItemHeader = (LessonListItemHeader) lessonListItemModel;

                if(listItemHeader.getHeadline().getId() != null) {
                    // The Integer id is unboxed to int here, which is safe only because of the
                    // null check above.
                    if (listHeaderId == listItemHeader.getHeadline().getId()) {
                        return lessonListItemModels.indexOf(lessonListItemModel);
                    }
                }
            }
        }

        return NO_HEADER_EXPANDED;
    }

    public void setLessonListItemModels(List<LessonListItem> lessonListItemModels) {
        this.lessonListItemModels = lessonListItemModels;
    }

    public void setHeadline(Headline headline) {
        this.headline = headline;
    }

    public void expandHeaderOnLessonsLoaded() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);

        if (shouldExpandLastExpandedHeader(sharedPreferences)) {
            lastExpandedListHeaderId = sharedPreferences.getInt(languageProvider.getFirstISOCode() + languageProvider.getSecondISOCode(), NO_HEADER_EXPANDED);

            int headerIndex = findIndexOfHeaderWithId(lastExpandedListHeaderId);
            if (headerIndex != NO_HEADER_EXPANDED) {
                // The index is cast to a header, relying on findIndexOfHeaderWithId to point at
                // one.
                LessonListItemHeader headerLessonItemModel = (LessonListItemHeader) lessonListItemModels.get(headerIndex);
                expandableListViewContainer.expandHeader(headerLessonItemModel);
            }
        }
    }

    /**
     * True only when a value is stored for this pair and it is not -1.
     */
    private boolean shouldExpandLastExpandedHeader(SharedPreferences sharedPreferences) {
        return sharedPreferences.getInt(languageProvider.getFirstISOCode() + languageProvider.getSecondISOCode(), NO_HEADER_EXPANDED) != NO_HEADER_EXPANDED;
    }

    public void setExpandableListViewContainer(ExpandableListViewContainer expandableListViewContainer) {
        this.expandableListViewContainer = expandableListViewContainer;
    }

    public void collapseHeader(LessonListItemHeader lessonListItemHeader) {
        if (lessonListItemHeader.getHeadline().getId() != null) {
            // The save runs before the container collapses the header, so it sees the header's
            // expanded state as it was at click time.
            if (lessonListItemHeader.getHeadline().getId() == lastExpandedListHeaderId) {
                saveTheLastExpandedHeaderToPreferences();
            }
        }
        expandableListViewContainer.collapseHeader(lessonListItemHeader);
    }

    private boolean headlineHadNoId(int listHeaderId) {
        return listHeaderId == HEADLINE_HAD_NO_ID;
    }
}
