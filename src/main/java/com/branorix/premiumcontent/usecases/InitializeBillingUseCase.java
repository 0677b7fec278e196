/*
 * Turns the billing client's callback-based setup into an Observable that emits true and completes
 * once billing is ready, or fails with InitializationException when setup reports failure.
 * fromEmitter defers the work until subscription, so nothing happens when the observable is only
 * built. BUFFER backpressure keeps the single value until the subscriber requests it.
 */
package com.branorix.premiumcontent.usecases;

import com.branorix.BackgroundSchedulerProvider;
import com.branorix.UISchedulerProvider;
import com.branorix.UseCase;
import com.branorix.billing.DefaultBillingListener;
import com.branorix.billing.GoogleBilling;
import com.branorix.billing.innerlibrary.util.IabResult;
import com.branorix.premiumcontent.exception.InitializationException;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;

public class InitializeBillingUseCase extends UseCase<Boolean> {

    private final GoogleBilling googleBilling;

    /**
     * This constructor passes no scheduler providers and leaves that setup to UseCase's
     * no-argument constructor.
     */
    public InitializeBillingUseCase(GoogleBilling googleBilling) {
        this.googleBilling = googleBilling;
    }

    public InitializeBillingUseCase(BackgroundSchedulerProvider schedulerProvider, UISchedulerProvider uiSchedulerProvider, GoogleBilling googleBilling) {
        super(schedulerProvider, uiSchedulerProvider);
        this.googleBilling = googleBilling;
    }

    @Override
    protected Observable<Boolean> buildUseCaseObservable() {
        // The block runs again for each subscription, so every subscriber triggers its own
        // isInitialized check and initialize call.
        return Observable.fromEmitter(new Action1<Emitter<Boolean>>() {
                                          @Override
                                          public void call(final Emitter<Boolean> booleanEmitter) {
                                              if (googleBilling.isInitialized()) {
                                                  booleanEmitter.onNext(true);
                                                  booleanEmitter.onCompleted();
                                              }
                                              googleBilling.initialize(new DefaultBillingListener() {
                                                  @Override
                                                  public void onIabSetupFinished(IabResult result) {
                                                      // The superclass handler runs before the outcome is
                                                      // forwarded. A successful result completes the
                                                      // stream with true, and any other result fails it.
                                                      super.onIabSetupFinished(result);
                                                      if (result.isSuccess()) {
                                                          booleanEmitter.onNext(true);
                                                          booleanEmitter.onCompleted();
                                                      } else {
                                                          booleanEmitter.onError(new InitializationException());
                                                      }
                                                  }
                                              });
                                          }
                                      }
                ,
                Emitter.BackpressureMode.BUFFER);
    }
}
