/*
 * Builds the list of paid lessons the user can be offered. It fetches product models for the
 * current dictionary from the repository, fills them with store details and purchase state from
 * the billing client, and keeps only models with valid data. An empty final list becomes
 * NoProductsAvailableException instead of an empty emission.
 */
package com.branorix.premiumcontent.usecases;

import com.branorix.BackgroundSchedulerProvider;
import com.branorix.UISchedulerProvider;
import com.branorix.UseCase;
import com.branorix.billing.DefaultBillingListener;
import com.branorix.billing.GoogleBilling;
import com.branorix.billing.innerlibrary.util.IabResult;
import com.branorix.billing.innerlibrary.util.Inventory;
import com.branorix.billing.innerlibrary.util.Purchase;
import com.branorix.language.LanguageProvider;
import com.branorix.premiumcontent.exception.NoProductsAvailableException;
import com.branorix.premiumcontent.model.ProductModel;
import com.branorix.premiumcontent.repository.ProductRepository;

import java.util.List;

import javax.inject.Inject;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;

public class GetPaidLessonsUseCase extends UseCase<List<ProductModel>> {

    private final ProductRepository productRepository;
    private final LanguageProvider languageProvider;
    final GoogleBilling googleBilling;

    @Inject
    public GetPaidLessonsUseCase(ProductRepository productRepository,
                                 BackgroundSchedulerProvider schedulerProvider,
                                 UISchedulerProvider uiSchedulerProvider,
                                 LanguageProvider languageProvider,
                                 GoogleBilling googleBilling) {
        super(schedulerProvider, uiSchedulerProvider);
        this.productRepository = productRepository;
        this.languageProvider = languageProvider;
        this.googleBilling = googleBilling;
    }

    @Override
    protected Observable<List<ProductModel>> buildUseCaseObservable() {
        // toList emits one list even when no model passes hasValidData, so the filter drops an
        // empty list and switchIfEmpty turns it into an error. For example, three fetched models
        // with none valid give NoProductsAvailableException, while two valid ones give a
        // two-element list.
        return productRepository.getPaidLessons(languageProvider.getDictionary())
                .flatMap(this::addSkuDetailsForProducts)
                .flatMap(Observable::from)
                .filter(ProductModel::hasValidData)
                .toList()
                .filter(list -> !list.isEmpty())
                .switchIfEmpty(Observable.error(new NoProductsAvailableException()));
    }

    /**
     * Collects the product ids, queries the billing client once for all of them, and writes the
     * answers back into the same model objects. The list returned is therefore the input list,
     * changed in place.
     */
    private Observable<List<ProductModel>> addSkuDetailsForProducts(List<ProductModel> list) {
        return Observable.from(list)
                .map(ProductModel::getProductId)
                .toList()
                .flatMap(list1 ->
                        Observable.fromEmitter(
                        new Action1<Emitter<Inventory>>() {
                            @Override
                            public void call(final Emitter<Inventory> emitter) {
                                // Bridges the listener callback into the stream: a finished query
                                // emits the inventory and completes, and a failed one becomes an
                                // Exception carrying the result message.
                                googleBilling.getProductsForSkus(new DefaultBillingListener() {
                                    @Override
                                    public void onQueryInventoryFinished(Inventory inventory) {
                                        emitter.onNext(inventory);
                                        emitter.onCompleted();
                                    }

                                    @Override
                                    public void onQueryInventoryFailed(IabResult result) {
                                        emitter.onError(new Exception(result.getMessage()));
                                    }
                                }, list1);
                            }
                        }, Emitter.BackpressureMode.BUFFER))
                        .map(inventory -> {
                                // Every model receives whatever sku details the inventory holds
                                // for its id. The purchase flag, JSON and signature are set only
                                // when the inventory reports a purchase for that id.
                                for (ProductModel model : list) {
                                    model.setProductDetails(inventory.getSkuDetails(model.getProductId()));
                                    Purchase purchase = inventory.getPurchase(model.getProductId());
                                    if (purchase != null) {
                                        model.setBoughtByGooglePlay(true);
                                        model.setProductJson(purchase.getOriginalJson());
                                        model.setPurchaseSignature(purchase.getSignature());
                                    }
                                }
                                return list;
                            }
                        );
    }
}
