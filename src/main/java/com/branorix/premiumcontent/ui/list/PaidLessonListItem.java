package com.branorix.premiumcontent.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branorix.R;
import com.branorix.premiumcontent.model.ProductModel;

/**
 * List item which contains paid lesson panel preferences.
 */
public class PaidLessonListItem extends LinearLayout {

  private static final String TAG = PaidLessonListItem.class.toString();

  private ProductModel lesson;
  private TextView name;
  private TextView description;
  private TextView price;
  private String productId;
  private RelativeLayout lessonItemsContainer;
  /**
   * Resolved once per item. Field initializers run after super(context), so getContext() is
   * already available.
   */
  private int GRAY_COLOR = getContext().getResources().getColor(R.color.dark_grey);
  private int PAYABLE_COLOR = getContext().getResources().getColor(R.color.payable_item_color);

  public PaidLessonListItem(Context context) {
    super(context);
  }

  /**
   * Sets data to be represented into this item.
   *
   * @param lessonToInflate to inflate
   */
  public void setItemData(ProductModel lessonToInflate) {
    lesson = lessonToInflate;
    inflateView();
  }

  /**
   * First loads layout which represents single lesson item in list, than initialize its object from inflated layout and
   * calls for binding, which clasue this objects to start representing data from stored lesson
   * represented by this element.
   */
  private void inflateView() {
    String inflater = Context.LAYOUT_INFLATER_SERVICE;
    LayoutInflater li = (LayoutInflater) getContext().getSystemService(inflater);
    if (name == null) {
      li.inflate(R.layout.paid_lesson_list_item, this);
    }

    name = (TextView) findViewById(R.id.paidLessonName);
    description = (TextView) findViewById(R.id.paidLessonDescription);
    price = (TextView) findViewById(R.id.paidLessonPriceTextView);
    lessonItemsContainer = (RelativeLayout) findViewById(R.id.lessonItemsContainer);
    fillWithLessonData();
  }

  private void fillWithLessonData() {
    // Forced visible on every bind because the adapter reuses item views.
    lessonItemsContainer.setVisibility(VISIBLE);
    productId = lesson.getProductId();
    name.setText(lesson.getName());
    description.setText(lesson.getDescription());

    // The free label takes precedence over any price text the model carries.
    if (lesson.isFree()) {
      price.setText(getContext().getString(R.string.free_item));
    } else {
      price.setText(lesson.getPrice());
    }

    // Gray marks content already owned through the trainer account or Google Play. This is
    // independent of isFree, so an unowned free lesson keeps the payable color.
    if (lesson.isOwnedByTrainerAccount() || lesson.isBoughtByGooglePlay()) {
      price.setTextColor(GRAY_COLOR);
    } else {
      price.setTextColor(PAYABLE_COLOR);
    }
  }

  /**
   * Null until setItemData has been called.
   */
  public String getProductId() {
    return productId;
  }
}
