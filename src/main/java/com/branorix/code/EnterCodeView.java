/*
 * Callbacks EnterCodePresenter uses to drive the code entry screen.
 */
package com.branorix.code;

import com.branorix.View;

public interface EnterCodeView extends View {

    void synchronizeLessons();

    void showInformation(CodeResponses codeResponse);
}
