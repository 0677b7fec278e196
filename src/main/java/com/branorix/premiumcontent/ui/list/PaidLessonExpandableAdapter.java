/*
 * Backs an expandable list of paid lessons grouped into sections. The header list orders the
 * groups, and the map gives each header its lessons; refreshData swaps both in from a
 * LessonsWithSectionsModel. Group rows render the last header as blank padding, and child rows
 * reuse PaidLessonListItem views rebound to each ProductModel.
 */
package com.branorix.premiumcontent.ui.list;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branorix.R;
import com.branorix.premiumcontent.model.LessonsWithSectionsModel;
import com.branorix.premiumcontent.model.ProductModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * List adapter which shows paid lessons panel.
 */
public class PaidLessonExpandableAdapter extends BaseExpandableListAdapter {

  /**
   * Headers fix the group order. Every header must have an entry in the child map, or the child
   * lookups fail on a null list.
   */
  private List<String> listDataHeader;
  private Map<String, List<ProductModel>> listDataChild;

  public PaidLessonExpandableAdapter() {
    listDataHeader = new ArrayList<String>();
    listDataChild = new TreeMap<String, List<ProductModel>>();
  }

  @Override
  public ProductModel getChild(int groupPosition, int childPosititon) {
    return listDataChild.get(listDataHeader.get(groupPosition)).get(childPosititon);
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    return childPosition;
  }

  @Override
  public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
    PaidLessonListItem paidLessonItemView;
    if (convertView == null) {
      paidLessonItemView = new PaidLessonListItem(parent.getContext());
    } else {
      // A recycled row is assumed to be a PaidLessonListItem created by this method, and it is
      // then rebound to the new lesson.
      paidLessonItemView = (PaidLessonListItem) convertView;
    }
    ProductModel childLesson = getChild(groupPosition, childPosition);
    paidLessonItemView.setItemData(childLesson);
    return paidLessonItemView;
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    return listDataChild.get(listDataHeader.get(groupPosition)).size();
  }

  @Override
  public String getGroup(int groupPosition) {
    return this.listDataHeader.get(groupPosition);
  }

  @Override
  public int getGroupCount() {
    return this.listDataHeader.size();
  }

  /**
   * Returns the index of the first header that starts with the given text, ignoring case, or null
   * when none does. With headers Grammar and Vocabulary, the query voc gives 1. An empty query
   * matches the first header and gives 0, and a null query throws.
   */
  public Integer getProductGroupPosition(String groupNameToCheck) {
    for (String lesson : this.listDataHeader) {
      if (lesson.toLowerCase().startsWith(groupNameToCheck.toLowerCase())) {
        return this.listDataHeader.indexOf(lesson);
      }
    }
    return null;
  }

  @Override
  public boolean hasStableIds() {
    return false;
  }

  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    SectionViewHolder viewHolder;
    String headerTitle = getGroup(groupPosition);

    if (convertView == null) {
      LayoutInflater inflater = (LayoutInflater) parent.getContext()
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      convertView = inflater.inflate(R.layout.paid_lesson_list_section_item, parent, false);
      viewHolder = new SectionViewHolder();
      viewHolder.sectionNameTextView = (TextView) convertView.findViewById(R.id.sectionNameTextView);
      viewHolder.sectionArrow = (ImageView) convertView.findViewById(R.id.sectionArrowImageVIew);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (SectionViewHolder) convertView.getTag();
    }

    // the last header is shown as blank white padding
    if (getGroupCount() == groupPosition + 1) {
      // With three groups only position 2 takes this branch, since 3 equals 2 + 1; the arrow and
      // name are hidden on the reused view.
      convertView.setBackgroundColor(Color.WHITE);
      viewHolder.sectionArrow.setVisibility(View.GONE);
      viewHolder.sectionNameTextView.setVisibility(View.GONE);
    } else {
      // Other headers restore the grey background and make the arrow and name visible again,
      // because the recycled view may last have been the blank last header.
      convertView.setBackgroundColor(parent.getContext().getResources().getColor(R.color.grey));
      viewHolder.sectionArrow.setVisibility(View.VISIBLE);
      viewHolder.sectionNameTextView.setVisibility(View.VISIBLE);
      viewHolder.sectionNameTextView.setVisibility(View.VISIBLE);
      viewHolder.sectionNameTextView.setText(headerTitle);
    }
    return convertView;
  }

  static class SectionViewHolder {
    ImageView sectionArrow;
    TextView sectionNameTextView;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }

  @Override
  public long getGroupId(int groupPosition) {
    return groupPosition;
  }

  /**
   * The adapter keeps the list and map the model returns, without copying them itself, and then
   * asks the list to redraw.
   */
  public void refreshData(LessonsWithSectionsModel products) {
    listDataHeader = products.getSections();
    listDataChild = products.getLessons();
    notifyDataSetChanged();
  }
}
