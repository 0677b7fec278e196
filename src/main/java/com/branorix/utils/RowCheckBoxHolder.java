/*
 * Base class for list rows that show a checkbox. It finds R.id.checkBox in the row, or throws if
 * the row has none, and lets subclasses set a click listener on the whole row.
 */
package com.branorix.utils;

import android.view.View;
import android.widget.CheckBox;

import com.branorix.R;

public abstract class RowCheckBoxHolder {
    private final CheckBox mCheckBox;
    private final View mRow;

    public RowCheckBoxHolder(View row_view) {
        this.mRow = row_view;
        mCheckBox = (CheckBox) row_view.findViewById(R.id.checkBox);
        if (mCheckBox == null) {
            throw new IllegalStateException("There is no R.id.checkBox in the cell");
        }
        // The checkbox itself ignores taps, so its state changes only through setChecked, for
        // example from the row click listener.
        mCheckBox.setClickable(false);
    }

    public void setChecked(boolean isChecked) {
        mCheckBox.setChecked(isChecked);
    }

    protected void setClickListener(View.OnClickListener onClickListener) {
        mRow.setOnClickListener(onClickListener);
    }

    public boolean isChecked() {
        return mCheckBox.isChecked();
    }
}
