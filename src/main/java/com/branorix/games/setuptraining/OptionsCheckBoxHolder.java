/*
 * A checkbox row tied to one Options value. On each click it asks the listener for the new state
 * instead of simply toggling. setChecked updates both the row and the option's own flag, so
 * listeners can read the state through the option.
 */
package com.branorix.games.setuptraining;

import android.view.View;

import com.branorix.utils.RowCheckBoxHolder;

public class OptionsCheckBoxHolder extends RowCheckBoxHolder {
    enum Options {
        REVIEW, FLIP, VOCABULARY_MODE;

        /**
         * Enum constants are single instances, so this flag is shared by every holder created for
         * the same option.
         */
        private boolean checked;

        void setChecked(boolean checked) {
            this.checked = checked;
        }

        boolean isChecked() {
            return checked;
        }
    }

    private final Options mOption;
    private final OptionsCheckboxListener mListener;

    public OptionsCheckBoxHolder(View view, Options option, OptionsCheckboxListener listener) {
        super(view);
        this.mOption = option;
        this.mListener = listener;
        setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isChecked()) {
                    // The listener's return value, not a plain toggle, becomes the new state;
                    // returning the current state leaves the row as it is.
                    setChecked(mListener.onUnChecked(mOption));
                } else {
                    setChecked(mListener.onChecked(mOption));
                }
            }

        });
    }

    @Override
    public void setChecked(boolean isChecked) {
        super.setChecked(isChecked);
        // Keeps the enum's flag equal to the row's state, so option.isChecked() in the listener
        // reflects what is on screen.
        mOption.setChecked(isChecked);
    }

    public interface OptionsCheckboxListener {
        boolean onChecked(Options option);

        boolean onUnChecked(Options option);
    }
}
