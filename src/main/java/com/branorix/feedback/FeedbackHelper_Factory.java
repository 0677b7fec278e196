/*
 * Dagger factory for FeedbackHelper. get takes a Context from the provider and builds a new helper
 * through newInstance, which callers can also use directly with a context they already hold.
 */
package com.branorix.feedback;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedbackHelper_Factory implements Factory<FeedbackHelper> {
  private final Provider<Context> contextProvider;

  public FeedbackHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FeedbackHelper get() {
    return newInstance(contextProvider.get());
  }

  public static FeedbackHelper_Factory create(Provider<Context> contextProvider) {
    return new FeedbackHelper_Factory(contextProvider);
  }

  public static FeedbackHelper newInstance(Context context) {
    return new FeedbackHelper(context);
  }
}
