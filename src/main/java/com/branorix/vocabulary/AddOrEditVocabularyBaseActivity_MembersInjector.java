/*
 * Dagger members injector for the vocabulary base activity. It holds one provider for each
 * injected field. injectMembers takes a value from every provider and assigns it. The two fields
 * declared by NavigationActivity are set through that class's own injector, and languageProvider
 * is set through injectLanguageProvider here. Each injection calls get on every provider, so
 * whether instances are shared depends on how each provider is scoped.
 */
package com.branorix.vocabulary;

import com.branorix.base.NavigationActivity_MembersInjector;
import com.branorix.language.LanguageProvider;
import com.branorix.navigation.NavigationDrawerShowingManager;
import com.branorix.navigation.Navigator;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AddOrEditVocabularyBaseActivity_MembersInjector implements MembersInjector<AddOrEditVocabularyBaseActivity> {
  private final Provider<NavigationDrawerShowingManager> navigationDrawerShowingManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<LanguageProvider> languageProvider;

  /**
   * All three providers are stored as given, and none is called until injectMembers runs.
   */
  public AddOrEditVocabularyBaseActivity_MembersInjector(Provider<NavigationDrawerShowingManager> navigationDrawerShowingManagerProvider, Provider<Navigator> navigatorProvider, Provider<LanguageProvider> languageProvider) {  
    this.navigationDrawerShowingManagerProvider = navigationDrawerShowingManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.languageProvider = languageProvider;
  }

  public static MembersInjector<AddOrEditVocabularyBaseActivity> create(Provider<NavigationDrawerShowingManager> navigationDrawerShowingManagerProvider, Provider<Navigator> navigatorProvider, Provider<LanguageProvider> languageProvider) {  
      return new AddOrEditVocabularyBaseActivity_MembersInjector(navigationDrawerShowingManagerProvider, navigatorProvider, languageProvider);
  }

  @Override
  public void injectMembers(AddOrEditVocabularyBaseActivity instance) {  
    // The superclass fields are assigned before this class's own field. Subclass injectors can
    // reuse the static methods in the same way.
    NavigationActivity_MembersInjector.injectNavigationDrawerShowingManager(instance, navigationDrawerShowingManagerProvider.get());
    NavigationActivity_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    injectLanguageProvider(instance, languageProvider.get());
  }

  /**
   * Writes the package-visible field directly; the annotation records the fully qualified field
   * that this method fills.
   */
  @InjectedFieldSignature("com.branorix.vocabulary.AddOrEditVocabularyBaseActivity.languageProvider")
  public static void injectLanguageProvider(AddOrEditVocabularyBaseActivity instance, LanguageProvider languageProvider) {  
    instance.languageProvider = languageProvider;
  }
}
