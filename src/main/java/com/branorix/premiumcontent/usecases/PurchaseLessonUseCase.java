/*
 * Runs a lesson purchase from end to end. It starts the store purchase for the product id set
 * beforehand, sends the purchase's verification info to the repository, and, when verification
 * passes, reuses DownloadLessonUseCase to fetch and save the lesson. A failed purchase, a request
 * error or a failed check ends the stream with an error and skips the download. After the download
 * emits, the verification result is recorded as SUCCESS for the product.
 */
package com.branorix.premiumcontent.usecases;

import androidx.annotation.NonNull;

import com.branorix.BackgroundSchedulerProvider;
import com.branorix.UISchedulerProvider;
import com.branorix.UseCase;
import com.branorix.billing.DefaultBillingListener;
import com.branorix.billing.GoogleBilling;
import com.branorix.billing.innerlibrary.util.Purchase;
import com.branorix.premiumcontent.exception.PaymentVerificationException;
import com.branorix.premiumcontent.exception.PurchaseFailedException;
import com.branorix.premiumcontent.model.VerificationResult;
import com.branorix.premiumcontent.repository.ProductRepository;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;

public class PurchaseLessonUseCase extends UseCase<Boolean> {

    private final ProductRepository repository;
    private final GoogleBilling googleBilling;
    private String productId;
    private final DownloadLessonUseCase downloadLessonUseCase;

    public PurchaseLessonUseCase(
            BackgroundSchedulerProvider schedulerProvider,
            UISchedulerProvider uiSchedulerProvider,
            ProductRepository repository,
            GoogleBilling googleBilling,
            DownloadLessonUseCase downloadLessonUseCase) {
        super(schedulerProvider, uiSchedulerProvider);
        this.repository = repository;
        this.googleBilling = googleBilling;
        this.downloadLessonUseCase = downloadLessonUseCase;
    }

    /**
     * This constructor passes no scheduler providers and leaves that setup to UseCase's
     * no-argument constructor.
     */
    public PurchaseLessonUseCase(ProductRepository productRepository, GoogleBilling googleBilling, DownloadLessonUseCase downloadLessonUseCase) {
        this.repository = productRepository;
        this.googleBilling = googleBilling;
        this.downloadLessonUseCase = downloadLessonUseCase;
    }

    @Override
    protected Observable<Boolean> buildUseCaseObservable() {
        // The purchase step emits one Purchase at most, so each later flatMap runs once per
        // purchase.
        return Observable.fromEmitter(purchaseProductEmitter(), Emitter.BackpressureMode.BUFFER)
                .flatMap(purchase -> repository.requestPaymentVerification(purchase.getVerificationInfo()))
                .flatMap(result -> {
                    if (result.isError())
                        return Observable.error(result.getRequestException());
                    if (hasFailedOnVerification(result))
                        return Observable.error(new PaymentVerificationException());

                    // The shared download use case takes its id through a setter, so the id is
                    // copied in immediately before its observable is built.
                    downloadLessonUseCase.setProductId(productId);
                    return downloadLessonUseCase.buildUseCaseObservable();
                })
                .doOnNext(b -> repository.saveVerificationResult(productId, VerificationResult.SUCCESS));
    }

    @NonNull
    private Action1<Emitter<Purchase>> purchaseProductEmitter() {
        // purchaseLesson is called only on subscription, and productId is read at that moment. A
        // finished purchase becomes one emission followed by completion, and a failure becomes
        // PurchaseFailedException.
        return purchaseEmitter ->
                googleBilling.purchaseLesson(new DefaultBillingListener() {
                    @Override
                    public void onPurchaseFinished(Purchase purchase) {
                        super.onPurchaseFinished(purchase);
                        purchaseEmitter.onNext(purchase);
                        purchaseEmitter.onCompleted();
                    }

                    @Override
                    public void onPurchaseFailed() {
                        super.onPurchaseFailed();
                        purchaseEmitter.onError(new PurchaseFailedException());
                    }
                }, productId);
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
