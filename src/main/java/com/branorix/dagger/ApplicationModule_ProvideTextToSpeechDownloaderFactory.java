/*
 * Supplies a TextToSpeechDownloader. Each get() reads a Context from its provider, passes it to
 * the static ApplicationModule.provideTextToSpeechDownloader, and throws a NullPointerException if
 * the module returns null.
 */
package com.branorix.dagger;

import android.content.Context;

import com.branorix.tts.TextToSpeechDownloader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideTextToSpeechDownloaderFactory implements Factory<TextToSpeechDownloader> {
  /**
   * The only dependency; it is read per get() call, not at construction.
   */
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideTextToSpeechDownloaderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TextToSpeechDownloader get() {
    // No caching: every call goes to the module again.
    return provideTextToSpeechDownloader(contextProvider.get());
  }

  public static ApplicationModule_ProvideTextToSpeechDownloaderFactory create(
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideTextToSpeechDownloaderFactory(contextProvider);
  }

  public static TextToSpeechDownloader provideTextToSpeechDownloader(Context context) {
    // Static path for callers that already hold a Context.
    return Preconditions.checkNotNull(ApplicationModule.provideTextToSpeechDownloader(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
