/*
 * Dagger factory for PremiumContentPresenter. get() pulls a PremiumContentService from the
 * provider and passes it to the constructor, so each call builds a new presenter. The static
 * create wraps a provider in a factory, and newInstance calls the constructor directly.
 */
package com.branorix.premiumcontent.presenter;

import com.branorix.premiumcontent.usecases.PremiumContentService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PremiumContentPresenter_Factory implements Factory<PremiumContentPresenter> {
    private final Provider<PremiumContentService> premiumContentServiceProvider;

    public PremiumContentPresenter_Factory(Provider<PremiumContentService> premiumContentServiceProvider) {
        this.premiumContentServiceProvider = premiumContentServiceProvider;
    }

    @Override
    public PremiumContentPresenter get() {
        return newInstance(premiumContentServiceProvider.get());
    }

    public static PremiumContentPresenter_Factory create(Provider<PremiumContentService> premiumContentServiceProvider) {
        return new PremiumContentPresenter_Factory(premiumContentServiceProvider);
    }

    public static PremiumContentPresenter newInstance(PremiumContentService premiumContentService) {
        return new PremiumContentPresenter(premiumContentService);
    }
}
