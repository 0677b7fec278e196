/*
 * A horizontal RecyclerView that builds and owns the bottom bar's model list. The list holds one
 * lesson item per game, followed by a cancel action and then a next action. The public setters
 * change those models in place by position and then refresh the adapter so the bar redraws. They
 * depend on that layout: lessons at the indices of the Games ordinals, cancel second to last and
 * next last.
 */
package com.branorix.games.bottombar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branorix.R;
import com.branorix.games.utils.Games;

import java.util.ArrayList;
import java.util.List;

public class BottomBarViewLayout extends RecyclerView {

    private BottomBarRecyclerViewAdapter bottomBarRecyclerViewAdapter;
    private List<BaseBottomBarModel> models;

    public BottomBarViewLayout(Context context) {
        super(context);
        init();
    }

    public BottomBarViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomBarViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so the list, adapter, layout manager and elevation are set up
     * however the view is created.
     */
    private void init() {
        models = new ArrayList<>();
        // All lessons start inactive with the pointer flag on; their order has to match the Games
        // ordinals that setActiveGames indexes by.
        models.add(new LessonBottomBarModel(R.drawable.scratch_icon_enabled, R.drawable.scratch_icon_disabled, false, true));
        models.add(new LessonBottomBarModel(R.drawable.highlighter_icon_enabled, R.drawable.highlighter_icon_disabled_dark, false, true));
        models.add(new LessonBottomBarModel(R.drawable.matchmaker_icon_enabled, R.drawable.matchmaker_icon_disabled_dark, false, true));
        models.add(new LessonBottomBarModel(R.drawable.alphabetsoup_icon_enabled, R.drawable.alphabetsoup_disabled_dark, false, true));
        models.add(new LessonBottomBarModel(R.drawable.lexitest_icon_enabled, R.drawable.lexitest_icon_disabled_dark, false, true));
        // Cancel then next, both active; the setters find them as the penultimate and the last
        // entry.
        models.add(new ActionBottomBarModel(GameBottomBarActionButtonState.CANCEL, true));
        models.add(new ActionBottomBarModel(GameBottomBarActionButtonState.NEXT, true));

        // The adapter keeps this same list, so later changes to the models show on refresh.
        bottomBarRecyclerViewAdapter = new BottomBarRecyclerViewAdapter(models);
        setAdapter(bottomBarRecyclerViewAdapter);
        setLayoutManager(
                new LinearLayoutManager(
                        getContext(),
                        LinearLayoutManager.HORIZONTAL,
                        false
                )
        );

        // The value is in pixels, as setElevation takes it.
        setElevation(5);
    }

    /**
     * Deactivates every lesson first, so only the games passed stay active; calling it with no
     * arguments clears them all, and a repeated game changes nothing.
     */
    public void setActiveGames(Games... games) {
        for (int i = 0; i < Games.values().length; i++) {
            ((LessonBottomBarModel)models.get(i) ).setActive(false);
        }
        // Each game's ordinal is used as its lesson index, assuming the lesson models sit at the
        // front in Games order.
        for (Games game : games) {
            ((LessonBottomBarModel) models.get(game.ordinal())).setActive(true);
        }
        bottomBarRecyclerViewAdapter.refresh(models);
    }

    public void setOnCancelClickListener(OnClickListener listener) {
        // The cancel item must sit second to last; anything else there throws ClassCastException.
        BaseBottomBarModel baseBottomBarModel = models.get(models.size() - 2);
        if (baseBottomBarModel instanceof ActionBottomBarModel) {
            ((ActionBottomBarModel) baseBottomBarModel).setOnClickListener(listener);
        } else {
            throw new ClassCastException("The penultimate element should be of type ActionBottomBarModel!");
        }
        bottomBarRecyclerViewAdapter.refresh(models);
    }

    /**
     * Changes only the next button's state and keeps its current listener and active flag.
     */
    public void setNextButtonState(GameBottomBarActionButtonState state) {
        BaseBottomBarModel baseBottomBarModel = models.get(models.size() - 1);
        if (baseBottomBarModel instanceof ActionBottomBarModel) {
            ((ActionBottomBarModel) baseBottomBarModel).setGameBottomBarActionButtonState(state);
        } else {
            throw new ClassCastException("The last element should be of type ActionBottomBarModel!");
        }
        bottomBarRecyclerViewAdapter.refresh(models);
    }

    /**
     * Sets state and listener together, then redraws once.
     */
    public void setNextButtonState(GameBottomBarActionButtonState state, OnClickListener onClickListener) {
        BaseBottomBarModel baseBottomBarModel = models.get(models.size() - 1);
        if (baseBottomBarModel instanceof ActionBottomBarModel) {
            ((ActionBottomBarModel) baseBottomBarModel).setGameBottomBarActionButtonState(state);
            ((ActionBottomBarModel) baseBottomBarModel).setOnClickListener(onClickListener);
        } else {
            throw new ClassCastException("The last element should be of type ActionBottomBarModel!");
        }
        bottomBarRecyclerViewAdapter.refresh(models);
    }

    /**
     * The holder uses this flag to choose icons, colour and whether the cell takes clicks.
     */
    public void setNextButtonActive(boolean active) {
        BaseBottomBarModel baseBottomBarModel = models.get(models.size() - 1);
        if (baseBottomBarModel instanceof ActionBottomBarModel) {
            ((ActionBottomBarModel) baseBottomBarModel).setActive(active);
        } else {
            throw new ClassCastException("The last element should be of type ActionBottomBarModel!");
        }
        bottomBarRecyclerViewAdapter.refresh(models);
    }

    /**
     * Only updates the models; the change shows when the adapter next binds those items, for
     * instance after one of the refreshing setters.
     */
    public void setShouldShowLessonPointer(boolean shouldShowLessonPointer) {
        for (int i = 0; i < Games.values().length; i++) {
            ((LessonBottomBarModel) models.get(i)).setShouldShowPointer(shouldShowLessonPointer);
        }
    }

}
