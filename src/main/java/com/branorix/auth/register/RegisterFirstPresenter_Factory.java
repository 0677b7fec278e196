/*
 * Supplies new RegisterFirstPresenter instances. The presenter needs no dependencies, so one
 * shared factory serves every caller.
 */
package com.branorix.auth.register;

import dagger.internal.Factory;

public final class RegisterFirstPresenter_Factory implements Factory<RegisterFirstPresenter> {
  /**
   * The nested holder creates the single factory only when create is first called.
   */
  private static final class InstanceHolder {
    private static final RegisterFirstPresenter_Factory INSTANCE = new RegisterFirstPresenter_Factory();
  }

  @Override
  public RegisterFirstPresenter get() {
    // Returns a new presenter on every call.
    return newInstance();
  }

  public static RegisterFirstPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RegisterFirstPresenter newInstance() {
    return new RegisterFirstPresenter();
  }
}
