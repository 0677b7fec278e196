/*
 * A Dagger MembersInjector that fills the injectable fields of an AbstractAddLessonActivity. It
 * holds one Provider per field. injectMembers first sets the two fields declared on
 * NavigationActivity, through that class's injector, and then sets languageProvider. The static
 * create method builds the same object as the constructor.
 */
package com.branorix.lesson;

import com.branorix.base.NavigationActivity_MembersInjector;
import com.branorix.language.LanguageProvider;
import com.branorix.navigation.NavigationDrawerShowingManager;
import com.branorix.navigation.Navigator;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AbstractAddLessonActivity_MembersInjector implements MembersInjector<AbstractAddLessonActivity> {
  // Providers are stored unresolved; get() is only called when injectMembers runs.
  private final Provider<NavigationDrawerShowingManager> navigationDrawerShowingManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<LanguageProvider> languageProvider;

  public AbstractAddLessonActivity_MembersInjector(
      Provider<NavigationDrawerShowingManager> navigationDrawerShowingManagerProvider,
      Provider<Navigator> navigatorProvider, Provider<LanguageProvider> languageProvider) {
    this.navigationDrawerShowingManagerProvider = navigationDrawerShowingManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.languageProvider = languageProvider;
  }

  public static MembersInjector<AbstractAddLessonActivity> create(
      Provider<NavigationDrawerShowingManager> navigationDrawerShowingManagerProvider,
      Provider<Navigator> navigatorProvider, Provider<LanguageProvider> languageProvider) {
    return new AbstractAddLessonActivity_MembersInjector(navigationDrawerShowingManagerProvider, navigatorProvider, languageProvider);
  }

  @Override
  public void injectMembers(AbstractAddLessonActivity instance) {
    // Superclass fields are written through NavigationActivity_MembersInjector's static setters,
    // not assigned directly here.
    NavigationActivity_MembersInjector.injectNavigationDrawerShowingManager(instance, navigationDrawerShowingManagerProvider.get());
    NavigationActivity_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    // Each get() asks the provider at injection time, so whether activities share one
    // LanguageProvider depends on how that provider is scoped.
    injectLanguageProvider(instance, languageProvider.get());
  }

  // The annotation names the field this setter writes. A direct assignment works because the field
  // is package-private and this class is in the same package.
  @InjectedFieldSignature("com.branorix.lesson.AbstractAddLessonActivity.languageProvider")
  public static void injectLanguageProvider(AbstractAddLessonActivity instance,
      LanguageProvider languageProvider) {
    instance.languageProvider = languageProvider;
  }
}
