/*
 * Sets the two injected fields of DialogTTS from providers. Each injectMembers call takes one
 * value from each Provider and passes it to a static setter that writes the field directly,
 * setting the player before the downloader.
 */
package com.branorix.tts;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class DialogTTS_MembersInjector implements MembersInjector<DialogTTS> {
  /**
   * Providers are kept rather than values, so every injectMembers call asks them again.
   */
  private final Provider<TextToSpeechPlayer> textToSpeechPlayerProvider;

  private final Provider<TextToSpeechDownloader> textToSpeechDownloaderProvider;

  public DialogTTS_MembersInjector(
      Provider<TextToSpeechPlayer> textToSpeechPlayerProvider,
      Provider<TextToSpeechDownloader> textToSpeechDownloaderProvider) {
    this.textToSpeechPlayerProvider = textToSpeechPlayerProvider;
    this.textToSpeechDownloaderProvider = textToSpeechDownloaderProvider;
  }

  public static MembersInjector<DialogTTS> create(
      Provider<TextToSpeechPlayer> textToSpeechPlayerProvider,
      Provider<TextToSpeechDownloader> textToSpeechDownloaderProvider) {
      return new DialogTTS_MembersInjector(
          textToSpeechPlayerProvider, textToSpeechDownloaderProvider);
  }

  @Override
  public void injectMembers(DialogTTS instance) {
    injectTextToSpeechPlayer(instance, textToSpeechPlayerProvider.get());
    injectTextToSpeechDownloader(instance, textToSpeechDownloaderProvider.get());
  }

  /**
   * Package access lets this setter write the non-private field, and the annotation records which
   * field it fills.
   */
  @InjectedFieldSignature("com.branorix.tts.DialogTTS.textToSpeechPlayer")
  public static void injectTextToSpeechPlayer(
      DialogTTS instance, TextToSpeechPlayer textToSpeechPlayer) {
    instance.textToSpeechPlayer = textToSpeechPlayer;
  }

  @InjectedFieldSignature("com.branorix.tts.DialogTTS.textToSpeechDownloader")
  public static void injectTextToSpeechDownloader(
      DialogTTS instance,
      TextToSpeechDownloader textToSpeechDownloader) {
    instance.textToSpeechDownloader = textToSpeechDownloader;
  }
}
