/*
 * Redeems a code through ApiService using the current session token and converts the server
 * message into CodeResponses.
 */
package com.branorix.repository;

import com.branorix.api.ApiService;
import com.branorix.code.CodeResponses;
import com.branorix.session.SessionData;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TrainerRepositoryImpl implements TrainerRepository {

    private final ApiService apiService;

    public TrainerRepositoryImpl(ApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public Single<CodeResponses> redeemCode(String code) {

        // The token is read when redeemCode is called, not at subscription, so a session change in
        // between is not seen.
        String token = SessionData.instance().getToken();

        // The request runs on the io scheduler, and its result is delivered on the Android main
        // thread.
        return apiService.redeemCode(token, code)
                .map(apiCodeResponse -> CodeResponses.fromServerResponse(apiCodeResponse.getMessage()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
