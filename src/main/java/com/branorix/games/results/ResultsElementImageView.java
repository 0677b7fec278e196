/*
 * Image view that shows the icon for one ResultType; setResult swaps in the correct, wrong or
 * unavailable drawable that the enum holds.
 */
package com.branorix.games.results;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ResultsElementImageView extends AppCompatImageView {

    public ResultsElementImageView(Context context) {
        super(context);
    }

    public ResultsElementImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResultsElementImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setResult(ResultType result) {
        setImageResource(result.getResultIconRes());
    }
}
