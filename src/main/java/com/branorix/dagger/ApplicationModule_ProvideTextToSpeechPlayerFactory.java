/*
 * Supplies a TextToSpeechPlayer. Each get() takes a Context from its provider, calls the static
 * ApplicationModule.provideTextToSpeechPlayer with it, and turns a null result into a
 * NullPointerException.
 */
package com.branorix.dagger;

import android.content.Context;

import com.branorix.tts.TextToSpeechPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideTextToSpeechPlayerFactory implements Factory<TextToSpeechPlayer> {
  /**
   * Read lazily in get(), so the Context is resolved per requested player.
   */
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideTextToSpeechPlayerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TextToSpeechPlayer get() {
    // Each call makes a separate module call; this class keeps no player.
    return provideTextToSpeechPlayer(contextProvider.get());
  }

  public static ApplicationModule_ProvideTextToSpeechPlayerFactory create(
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideTextToSpeechPlayerFactory(contextProvider);
  }

  public static TextToSpeechPlayer provideTextToSpeechPlayer(Context context) {
    // Usable directly when a Context is already at hand.
    return Preconditions.checkNotNull(ApplicationModule.provideTextToSpeechPlayer(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
