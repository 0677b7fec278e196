/*
 * Dagger members injector that fills the package-visible analytics field of an
 * AbstractGameFragment from a provider.
 */
package com.branorix.games.utils;

import com.branorix.analytics.Analytics;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AbstractGameFragment_MembersInjector implements MembersInjector<AbstractGameFragment>{
  private final Provider<Analytics> analyticsProvider;
  
  public AbstractGameFragment_MembersInjector(Provider<Analytics> analyticsProvider) {  
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<AbstractGameFragment> create(Provider<Analytics> analyticsProvider) {    
    return new AbstractGameFragment_MembersInjector(analyticsProvider);
  }
  
  @Override
  public void injectMembers(AbstractGameFragment instance) {
    // Asks the provider for a value on each injection. Whether that value is a new instance
    // depends on how Analytics is bound.
    injectAnalytics(instance, analyticsProvider.get());
  }

  @InjectedFieldSignature("com.branorix.games.utils.AbstractGameFragment.analytics")
  public static void injectAnalytics(AbstractGameFragment instance, Analytics analytics) {
    // Writes the field directly, which works only because this class is in the same package as the
    // fragment.
    instance.analytics = analytics;
  }
}
