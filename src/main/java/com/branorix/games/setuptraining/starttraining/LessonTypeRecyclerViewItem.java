/*
 * Holds the state of one lesson-type row: a game, whether its switch is on, and a callback fired
 * when the switch is tapped. The holder reads these on each bind. Nothing here flips active on a
 * tap, so the owner must call setActive and refresh the adapter to change the shown switch.
 */
package com.branorix.games.setuptraining.starttraining;

import com.branorix.games.utils.Games;

public class LessonTypeRecyclerViewItem implements StartTrainingRecyclerViewItem {
    /**
     * Read by the holder to pick the on or off switch image.
     */
    private boolean active;
    private Games game;
    private OnSwitchClickedListener onSwitchClickedListener;

    public LessonTypeRecyclerViewItem(boolean active, Games game, OnSwitchClickedListener listener) {
        this.active = active;
        this.game = game;
        this.onSwitchClickedListener = listener;
    }

    public boolean isActive() {
        return active;
    }

    public Games getGame() {
        return game;
    }

    public OnSwitchClickedListener getOnSwitchClickedListener() {
        return onSwitchClickedListener;
    }

    public void setOnSwitchClickedListener(OnSwitchClickedListener onSwitchClickedListener) {
        this.onSwitchClickedListener = onSwitchClickedListener;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public Type getType() {
        // This value is fixed, so the adapter always inflates the lesson layout for this item.
        return Type.LESSON_TYPE;
    }


    public interface OnSwitchClickedListener {
        void onSwitchClicked(Games game);
    }
}
