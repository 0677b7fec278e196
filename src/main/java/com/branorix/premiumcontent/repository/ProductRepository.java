/*
 * Declares the data operations behind the premium lesson shop: listing products for a dictionary,
 * server requests to unlock, download and verify purchases, and storing downloaded lesson JSON. It
 * also declares a local record of which products were already verified.
 */
package com.branorix.premiumcontent.repository;

import android.util.Pair;

import com.branorix.http.RequestResult;
import com.branorix.premiumcontent.model.ProductModel;
import com.branorix.premiumcontent.model.VerificationResult;

import java.util.List;

import rx.Observable;

public interface ProductRepository {

    public Observable<List<ProductModel>> getPaidLessons(String dictionary);

    public Observable<RequestResult> requestFreeLessonUnlock(String productId);

    public Observable<RequestResult> requestLessonDownload(String productId);

    public Observable<RequestResult> requestPaymentVerification(Pair<String, String> purchaseAndSignatureData);

    public Observable<Boolean> saveLesson(String lessonJson);

    public boolean wasNotVerifiedBefore(ProductModel product);

    void saveVerificationResult(String productId, VerificationResult result);
}
