/*
 * A popup action menu for one lesson, with items to edit vocabulary, edit the title, show progress
 * and delete. The constructor registers the four items and sets this object as their click
 * listener. showToolbar must be called with the target lesson before any item is clicked, because
 * every handler reads the stored lesson. A click is dispatched by action id. It either opens a
 * dialog whose confirmed result goes back to the ToolbarContext, or builds an intent carrying the
 * lesson id that the ToolbarContext starts.
 */
package com.branorix.lesson.views;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.branorix.R;
import com.branorix.database.model.Lesson;
import com.branorix.lesson.ProgressLevelActivity;
import com.branorix.session.SessionData;
import com.branorix.utils.ConfirmationDialog;
import com.branorix.utils.InfoDialog;
import com.branorix.vocabulary.VocabularyActivity;

import net.londatiga.android.ActionItem;
import net.londatiga.android.QuickAction;

public class LessonEditionToolbar extends QuickAction implements QuickAction.OnActionItemClickListener {

    /**
     * The host implements this. The toolbar never changes a lesson or starts an activity itself;
     * it delegates each such step to these methods.
     */
    public interface ToolbarContext {
        void editTitle(Lesson lesson, String newTitle);

        void removeSelectedLesson(Lesson lesson);

        void startActivity(Intent intent);

    }

    /**
     * These ids only need to be distinct so executeAction can tell the items apart. The order on
     * screen comes from the order of addActionItem calls, so edit (id 2) is shown before edit
     * title (id 1).
     */
    private static final int ID_EDIT = 2;
    private static final int ID_EDIT_TITLE = 1;
    private static final int ID_PROGRESS = 3;
    private static final int ID_DELETE = 4;
    private final ToolbarContext toolbarContext;
    /**
     * Replaced on each showToolbar call and null until the first one.
     */
    private Lesson lesson;
    private Context context;

    public LessonEditionToolbar(Context context, ToolbarContext toolbarContext) {
        super(context);
        this.context = context;
        this.toolbarContext = toolbarContext;
        initQuickAction();
    }

    public void showToolbar(View view, Lesson lesson) {
        this.lesson = lesson;
        // The title-edit and delete settings come from this lesson's isEditableTitle and
        // isEditable on every show, before show(view) displays the popup.
        setEnableEditTitle(lesson.isEditableTitle());
        setEnableDeleteLessons(lesson.isEditable());
        show(view);
    }

    void initQuickAction() {
        addActionItem(actionItem(ID_EDIT, R.string.edit, R.drawable.vocabulary_icon_enabled));
        addActionItem(actionItem(ID_EDIT_TITLE, R.string.editTitle, R.drawable.edit_title_icon_enabled));
        addActionItem(actionItem(ID_PROGRESS, R.string.progress, R.drawable.progress_icon_enabled));
        addActionItem(actionItem(ID_DELETE, R.string.delete, R.drawable.remove_icon_enabled));

        setOnActionItemClickListener(this);
    }

    /**
     * Resolves the title string resource through the stored context. The icon is passed on as a
     * drawable id.
     */
    private ActionItem actionItem(int actionId, int titleResId, int drawableId) {
        return new ActionItem(actionId, context.getResources().getString(titleResId), drawableId);
    }

    @Override
    public void onItemClick(QuickAction source, int pos, final int actionId) {

        // The position argument is ignored; dispatch uses only the action id.
        executeAction(actionId);
    }

    private void executeActionIfLogged(int actionId) {
        if (SessionData.instance().isDemoMode()) {
            InfoDialog.showDemoInfoDialog(context);
        } else {
            executeAction(actionId);
        }
    }

    /**
     * An action id that matches no case does nothing.
     */
    private void executeAction(int actionId) {
        switch (actionId) {
            case ID_EDIT_TITLE:
                editTitleClicked();
                break;
            case ID_EDIT:
                editLessonClicked();
                break;
            case ID_PROGRESS:
                showProgressClicked();
                break;
            case ID_DELETE:
                deleteLessonClicked();
                break;
        }
    }

    private void editTitleClicked() {
        EditText titleInput = new EditText(context);
        titleInput.setSingleLine();
        titleInput.setText(lesson.getName());
        // The callback reads the lesson field when the user confirms, not when the dialog opens.
        new EditTitleDialog(context, lesson.getName(), newTitle -> toolbarContext.editTitle(lesson, newTitle)).show();
    }

    private void deleteLessonClicked() {
        // Removal happens only if the user confirms. As with the title edit, the lesson is read
        // from the field when the confirmation runs.
        new ConfirmationDialog(context, R.string.delete, R.string.deleteLesson,
                () -> toolbarContext.removeSelectedLesson(lesson)).show();
    }

    private void showProgressClicked() {
        Intent intent = new Intent(context, ProgressLevelActivity.class);
        // Both the progress and vocabulary intents pass the lesson only as its id, under the
        // "lesson_id" extra.
        intent.putExtra("lesson_id", lesson.getId());
        // The intent is started through the ToolbarContext rather than the stored context.
        toolbarContext.startActivity(intent);
    }

    private void editLessonClicked() {
        Intent intent = new Intent(context, VocabularyActivity.class);
        intent.putExtra("lesson_id", lesson.getId());
        toolbarContext.startActivity(intent);
    }

}
