// Replacement for the QuickAction popup of net.londatiga.android, which no package registry serves,
// with the switches this app added: a popup list of actions beside the anchor view that reports
// the clicked action's position and id. A switched-off action shows greyed out and ignores taps.
package net.londatiga.android;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class QuickAction {

    /** Action ids the app's switches refer to: edit (word or title), move and delete. */
    private static final int ID_EDIT = 1;
    private static final int ID_MOVE = 2;
    private static final int ID_DELETE = 4;

    public interface OnActionItemClickListener {
        void onItemClick(QuickAction source, int pos, int actionId);
    }

    private final Context context;
    private final List<ActionItem> actionItems = new ArrayList<>();
    private final Set<Integer> disabledActionIds = new HashSet<>();
    private OnActionItemClickListener listener;
    private PopupWindow popupWindow;

    public QuickAction(Context context) {
        this.context = context;
    }

    public void addActionItem(ActionItem action) {
        actionItems.add(action);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        this.listener = listener;
    }

    public void setEnableEditWord(boolean enabled) {
        setEnabled(ID_EDIT, enabled);
    }

    public void setEnableEditTitle(boolean enabled) {
        setEnabled(ID_EDIT, enabled);
    }

    public void setEnableMove(boolean enabled) {
        setEnabled(ID_MOVE, enabled);
    }

    public void setEnableDeleteVocabulary(boolean enabled) {
        setEnabled(ID_DELETE, enabled);
    }

    public void setEnableDeleteLessons(boolean enabled) {
        setEnabled(ID_DELETE, enabled);
    }

    private void setEnabled(int actionId, boolean enabled) {
        if (enabled) {
            disabledActionIds.remove(actionId);
        } else {
            disabledActionIds.add(actionId);
        }
    }

    /**
     * This always opens below the anchor with no arrow or animation, while the library opens the
     * popup above the anchor when there is more room there.
     */
    public void show(View anchor) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        for (int i = 0; i < actionItems.size(); i++) {
            final int position = i;
            final ActionItem item = actionItems.get(i);
            boolean enabled = !disabledActionIds.contains(item.getActionId());
            TextView row = new TextView(context);
            row.setText(item.getTitle());
            row.setTextColor(enabled ? Color.BLACK : Color.GRAY);
            row.setCompoundDrawablesWithIntrinsicBounds(item.getIconResId(), 0, 0, 0);
            row.setCompoundDrawablePadding(padding);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            row.setEnabled(enabled);
            row.setOnClickListener(v -> {
                // The popup closes before the listener runs, while the library calls the listener
                // first and keeps a sticky item's popup open.
                dismiss();
                if (listener != null) {
                    listener.onItemClick(QuickAction.this, position, item.getActionId());
                }
            });
            list.addView(row);
        }
        popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
