/*
 * Gives an UpdateMissingDataFromWordPairsService its ApiService by assigning the service's
 * apiService field directly from a Provider. It is made through the create factory or the
 * constructor, and each injectMembers call asks the provider for a value and writes it through the
 * static injectApiService.
 */
package com.branorix.synchronization.services;

import com.branorix.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class UpdateMissingDataFromWordPairsService_MembersInjector implements MembersInjector<UpdateMissingDataFromWordPairsService> {
  private final Provider<ApiService> apiServiceProvider;

  public UpdateMissingDataFromWordPairsService_MembersInjector(Provider<ApiService> apiServiceProvider) {  
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<UpdateMissingDataFromWordPairsService> create(Provider<ApiService> apiServiceProvider) {  
      return new UpdateMissingDataFromWordPairsService_MembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(UpdateMissingDataFromWordPairsService instance) {  
    // A fresh get() is made on each injection, so the instance gets whatever the provider returns
    // at that moment.
    injectApiService(instance, apiServiceProvider.get());
  }

  /**
   * The annotation records the fully qualified name of the field this method writes.
   */
  @InjectedFieldSignature("com.branorix.synchronization.services.UpdateMissingDataFromWordPairsService.apiService")
  public static void injectApiService(UpdateMissingDataFromWordPairsService instance, ApiService apiService) {
    // A direct field write, so apiService must be visible from this package.
    instance.apiService = apiService;
  }
}
