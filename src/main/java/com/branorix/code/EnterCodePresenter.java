/*
 * Sends a typed code to TrainerRepository.redeemCode and passes the resulting CodeResponses to the
 * attached EnterCodeView, with success also starting a lesson sync.
 */
package com.branorix.code;

import com.branorix.BasePresenter;
import com.branorix.repository.TrainerRepository;

import javax.inject.Inject;

public class EnterCodePresenter extends BasePresenter<EnterCodeView> {

    private final TrainerRepository trainerRepository;

    @Inject
    public EnterCodePresenter(TrainerRepository trainerRepository) {
        this.trainerRepository = trainerRepository;
    }

    public void redeemCode(String code) {
        // Whitespace is trimmed, so input such as "  " becomes empty, and then no request is sent
        // and no message is shown.
        code = code.trim();

        if (!code.isEmpty()) {
            trainerRepository.redeemCode(code)
                    .subscribe(this::onRedeemCodeFinished, throwable -> onRedeemCodeError());
        }
    }

    private void onRedeemCodeFinished(CodeResponses codeResponse) {
        // Results that arrive after the view was unbound are dropped.
        if (isViewAttached()) {
            // Only SUCCESS triggers a sync, which happens before the message; every other value,
            // null included, goes straight to showInformation.
            if (codeResponse == CodeResponses.SUCCESS) {
                getView().synchronizeLessons();
            }

            getView().showInformation(codeResponse);
        }
    }

    /**
     * Any error from the request is shown as the ERROR message.
     */
    private void onRedeemCodeError() {
        if (isViewAttached()) {
            getView().showInformation(CodeResponses.ERROR);
        }
    }
}
