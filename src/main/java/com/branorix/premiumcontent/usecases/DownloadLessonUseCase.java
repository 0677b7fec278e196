/*
 * Asks the repository to download the lesson for the product id set beforehand, then either fails
 * or saves the returned JSON. setProductId must be called before the observable is built, because
 * buildUseCaseObservable reads the field at that moment.
 */
package com.branorix.premiumcontent.usecases;

import com.branorix.BackgroundSchedulerProvider;
import com.branorix.UISchedulerProvider;
import com.branorix.UseCase;
import com.branorix.premiumcontent.exception.ProductDownloadException;
import com.branorix.premiumcontent.repository.ProductRepository;

import rx.Observable;

public class DownloadLessonUseCase extends UseCase<Boolean> {

    private ProductRepository productRepository;
    private String productId;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }


    public DownloadLessonUseCase(ProductRepository productRepository, BackgroundSchedulerProvider schedulerProvider, UISchedulerProvider uiSchedulerProvider) {
        super(schedulerProvider, uiSchedulerProvider);
        this.productRepository = productRepository;
    }

    @Override
    protected Observable<Boolean> buildUseCaseObservable() {
        // A request error is passed on as its own exception, and a failed verification check
        // becomes ProductDownloadException. Only when both checks pass is the result JSON handed
        // to saveLesson, whose Boolean stream becomes this use case's result.
        return productRepository.requestLessonDownload(productId)
                .flatMap(result -> {
                    if (result.isError())
                        return Observable.error(result.getRequestException());
                    if (hasFailedOnVerification(result))
                        return Observable.error(new ProductDownloadException());
                    else return productRepository.saveLesson(result.getResultJSON());
                });
    }
}
