/*
 * Holds the data for one training row: two language strings shown as flags, the game mode that
 * picks the row's wording and buttons, whether training can start, and the listener for its
 * buttons. Unlike the lesson item, its Type is stored and settable, and the adapter chooses the
 * layout from it.
 */
package com.branorix.games.setuptraining.starttraining;

import com.branorix.games.setuptraining.enums.GameMode;

public class TrainingTypeRecyclerViewElem implements StartTrainingRecyclerViewItem {

    private String firstLanguage, secondLanguage;
    /**
     * Only the training layout's holder casts to this class, so this value decides which holder
     * receives the item.
     */
    private Type type;
    /**
     * The holder switches on this value; CLASSIC_MODE and FLIPCARD_MODE get different titles,
     * settings icon and divider.
     */
    private GameMode gameMode;
    /**
     * Used only in classic mode, where it decides whether the go arrow is blue and clickable or
     * grey and not clickable.
     */
    private boolean trainingActive;

    /**
     * The holder reads this at tap time, so replacing it takes effect without a rebind.
     */
    private TrainingTypeViewHolder.OnActionButtonClickedListener onActionButtonClickedListener;

    public TrainingTypeRecyclerViewElem(String firstLanguage, String secondLanguage, Type type, GameMode gameMode, boolean trainingActive, TrainingTypeViewHolder.OnActionButtonClickedListener listener) {
        this.firstLanguage = firstLanguage;
        this.secondLanguage = secondLanguage;
        this.type = type;
        this.gameMode = gameMode;
        this.trainingActive = trainingActive;
        this.onActionButtonClickedListener = listener;
    }

    public String getFirstLanguage() {
        return firstLanguage;
    }

    public void setFirstLanguage(String firstLanguage) {
        this.firstLanguage = firstLanguage;
    }

    public String getSecondLanguage() {
        return secondLanguage;
    }

    public void setSecondLanguage(String secondLanguage) {
        this.secondLanguage = secondLanguage;
    }

    public TrainingTypeViewHolder.OnActionButtonClickedListener getOnActionButtonClicked() {
        return onActionButtonClickedListener;
    }

    public void setOnActionButtonClicked(TrainingTypeViewHolder.OnActionButtonClickedListener onActionButtonClicked) {
        this.onActionButtonClickedListener = onActionButtonClicked;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setTrainingActive(boolean trainingActive) {
        this.trainingActive = trainingActive;
    }

    public boolean isTrainingActive() {
        return trainingActive;
    }

    @Override
    public Type getType() {
        return type;
    }

}
