// Replacement for the kankan wheel picker, which no package registry serves: a scrollable list of
// the adapter's items, a given number of rows high, where a tap makes an item the current one.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelView extends ListView {

    private int visibleItems = 5;
    private int currentItem;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener((parent, view, position, id) -> setCurrentItem(position));
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setViewAdapter(final AbstractWheelTextAdapter viewAdapter) {
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return viewAdapter.getItemsCount();
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = viewAdapter.getItem(position, convertView, parent);
                view.setBackgroundColor(position == currentItem ? Color.LTGRAY : Color.TRANSPARENT);
                return view;
            }
        });
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Unlike the kankan wheel, which ignores an index outside its items (unless cyclic) and
     * notifies its changing listeners, this sets any index and notifies no one.
     */
    public void setCurrentItem(int index) {
        currentItem = index;
        setItemChecked(index, true);
        setSelection(index);
        if (getAdapter() != null) {
            ((BaseAdapter) getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 0) {
            int height = Math.min(getMeasuredHeight(), getChildAt(0).getMeasuredHeight() * visibleItems);
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }
}
