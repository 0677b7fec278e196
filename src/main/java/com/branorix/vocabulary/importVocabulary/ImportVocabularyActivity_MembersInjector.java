/*
 * Sets the injected fields of the import screen from four providers. injectMembers first fills the
 * two fields that belong to NavigationActivity through that class's static helpers, then this
 * screen's language provider and analytics fields. The activity calls
 * getApplicationComponent().inject(this) at the start of onCreate, before these fields are read.
 */
package com.branorix.vocabulary.importVocabulary;

import com.branorix.analytics.Analytics;
import com.branorix.base.NavigationActivity_MembersInjector;
import com.branorix.language.LanguageProvider;
import com.branorix.navigation.NavigationDrawerShowingManager;
import com.branorix.navigation.Navigator;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ImportVocabularyActivity_MembersInjector
    implements MembersInjector<ImportVocabularyActivity> {
  private final Provider<NavigationDrawerShowingManager> navigationDrawerShowingManagerProvider;
  private final Provider<Navigator> navigatorProvider;
  private final Provider<LanguageProvider> languageProvider;
  private final Provider<Analytics> analyticsProvider;

  /**
   * Keeps the providers, not their values; get is called each time injectMembers runs, so each
   * injection receives whatever the providers supply at that moment.
   */
  public ImportVocabularyActivity_MembersInjector(
      Provider<NavigationDrawerShowingManager> navigationDrawerShowingManagerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<LanguageProvider> languageProvider,
      Provider<Analytics> analyticsProvider) {
    this.navigationDrawerShowingManagerProvider = navigationDrawerShowingManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.languageProvider = languageProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Static factory that takes its arguments in the same order as the constructor.
   */
  public static MembersInjector<ImportVocabularyActivity> create(
      Provider<NavigationDrawerShowingManager> navigationDrawerShowingManagerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<LanguageProvider> languageProvider,
      Provider<Analytics> analyticsProvider) {
    return new ImportVocabularyActivity_MembersInjector(
        navigationDrawerShowingManagerProvider, navigatorProvider, languageProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(ImportVocabularyActivity instance) {
    // The parent's fields are filled first, then this subclass's own fields.
    NavigationActivity_MembersInjector.injectNavigationDrawerShowingManager(
        instance, navigationDrawerShowingManagerProvider.get());
    NavigationActivity_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    injectLanguageProvider(instance, languageProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * The annotation names the exact field this method sets. The method writes that field directly,
   * so the field must stay non-private and visible within this package.
   */
  @InjectedFieldSignature("com.branorix.vocabulary.importVocabulary.ImportVocabularyActivity.languageProvider")
  public static void injectLanguageProvider(ImportVocabularyActivity instance, LanguageProvider languageProvider) {
    instance.languageProvider = languageProvider;
  }

  @InjectedFieldSignature("com.branorix.vocabulary.importVocabulary.ImportVocabularyActivity.analytics")
  public static void injectAnalytics(ImportVocabularyActivity instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
