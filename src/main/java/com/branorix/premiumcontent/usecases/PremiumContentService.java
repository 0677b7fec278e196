/*
 * Contract for premium lesson operations: listing available products, downloading again, unlocking
 * free lessons, purchasing, and verifying store purchases. Each method reports its outcome through
 * the RxJava Subscriber it receives instead of returning a value.
 */
package com.branorix.premiumcontent.usecases;

import com.branorix.premiumcontent.model.ProductModel;
import com.branorix.premiumcontent.model.VerificationResult;

import java.util.List;

import rx.Subscriber;

public interface PremiumContentService {
    void getAvailableProducts(Subscriber<List<ProductModel>> subscriber);

    void downloadProductAgain(ProductModel productModel, Subscriber<Boolean> subscriber);

    void getFreeLesson(ProductModel productModel, Subscriber<Boolean> subscriber);

    void purchaseLesson(ProductModel productModel, Subscriber<Boolean> subscriber);

    void addUnverifiedGoogleProductsToTrainerAccount(List<ProductModel> productModelList, Subscriber<List<VerificationResult>> subscriber);
}
