/*
 * An image view used as an on/off switch: toggle stores the state and shows the matching on or off
 * drawable.
 */
package com.branorix.games.setuptraining.starttraining;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.branorix.R;

public class SwitchAppCompatImageView extends AppCompatImageView {

    private boolean active;

    public SwitchAppCompatImageView(Context context) {
        super(context);
    }

    public SwitchAppCompatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchAppCompatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Keeps the stored flag and the picture in step, whereas setActive alone changes only the flag
     * and leaves the shown image as it was.
     */
    public void toggle(boolean on) {
        setActive(on);
        setImageResource(on ? R.drawable.switch_on_icon : R.drawable.switch_off_icon);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
