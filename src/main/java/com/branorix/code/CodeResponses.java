/*
 * Maps the server's text reply to a code redemption onto a string resource and a color resource,
 * which EnterCodeActivity uses to show the outcome.
 */
package com.branorix.code;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import com.branorix.R;

public enum CodeResponses {

    SUCCESS("Code product imported successfully", R.string.code_success, R.color.green),
    ALREADY_USED("You have already imported this product", R.string.code_already_used, R.color.red),
    WRONG_CODE("There is no product with such code", R.string.code_wrong, R.color.red),
    /**
     * ERROR's server text is empty, so it matches only an empty reply; EnterCodePresenter also
     * uses it directly when the request fails.
     */
    ERROR("", R.string.error, R.color.red);

    private String serverResponse;

    @StringRes
    private int translationId;

    @ColorRes
    private int colorId;

    CodeResponses(String serverResponse, int translationId, int colorId) {
        this.serverResponse = serverResponse;
        this.translationId = translationId;
        this.colorId = colorId;
    }

    /**
     * Scans the values in declaration order and matches case-insensitively, so "there is no
     * product with such code" gives WRONG_CODE; unknown text returns null, which showInformation
     * ignores.
     */
    public static CodeResponses fromServerResponse(String serverResponse) {
        for (CodeResponses codeResponse : values()) {
            if (codeResponse.serverResponse.equalsIgnoreCase(serverResponse)) {
                return codeResponse;
            }
        }

        return null;
    }

    public int getTranslationId() {
        return translationId;
    }

    public int getColorId() {
        return colorId;
    }
}
