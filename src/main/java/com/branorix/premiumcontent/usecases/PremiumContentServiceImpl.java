/*
 * Implements the premium content service by routing each call to one held use case. Listing
 * products chains billing initialization before fetching paid lessons. The other calls first set a
 * product id or list on their use case and then execute it. Each use case takes its input through
 * a setter and reads it when its observable is built, so the setter and execute must run back to
 * back.
 */
package com.branorix.premiumcontent.usecases;

import com.branorix.premiumcontent.model.ProductModel;
import com.branorix.premiumcontent.model.VerificationResult;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

public class PremiumContentServiceImpl implements PremiumContentService {

    private final GetPaidLessonsUseCase getPaidLessonsUseCase;
    private final InitializeBillingUseCase initializeBillingUseCase;
    private final UnlockFreeLessonUseCase unlockFreeLessonUseCase;
    private final PurchaseLessonUseCase purchaseLessonUseCase;
    private final DownloadLessonUseCase downloadLessonUseCase;
    private final VerifyProductsUseCase verifyProductsUseCase;

    @Inject
    public PremiumContentServiceImpl(GetPaidLessonsUseCase getPaidLessonsUseCase, UnlockFreeLessonUseCase unlockFreeLessonUseCase, InitializeBillingUseCase initializeBillingUseCase, PurchaseLessonUseCase purchaseLessonUseCase, DownloadLessonUseCase downloadLessonUseCase, VerifyProductsUseCase verifyProductsUseCase) {
        this.getPaidLessonsUseCase = getPaidLessonsUseCase;
        this.initializeBillingUseCase = initializeBillingUseCase;
        this.unlockFreeLessonUseCase = unlockFreeLessonUseCase;
        this.purchaseLessonUseCase = purchaseLessonUseCase;
        this.downloadLessonUseCase = downloadLessonUseCase;
        this.verifyProductsUseCase = verifyProductsUseCase;
    }

    @Override
    public void getAvailableProducts(Subscriber<List<ProductModel>> subscriber) {
        // Both observables are built directly and subscribed here instead of going through
        // execute. The paid-lessons query is only built and run after initialization emits, so a
        // failed initialization reaches the subscriber as an error and no query is made.
        initializeBillingUseCase.buildUseCaseObservable()
                .flatMap(initialized -> getPaidLessonsUseCase.buildUseCaseObservable())
                .subscribe(subscriber);
    }

    @Override
    public void downloadProductAgain(ProductModel productModel, Subscriber<Boolean> subscriber) {
        // The id has to be set before execute, since DownloadLessonUseCase reads it when building
        // its observable.
        downloadLessonUseCase.setProductId(productModel.getProductId());
        downloadLessonUseCase.execute(subscriber);
    }

    @Override
    public void getFreeLesson(ProductModel productModel, Subscriber<Boolean> subscriber) {
        unlockFreeLessonUseCase.setProductId(productModel.getProductId());
        unlockFreeLessonUseCase.execute(subscriber);
    }

    @Override
    public void purchaseLesson(ProductModel productModel, Subscriber<Boolean> subscriber) {
        purchaseLessonUseCase.setProductId(productModel.getProductId());
        purchaseLessonUseCase.execute(subscriber);
    }

    @Override
    public void addUnverifiedGoogleProductsToTrainerAccount(List<ProductModel> productModelList, Subscriber<List<VerificationResult>> subscriber) {
        // As with the single-product calls, the list goes in through the setter right before
        // execute.
        verifyProductsUseCase.setProductsForVerificationList(productModelList);
        verifyProductsUseCase.execute(subscriber);
    }


}
