/*
 * Checks products' payment verification and, for each product that passes, downloads and stores
 * its lesson, emitting one list of outcomes. The list given to setProductsForVerificationList is
 * read only when the observable from buildUseCaseObservable is subscribed, so the setter must run
 * first. Each product that passes hasToBeVerified and wasNotVerifiedBefore goes through
 * verifyProduct, whose success path continues into downloadAndSaveLesson. Known failure kinds
 * become result values that are saved like successes, while any other error ends the whole stream.
 */
package com.branorix.premiumcontent.usecases;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.branorix.BackgroundSchedulerProvider;
import com.branorix.UISchedulerProvider;
import com.branorix.UseCase;
import com.branorix.http.RequestResult;
import com.branorix.premiumcontent.exception.PaymentVerificationException;
import com.branorix.premiumcontent.exception.ProductDownloadException;
import com.branorix.premiumcontent.model.ProductModel;
import com.branorix.premiumcontent.model.VerificationResult;
import com.branorix.premiumcontent.repository.ProductRepository;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class VerifyProductsUseCase extends UseCase<List<VerificationResult>> {

    private final ProductRepository productRepository;

    /**
     * Read once inside fromCallable at subscription, so a later change does not affect a run
     * already started.
     */
    private List<ProductModel> productsForVerificationList;


    public VerifyProductsUseCase(BackgroundSchedulerProvider backgroundSchedulerProvider,
                                 UISchedulerProvider uiSchedulerProvider,
                                 ProductRepository productRepository) {

        super(backgroundSchedulerProvider, uiSchedulerProvider);

        this.productRepository = productRepository;
    }

    public void setProductsForVerificationList(List<ProductModel> productsForVerificationList) {
        this.productsForVerificationList = productsForVerificationList;
    }


    @Override
    protected Observable<List<VerificationResult>> buildUseCaseObservable() {

        // Products are verified through flatMap, so the collected list may follow completion order
        // rather than input order; switchIfEmpty makes sure subscribers still receive a list when
        // nothing is emitted.
        return Observable.fromCallable(() -> productsForVerificationList)
            .flatMap(Observable::from)
            .filter(ProductModel::hasToBeVerified)
            .filter(productRepository::wasNotVerifiedBefore)
            .flatMap(this::verifyProduct)
            .toList()
            .switchIfEmpty(Observable.just(new ArrayList<>()));
    }

    @NonNull
    private Observable<VerificationResult> verifyProduct(ProductModel product) {

        // The response is paired with the product id so the download step knows which lesson to
        // request.
        return productRepository.requestPaymentVerification(product.getVerificationInfo())
            .map(requestResult -> new Pair<>(product.getProductId(), requestResult))
            .flatMap(pair -> {

                RequestResult result = pair.second;

                // A request-level error is passed on as its own exception so getResultForException
                // can classify it below.
                if (result.isError()) {
                    return Observable.error(result.getRequestException());
                }
                else {

                    if (hasFailedOnVerification(result)) {

                        return Observable.error(new PaymentVerificationException());

                    }
                    else {

                        return downloadAndSaveLesson(pair.first);
                    }
                }

            })
            .map(result -> VerificationResult.SUCCESS)
            .onErrorResumeNext(throwable -> {

                // Errors from either step become a VerificationResult. FAILED_ON_OTHER_ERROR
                // rethrows the original throwable, which aborts the outer flatMap and is never
                // saved; any other failure result is emitted and stored by doOnNext just like
                // SUCCESS.
                VerificationResult errorResult =
                    VerificationResult.getResultForException(throwable);

                if (errorResult == VerificationResult.FAILED_ON_OTHER_ERROR) {

                    return Observable.error(throwable);
                }
                else {

                    return Observable.just(errorResult);
                }
            })
            .doOnNext(result -> productRepository.saveVerificationResult(product.getProductId(), result));
    }

    /**
     * On success this emits whatever saveLesson emits. A transport error becomes the request's own
     * exception, and a failed response becomes ProductDownloadException; verifyProduct's error
     * mapping catches both.
     */
    private Observable<Boolean> downloadAndSaveLesson(String productId) {

        return productRepository.requestLessonDownload(productId)
            .flatMap(requestResult -> {

                if (requestResult.isError()) {

                    return Observable.error(requestResult.getRequestException());
                }
                else {

                    if (hasFailedOnVerification(requestResult)) {

                        return Observable.error(new ProductDownloadException());
                    }
                    else {
                        return productRepository.saveLesson(requestResult.getResultJSON());
                    }
                }
            });
    }
}
