/*
 * A dialog without a title bar that offers three buttons: open the lesson-creation screen, open
 * the premium content screen, or cancel. All three buttons share one click handler. It starts an
 * activity for the first two buttons and then closes the dialog for any button.
 */
package com.branorix.lesson.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import com.branorix.R;
import com.branorix.lesson.AddLessonActivity;
import com.branorix.premiumcontent.ui.PremiumContentActivity;

public class AddLessonDialog extends Dialog implements View.OnClickListener {

    public AddLessonDialog(Context context) {
        super(context);
        // Android requires window features to be requested before setContentView adds the content,
        // so this call has to stay above the next line.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_lesson_dialog);
        findViewById(R.id.bNewLesson).setOnClickListener(this);
        findViewById(R.id.bBuyLesson).setOnClickListener(this);
        findViewById(R.id.bCancel).setOnClickListener(this);
    }

    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bNewLesson:
                Intent intent = new Intent(getContext(), AddLessonActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.bBuyLesson:
                intent = new Intent(getContext(), PremiumContentActivity.class);
                getContext().startActivity(intent);
                break;
        }
        // This runs after the switch for every click, including Cancel and any id not matched, so
        // the dialog closes whether or not an activity was started.
        dismiss();

    }
}
