/*
 * Holds the display settings for one slide and is serializable so it can travel in fragment
 * arguments. Boolean visibility flags become View.VISIBLE or View.INVISIBLE once, in the
 * constructor. The text-only constructor uses a hidden empty drawable, visible text and
 * center-crop scaling. The view's background colour is derived from text visibility.
 */
package com.branorix.guidedtour;

import android.view.View;
import android.widget.ImageView;

import com.branorix.R;

import java.io.Serializable;

class SlideParameters implements Serializable {
    private final int backgroundResID;
    private final int contentTextResID;
    private final int backgroundVisibility;
    private final int contentVisibility;
    private final ImageView.ScaleType scaleType;

    SlideParameters(int backgroundResID, int contentTextResID, boolean isVisible, boolean contentTextVisible, ImageView.ScaleType scaleType) {
        this.backgroundResID = backgroundResID;
        this.contentTextResID = contentTextResID;
        // INVISIBLE keeps the view's layout space, unlike GONE, so toggling visibility later does
        // not shift the slide's layout.
        this.backgroundVisibility = isVisible ? View.VISIBLE : View.INVISIBLE;
        this.contentVisibility = contentTextVisible ? View.VISIBLE : View.INVISIBLE;
        this.scaleType = scaleType;
    }

    SlideParameters(int contentTextResID) {
        this.backgroundResID = R.drawable.empty_drawable;
        this.contentTextResID = contentTextResID;
        this.backgroundVisibility = View.INVISIBLE;
        this.contentVisibility = View.VISIBLE;
        this.scaleType = ImageView.ScaleType.CENTER_CROP;
    }

    public int getBackgroundResID() {
        return backgroundResID;
    }

    public int getContentTextResID() {
        return contentTextResID;
    }

    public int getBackgroundVisibility() {
        return backgroundVisibility;
    }

    public int getContentTextVisibility() {
        return contentVisibility;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public int getViewBackgroundColorResID() {
        // Visible text gives a transparent background so anything behind shows through; hidden
        // text gives a white background.
        return (contentVisibility == View.VISIBLE) ? android.R.color.transparent : R.color.white;
    }
}
