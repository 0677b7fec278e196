/*
 * Dagger members injector for FeedbackBaseFragment. injectMembers asks the provider for a helper
 * on each call and passes it to the static injectFeedbackHelper, which writes the package-private
 * field.
 */
package com.branorix.feedback;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class FeedbackBaseFragment_MembersInjector implements
    MembersInjector<FeedbackBaseFragment> {
  private final Provider<FeedbackHelper> feedbackHelperProvider;

  public FeedbackBaseFragment_MembersInjector(Provider<FeedbackHelper> feedbackHelperProvider) {
    this.feedbackHelperProvider = feedbackHelperProvider;
  }

  public static MembersInjector<FeedbackBaseFragment> create(
      Provider<FeedbackHelper> feedbackHelperProvider) {
    return new FeedbackBaseFragment_MembersInjector(feedbackHelperProvider);
  }

  @Override
  public void injectMembers(FeedbackBaseFragment instance) {
    // Subclass instances such as FeedbackEmailFragment pass through here too, so the same
    // inherited field is filled for each of them.
    injectFeedbackHelper(instance, feedbackHelperProvider.get());
  }

  @InjectedFieldSignature("com.branorix.feedback.FeedbackBaseFragment.feedbackHelper")
  public static void injectFeedbackHelper(FeedbackBaseFragment instance,
      FeedbackHelper feedbackHelper) {
    instance.feedbackHelper = feedbackHelper;
  }
}
