/*
 * LinearLayout that inflates a recycler view and, once setup is called, fills it with a fixed
 * list: two training-mode rows, flip-card then classic, followed by five game switch rows. The
 * same item list is handed to the adapter. refreshLessonType and setGoToTrainingButtonState change
 * items in that list and then ask the adapter to refresh. setup must run before either update
 * method.
 */
package com.branorix.games.setuptraining;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branorix.R;
import com.branorix.database.model.Lesson;
import com.branorix.games.setuptraining.enums.GameMode;
import com.branorix.games.setuptraining.starttraining.LessonTypeRecyclerViewItem;
import com.branorix.games.setuptraining.starttraining.StartTrainingRecyclerViewAdapter;
import com.branorix.games.setuptraining.starttraining.StartTrainingRecyclerViewItem;
import com.branorix.games.setuptraining.starttraining.TrainingTypeRecyclerViewElem;
import com.branorix.games.setuptraining.starttraining.TrainingTypeViewHolder;
import com.branorix.games.utils.Games;

import java.util.ArrayList;
import java.util.List;

public class StartTrainingMainView extends LinearLayout {
	/**
	 * Position of the classic-mode row, the second item that setup adds; reordering setup must
	 * keep this in step.
	 */
	public static final int CLASSIC_MODE_ELEMENT_INDEX = 1;

	private StartTrainingRecyclerViewAdapter adapter;
	/**
	 * Empty until setup runs; each call to setup appends another full set of rows.
	 */
	private List<StartTrainingRecyclerViewItem> items = new ArrayList<>();

	@BindView(R.id.start_training_menu_recycler_view)
	RecyclerView startTrainingMenuRecyclerView;

	public StartTrainingMainView(Context context) {
		super(context);
		init();
	}

	public StartTrainingMainView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public StartTrainingMainView(Context context, AttributeSet attrs,
								 int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		// Inflates into this layout before binding, because the recycler view is found among the
		// inflated children.
		inflate(getContext(), R.layout.start_training_view_layout, this);
		ButterKnife.bind(this);
	}

	public void setup(@NonNull TrainingTypeViewHolder.OnActionButtonClickedListener trainingButtonListener,
					  @NonNull Lesson currentLesson,
					  @NonNull LessonTypeRecyclerViewItem.OnSwitchClickedListener switchClickedListener) {
		// Listeners are passed into each item here, so clicks on training rows and switches go to
		// the objects given to setup.
		items.add(new TrainingTypeRecyclerViewElem(currentLesson.getFirstLanguage(),
				currentLesson.getSecondLanguage(),
				StartTrainingRecyclerViewItem.Type.TRAINING,
				GameMode.FLIPCARD_MODE, true, trainingButtonListener));
		items.add(new TrainingTypeRecyclerViewElem(currentLesson.getFirstLanguage(),
				currentLesson.getSecondLanguage(),
				StartTrainingRecyclerViewItem.Type.TRAINING,
				GameMode.CLASSIC_MODE, true, trainingButtonListener));
		items.add(new LessonTypeRecyclerViewItem(true,
				Games.SCRATCH_GAME, switchClickedListener));
		items.add(new LessonTypeRecyclerViewItem(true,
				Games.HIGHLIGHT_GAME, switchClickedListener));
		items.add(new LessonTypeRecyclerViewItem(true,
				Games.MATCHMAKER_GAME, switchClickedListener));
		items.add(new LessonTypeRecyclerViewItem(true,
				Games.ALPHABET_SOUP_GAME, switchClickedListener));
		items.add(new LessonTypeRecyclerViewItem(true,
				Games.LEXI_TEST_GAME, switchClickedListener));

		adapter = new StartTrainingRecyclerViewAdapter(items);

		startTrainingMenuRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		startTrainingMenuRecyclerView.setAdapter(adapter);
	}

	public void refreshLessonType(Games game) {
		// Stops at the first switch row for the game, sets its active flag to the game's
		// availability, and refreshes the whole list; a game with no row changes nothing.
		for (StartTrainingRecyclerViewItem item : items) {
			if (item instanceof LessonTypeRecyclerViewItem) {
				LessonTypeRecyclerViewItem lessonTypeItem = (LessonTypeRecyclerViewItem) item;
				if (lessonTypeItem.getGame() == game) {
					lessonTypeItem.setActive(game.isAvailable());
					adapter.refresh(items);
					break;
				}
			}
		}
	}

	/**
	 * The cast depends on index 1 holding a TrainingTypeRecyclerViewElem, and only that row is
	 * refreshed; called before setup, get fails on the empty list.
	 */
	public void setGoToTrainingButtonState(boolean shouldBeActive) {
		((TrainingTypeRecyclerViewElem) items.get(CLASSIC_MODE_ELEMENT_INDEX)).setTrainingActive(shouldBeActive);
		adapter.refresh(items, CLASSIC_MODE_ELEMENT_INDEX);
	}
}
