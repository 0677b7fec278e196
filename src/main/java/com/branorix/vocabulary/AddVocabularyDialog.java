/*
 * Dialog without a title that offers three choices for a lesson: import vocabulary, add a new
 * word, or cancel. Both navigation buttons pass the lesson id as the lesson_id extra and close the
 * dialog once the activity is started.
 */
package com.branorix.vocabulary;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.branorix.R;
import com.branorix.vocabulary.importVocabulary.ImportVocabularyActivity;

public class AddVocabularyDialog extends Dialog implements View.OnClickListener {
    private Integer lessonId;

	protected AddVocabularyDialog(Context context, Integer lessonId) {
		super(context);
        this.lessonId = lessonId;
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_vocabulary_dialog);
		((Button)findViewById(R.id.bImportItem)).setOnClickListener(this);
		((Button)findViewById(R.id.bNewEntry)).setOnClickListener(this);			
		((Button)findViewById(R.id.bCancel)).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Clicks from any other view do nothing and leave the dialog open.
		switch(view.getId()) {
			case R.id.bImportItem: {
				Intent intent = new Intent(getContext(), ImportVocabularyActivity.class);
                // AddVocabularyActivity reads this same key to find its lesson.
                intent.putExtra("lesson_id", lessonId);
				getContext().startActivity(intent);
				dismiss();
				break;
			}
			case R.id.bNewEntry: {
				Intent intent = new Intent(getContext(), AddVocabularyActivity.class);
                intent.putExtra("lesson_id", lessonId);
				getContext().startActivity(intent);
				dismiss();
				break;
			}
			case R.id.bCancel: {
				dismiss();
				break;
			}
		}
	}

}
