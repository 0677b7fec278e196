/*
 * A checkbox row holder tied to one game: each click on the row reports that game to the listener.
 */
package com.branorix.games.setuptraining;

import android.view.View;

import com.branorix.games.utils.Games;
import com.branorix.utils.RowCheckBoxHolder;

public class TrainingCheckBoxHolder extends RowCheckBoxHolder {

    public interface TrainingCheckboxListener {

        void onCheckBoxClicked(Games gameType);

    }

    private final Games mGameType;

    private final TrainingCheckboxListener mListener;

    public TrainingCheckBoxHolder(View itemView, Games gameType, TrainingCheckboxListener listener) {
        super(itemView);

        this.mGameType = gameType;
        this.mListener = listener;

        // The listener receives the game fixed at construction, so one holder always reports the
        // same game whatever state the checkbox has.
        setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onCheckBoxClicked(mGameType);
            }
        });
    }

    public Games getmGameType() {
        return mGameType;
    }
}
