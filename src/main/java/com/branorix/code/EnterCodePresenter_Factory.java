/*
 * Dagger factory that builds a new EnterCodePresenter on every get call, fetching the
 * TrainerRepository from its provider at that moment.
 */
package com.branorix.code;

import com.branorix.repository.TrainerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EnterCodePresenter_Factory implements Factory<EnterCodePresenter> {
  private final Provider<TrainerRepository> trainerRepositoryProvider;

  public EnterCodePresenter_Factory(Provider<TrainerRepository> trainerRepositoryProvider) {  
      this.trainerRepositoryProvider = trainerRepositoryProvider;
  }

  @Override
  public EnterCodePresenter get() {  
    return newInstance(trainerRepositoryProvider.get());
  }

  public static EnterCodePresenter_Factory create(Provider<TrainerRepository> trainerRepositoryProvider) {  
      return new EnterCodePresenter_Factory(trainerRepositoryProvider);
  }

  /**
   * Builds the presenter with a repository that is already at hand; get delegates to this method.
   */
  public static EnterCodePresenter newInstance(TrainerRepository trainerRepository) {
    return new EnterCodePresenter(trainerRepository);
  }
}
