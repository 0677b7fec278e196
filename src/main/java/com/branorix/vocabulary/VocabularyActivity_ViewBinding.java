/*
 * Connects the activity's view fields to its layout. The constructor first lets the parent binding
 * do its own lookups, then finds each id under the given root view and assigns the typed view to
 * the matching field. unbind clears those fields again and then hands off to the parent, so the
 * two calls mirror each other.
 */
package com.branorix.vocabulary;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.internal.Utils;

import com.branorix.R;
import com.branorix.base.NavigationActivity_ViewBinding;
import com.branorix.utils.BottomBarView;

public class VocabularyActivity_ViewBinding extends NavigationActivity_ViewBinding {
  private VocabularyActivity target;

  @UiThread
  public VocabularyActivity_ViewBinding(VocabularyActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VocabularyActivity_ViewBinding(VocabularyActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has a
    // different type. A layout mismatch therefore surfaces as soon as the activity binds.
    target.noVocabularyImageView = Utils.findRequiredViewAsType(source, R.id.frog, "field 'noVocabularyImageView'", ImageView.class);
    target.buttons = Utils.findRequiredViewAsType(source, R.id.buttons, "field 'buttons'", ViewGroup.class);
    target.bottomBarView = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBarView'", BottomBarView.class);
    target.vocabularyListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'vocabularyListView'", ListView.class);
    target.multipleCopyButton = Utils.findRequiredViewAsType(source, R.id.buttonCopy, "field 'multipleCopyButton'", AppCompatImageButton.class);
    target.multipleMoveButton = Utils.findRequiredViewAsType(source, R.id.buttonMove, "field 'multipleMoveButton'", AppCompatImageButton.class);
    target.multipleRemoveButton = Utils.findRequiredViewAsType(source, R.id.buttonRemove, "field 'multipleRemoveButton'", AppCompatImageButton.class);
    target.multipleTrainButton = Utils.findRequiredViewAsType(source, R.id.buttonTrain, "field 'multipleTrainButton'", AppCompatImageButton.class);
    target.sortAlphabeticalImageView = Utils.findRequiredViewAsType(source, R.id.sort_alphabetical_image_view, "field 'sortAlphabeticalImageView'", ImageView.class);
    target.sortByCreationDateAndExternalIdImageView = Utils.findRequiredViewAsType(source, R.id.sort_creation_date_and_external_id_image_view, "field 'sortByCreationDateAndExternalIdImageView'", ImageView.class);
    target.sortByScoreImageView = Utils.findRequiredViewAsType(source, R.id.sort_score_image_view, "field 'sortByScoreImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Can run only once: target is cleared first, so a second call throws. The fields are nulled
    // before the parent unbinds its own.
    VocabularyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noVocabularyImageView = null;
    target.buttons = null;
    target.bottomBarView = null;
    target.vocabularyListView = null;
    target.multipleCopyButton = null;
    target.multipleMoveButton = null;
    target.multipleRemoveButton = null;
    target.multipleTrainButton = null;
    target.sortAlphabeticalImageView = null;
    target.sortByCreationDateAndExternalIdImageView = null;
    target.sortByScoreImageView = null;

    super.unbind();
  }
}
