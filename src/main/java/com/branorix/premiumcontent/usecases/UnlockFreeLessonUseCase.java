/*
 * Asks the repository to unlock a free lesson for the product id set beforehand. When the request
 * succeeds and passes the verification check, it chains into DownloadLessonUseCase to fetch and
 * save the lesson. A request error is passed on as its own exception, and a failed check becomes
 * FreeLessonUnlockException.
 */
package com.branorix.premiumcontent.usecases;

import com.branorix.BackgroundSchedulerProvider;
import com.branorix.UISchedulerProvider;
import com.branorix.UseCase;
import com.branorix.premiumcontent.exception.FreeLessonUnlockException;
import com.branorix.premiumcontent.repository.ProductRepository;

import javax.inject.Inject;

import rx.Observable;

public class UnlockFreeLessonUseCase extends UseCase<Boolean> {

    private final ProductRepository productRepository;
    private final DownloadLessonUseCase downloadLessonUseCase;
    private String productId;

    public String getProductId() {
        return productId;
    }

    @Inject
    public UnlockFreeLessonUseCase(ProductRepository productRepository,
                                   BackgroundSchedulerProvider schedulerProvider,
                                   UISchedulerProvider uiSchedulerProvider,
                                   DownloadLessonUseCase downloadLessonUseCase) {
        super(schedulerProvider, uiSchedulerProvider);
        this.productRepository = productRepository;
        this.downloadLessonUseCase = downloadLessonUseCase;
    }

    @Override
    protected Observable<Boolean> buildUseCaseObservable() {
        // productId is read when this method runs, so setProductId must come first.
        return productRepository.requestFreeLessonUnlock(productId)
                .flatMap(result -> {
                    if (result.isError())
                        return Observable.error(result.getRequestException());
                    if (hasFailedOnVerification(result))
                        return Observable.error(new FreeLessonUnlockException());

                    // The id is copied into the shared download use case right before its
                    // observable is built, because that use case reads its field at build time.
                    downloadLessonUseCase.setProductId(productId);
                    return downloadLessonUseCase.buildUseCaseObservable();
                });
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
