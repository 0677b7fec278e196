/*
 * Mutable bundle of measurements for the TextHolder constructor: pixel text size, display width
 * for the box width, maximum text lines and box height; any field left unset stays zero.
 */
package com.branorix.games.matchmaker;

class TextHolderParams {
    private float textSize;
    /**
     * TextHolder multiplies this by 0.38 to get the box width.
     */
    private double displayWidth;
    private int maxLines;
    private int boxHeight;

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public double getDisplayWidth() {
        return displayWidth;
    }

    public void setDisplayWidth(double displayWidth) {
        this.displayWidth = displayWidth;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public int getBoxHeight() {
        return boxHeight;
    }

    public void setBoxHeight(int boxHeight) {
        this.boxHeight = boxHeight;
    }


}
