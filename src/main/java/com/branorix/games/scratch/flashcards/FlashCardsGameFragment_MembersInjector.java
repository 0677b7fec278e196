/*
 * Fills the fragment's injected Analytics field from a Provider. injectMembers fetches one
 * instance per call from the provider and assigns it through the static injectAnalytics.
 */
package com.branorix.games.scratch.flashcards;

import com.branorix.analytics.Analytics;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class FlashCardsGameFragment_MembersInjector implements MembersInjector<FlashCardsGameFragment> {
  private final Provider<Analytics> analyticsProvider;

  public FlashCardsGameFragment_MembersInjector(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<FlashCardsGameFragment> create(
      Provider<Analytics> analyticsProvider) {
    return new FlashCardsGameFragment_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(FlashCardsGameFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  @InjectedFieldSignature("com.branorix.games.scratch.flashcards.FlashCardsGameFragment.analytics")
  public static void injectAnalytics(FlashCardsGameFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
