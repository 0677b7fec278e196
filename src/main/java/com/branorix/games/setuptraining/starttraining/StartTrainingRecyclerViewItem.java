/*
 * Row items report a Type, which selects the row's layout and holder.
 */
package com.branorix.games.setuptraining.starttraining;

public interface StartTrainingRecyclerViewItem {

    enum Type {
        TRAINING,
        LESSON_TYPE
    }

    Type getType();
}
