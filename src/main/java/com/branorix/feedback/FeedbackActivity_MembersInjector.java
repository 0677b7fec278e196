/*
 * Dagger members injector that sets FeedbackActivity's package-private feedbackHelper field.
 * injectMembers asks the provider for a helper on each call and hands it to the static
 * injectFeedbackHelper, which can also be called directly with a helper already at hand.
 */
package com.branorix.feedback;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class FeedbackActivity_MembersInjector implements MembersInjector<FeedbackActivity> {
  private final Provider<FeedbackHelper> feedbackHelperProvider;

  public FeedbackActivity_MembersInjector(Provider<FeedbackHelper> feedbackHelperProvider) {
    this.feedbackHelperProvider = feedbackHelperProvider;
  }

  public static MembersInjector<FeedbackActivity> create(
      Provider<FeedbackHelper> feedbackHelperProvider) {
    return new FeedbackActivity_MembersInjector(feedbackHelperProvider);
  }

  @Override
  public void injectMembers(FeedbackActivity instance) {
    injectFeedbackHelper(instance, feedbackHelperProvider.get());
  }

  @InjectedFieldSignature("com.branorix.feedback.FeedbackActivity.feedbackHelper")
  public static void injectFeedbackHelper(FeedbackActivity instance,
      FeedbackHelper feedbackHelper) {
    // Direct assignment works because the field is package-private and this class shares its
    // package.
    instance.feedbackHelper = feedbackHelper;
  }
}
