/*
 * Wires the app's shared services into activities, fragments, views and services through Dagger:
 * the Builder takes an ApplicationModule, and the private constructor runs initialize, which
 * builds one memoized Provider per long-lived binding. Each public inject overload hands its
 * target to a private injectX helper, which sets members through the matching MembersInjector
 * static calls, reading from the same provider fields. Values from those fields are created on the
 * first get() and then reused by every later injection through this component instance.
 * Presenters, use cases and helpers built by the private factory-style methods are fresh on every
 * call, so two injected screens never share them.
 */
package com.branorix.dagger;

import android.content.Context;

import com.branorix.BackgroundSchedulerProvider;
import com.branorix.UISchedulerProvider;
import com.branorix.analytics.Analytics;
import com.branorix.analytics.FirebaseAnalyticsTracker;
import com.branorix.api.ApiService;
import com.branorix.auth.ThirdPartyLoginHelper;
import com.branorix.auth.login.LoginActivity;
import com.branorix.auth.login.LoginActivity_MembersInjector;
import com.branorix.auth.login.LoginPresenter;
import com.branorix.auth.login.LoginPresenter_Factory;
import com.branorix.auth.register.RegisterActivity;
import com.branorix.auth.register.RegisterActivity_MembersInjector;
import com.branorix.auth.register.RegisterFirstFragment;
import com.branorix.auth.register.RegisterFirstFragment_MembersInjector;
import com.branorix.auth.register.RegisterFirstPresenter;
import com.branorix.auth.register.RegisterSecondFragment;
import com.branorix.auth.register.RegisterSecondFragment_MembersInjector;
import com.branorix.auth.register.RegisterSecondPresenter;
import com.branorix.auth.register.RegisterSecondPresenter_Factory;
import com.branorix.auth.resetpassword.ResetPasswordActivity;
import com.branorix.auth.resetpassword.ResetPasswordActivity_MembersInjector;
import com.branorix.auth.resetpassword.ResetPasswordPresenter;
import com.branorix.base.NavigationActivity;
import com.branorix.base.NavigationActivity_MembersInjector;
import com.branorix.billing.GoogleBilling;
import com.branorix.code.EnterCodeActivity;
import com.branorix.code.EnterCodeActivity_MembersInjector;
import com.branorix.code.EnterCodePresenter;
import com.branorix.feedback.FeedbackActivity;
import com.branorix.feedback.FeedbackActivity_MembersInjector;
import com.branorix.feedback.FeedbackBaseFragment;
import com.branorix.feedback.FeedbackBaseFragment_MembersInjector;
import com.branorix.feedback.FeedbackHelper;
import com.branorix.feedback.FeedbackHelper_Factory;
import com.branorix.games.ResultsActivity;
import com.branorix.games.logic.GameActivity;
import com.branorix.games.logic.GameActivity_MembersInjector;
import com.branorix.games.logic.TrainingLogicService;
import com.branorix.games.logic.TrainingLogicService_MembersInjector;
import com.branorix.games.scratch.flashcards.FlashCardsGameFragment;
import com.branorix.games.scratch.flashcards.FlashCardsGameFragment_MembersInjector;
import com.branorix.games.setuptraining.FlashCardsActivity;
import com.branorix.games.setuptraining.FlashCardsActivity_MembersInjector;
import com.branorix.games.setuptraining.StartFlashCardsView;
import com.branorix.games.setuptraining.StartFlashCardsView_MembersInjector;
import com.branorix.games.setuptraining.StartTrainingActivity;
import com.branorix.games.setuptraining.StartTrainingActivity_MembersInjector;
import com.branorix.games.setuptraining.fragments.StartFlashCardsModeFragment;
import com.branorix.games.setuptraining.fragments.StartFlashCardsModeFragment_MembersInjector;
import com.branorix.games.utils.AbstractGameFragment;
import com.branorix.games.utils.AbstractGameFragment_MembersInjector;
import com.branorix.guidedtour.GuidedTourActivity;
import com.branorix.information.InformationActivity;
import com.branorix.information.InformationActivity_MembersInjector;
import com.branorix.language.LanguageFlagsView;
import com.branorix.language.LanguageFlagsView_MembersInjector;
import com.branorix.language.LanguageProvider;
import com.branorix.lesson.AbstractAddLessonActivity;
import com.branorix.lesson.AbstractAddLessonActivity_MembersInjector;
import com.branorix.lesson.AbstractLessonsActivity;
import com.branorix.lesson.AbstractLessonsActivity_MembersInjector;
import com.branorix.lesson.AddLessonActivity;
import com.branorix.lesson.LastExpandedHeadlineController;
import com.branorix.lesson.LessonsActivity;
import com.branorix.mainview.AbstractMainViewActivity;
import com.branorix.mainview.AbstractMainViewActivity_MembersInjector;
import com.branorix.mainview.MainViewActivity;
import com.branorix.navigation.NavigationDrawerShowingManager;
import com.branorix.navigation.Navigator;
import com.branorix.premiumcontent.presenter.PremiumContentPresenter;
import com.branorix.premiumcontent.repository.ProductRepository;
import com.branorix.premiumcontent.ui.AbstractPremiumContentActivity;
import com.branorix.premiumcontent.ui.AbstractPremiumContentActivity_MembersInjector;
import com.branorix.premiumcontent.ui.PremiumContentActivity;
import com.branorix.premiumcontent.usecases.DownloadLessonUseCase;
import com.branorix.premiumcontent.usecases.GetPaidLessonsUseCase;
import com.branorix.premiumcontent.usecases.InitializeBillingUseCase;
import com.branorix.premiumcontent.usecases.PremiumContentService;
import com.branorix.premiumcontent.usecases.PurchaseLessonUseCase;
import com.branorix.premiumcontent.usecases.UnlockFreeLessonUseCase;
import com.branorix.premiumcontent.usecases.VerifyProductsUseCase;
import com.branorix.repository.TrainerRepository;
import com.branorix.repository.auth.AuthorizationRepository;
import com.branorix.settings.SettingsActivity;
import com.branorix.synchronization.services.UpdateMissingDataFromWordPairsService;
import com.branorix.synchronization.services.UpdateMissingDataFromWordPairsService_MembersInjector;
import com.branorix.tts.DialogTTS;
import com.branorix.tts.DialogTTS_MembersInjector;
import com.branorix.tts.TextToSpeechDownloader;
import com.branorix.tts.TextToSpeechPlayer;
import com.branorix.vocabulary.AddOrEditVocabularyBaseActivity;
import com.branorix.vocabulary.AddOrEditVocabularyBaseActivity_MembersInjector;
import com.branorix.vocabulary.PlayVocabularySoundsFragment;
import com.branorix.vocabulary.PlayVocabularySoundsFragment_MembersInjector;
import com.branorix.vocabulary.VocabularyActivity;
import com.branorix.vocabulary.VocabularyActivity_MembersInjector;
import com.branorix.vocabulary.importVocabulary.ImportVocabularyActivity;
import com.branorix.vocabulary.importVocabulary.ImportVocabularyActivity_MembersInjector;
import com.branorix.vokabelnshop.AbstractVokabelnShopActivity;
import com.branorix.vokabelnshop.AbstractVokabelnShopActivity_MembersInjector;
import com.branorix.vokabelnshop.VokabelnShopActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * All injection state lives in the provider fields below, assigned once in initialize and never
 * reassigned. Each component instance therefore has its own set of shared objects, and every
 * target it injects sees the same Navigator, LanguageProvider, GoogleBilling, Analytics and so on.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Memoized by DoubleCheck in initialize: the first get() builds the value and later calls return
   * the same object. Nearly every activity injection reads it, with the Navigator field below.
   */
  private Provider<NavigationDrawerShowingManager>
      probideNavigationDrawerShowingManagerProvider;

  private Provider<Navigator> provideNavigatorProvider;

  /**
   * Application Context, taken from the module once. The paid lesson repository, language helper,
   * billing, analytics tracker, feedback helper and both text-to-speech providers are created from
   * it, so it must be assigned before any of them.
   */
  private Provider<Context> provideApplicationContextProvider;

  /**
   * The background and UI scheduler providers are always passed as a pair, background first, to
   * the repository and to every use case built below.
   */
  private Provider<BackgroundSchedulerProvider> provideBackgroundSchedulerProvider;

  private Provider<UISchedulerProvider> provideUISchedulerProvider;

  /**
   * Bound under the paid lesson name but typed as ProductRepository. The single cached instance is
   * handed to every use case that needs a repository, so all premium content flows read and write
   * the same repository object.
   */
  private Provider<ProductRepository> providePaidLessonRepositoryProvider;

  private Provider<LanguageProvider> provideLanguageHelperProvider;

  private Provider<GoogleBilling> provideGoogleBillingProvider;

  /**
   * Read only indirectly: the Analytics provider below is created from it, so the first Analytics
   * get() also triggers the tracker's creation.
   */
  private Provider<FirebaseAnalyticsTracker> provideFirebaseAnalyticsTrackerProvider;

  private Provider<Analytics> provideAnalyticsProvider;

  private Provider<FeedbackHelper> feedbackHelperProvider;

  /**
   * One API service instance is shared by the trainer repository, the authorization repository and
   * UpdateMissingDataFromWordPairsService.
   */
  private Provider<ApiService> provideApiServiceProvider;

  private Provider<TrainerRepository> provideTrainerRepositoryProvider;

  private Provider<TextToSpeechPlayer> provideTextToSpeechPlayerProvider;

  private Provider<TextToSpeechDownloader> provideTextToSpeechDownloaderProvider;

  /**
   * Shared source for LoginPresenter, RegisterSecondPresenter, ThirdPartyLoginHelper and
   * ResetPasswordPresenter, so all authentication screens work against one repository object.
   */
  private Provider<AuthorizationRepository> provideAuthorizationRepositoryProvider;

  /**
   * Cached, unlike the reset password presenter: every LoginActivity injected by this component
   * gets the same presenter object, so any state it keeps outlives a single activity.
   */
  private Provider<LoginPresenter> loginPresenterProvider;

  /**
   * Cached like the login presenter, so each RegisterSecondFragment receives the same presenter
   * instance.
   */
  private Provider<RegisterSecondPresenter> registerSecondPresenterProvider;

  /**
   * Private, so the only way in is Builder.build, which has already rejected a missing module.
   */
  private DaggerApplicationComponent(ApplicationModule module) {
    initialize(module);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Not cached here: each call invokes the module's provide method again. Only its inputs
   * (repository, schedulers, language helper, billing) come from the shared providers.
   */
  private GetPaidLessonsUseCase getPaidLessonsUseCase() {
    return ApplicationModule_ProvideGetPaidLessonsUseCaseFactory.provideGetPaidLessonsUseCase(
        providePaidLessonRepositoryProvider.get(),
        provideBackgroundSchedulerProvider.get(),
        provideUISchedulerProvider.get(),
        provideLanguageHelperProvider.get(),
        provideGoogleBillingProvider.get());
  }

  /**
   * Called by unlockFreeLessonUseCase, purchaseLessonUseCase and premiumContentService, so
   * building one PremiumContentService invokes it three times, and those three results are not
   * shared by anything in this class.
   */
  private DownloadLessonUseCase downloadLessonUseCase() {
    return ApplicationModule_ProvideDownloadLessonUseCaseFactory.provideDownloadLessonUseCase(
        providePaidLessonRepositoryProvider.get(),
        provideBackgroundSchedulerProvider.get(),
        provideUISchedulerProvider.get());
  }

  /**
   * The download use case it receives is a separate call from the one passed straight to
   * PremiumContentService, so unlocking and the service's own download step hold different
   * results.
   */
  private UnlockFreeLessonUseCase unlockFreeLessonUseCase() {
    return ApplicationModule_ProvideUnlockFreeLessonUseCaseFactory.provideUnlockFreeLessonUseCase(
        providePaidLessonRepositoryProvider.get(),
        provideBackgroundSchedulerProvider.get(),
        provideUISchedulerProvider.get(),
        downloadLessonUseCase());
  }

  /**
   * Needs no repository; it combines the schedulers with the cached GoogleBilling, the same
   * billing object the premium content activities receive directly.
   */
  private InitializeBillingUseCase initializeBillingUseCase() {
    return ApplicationModule_ProvideInitializeBillingUseCaseFactory.provideInitializeBillingUseCase(
        provideBackgroundSchedulerProvider.get(),
        provideUISchedulerProvider.get(),
        provideGoogleBillingProvider.get());
  }

  /**
   * Combines the repository, schedulers, cached billing and its own download use case; argument
   * order must match the module method's parameters, since several share no distinguishing type.
   */
  private PurchaseLessonUseCase purchaseLessonUseCase() {
    return ApplicationModule_ProvidePurchaseLessonUseCaseFactory.providePurchaseLessonUseCase(
        providePaidLessonRepositoryProvider.get(),
        provideBackgroundSchedulerProvider.get(),
        provideUISchedulerProvider.get(),
        provideGoogleBillingProvider.get(),
        downloadLessonUseCase());
  }

  /**
   * Same three inputs as the download use case: repository and the two schedulers.
   */
  private VerifyProductsUseCase verifyProductsUseCase() {
    return ApplicationModule_ProvideVerifyProductsUseCaseFactory.provideVerifyProductsUseCase(
        providePaidLessonRepositoryProvider.get(),
        provideBackgroundSchedulerProvider.get(),
        provideUISchedulerProvider.get());
  }

  /**
   * Builds the whole use-case set on every call. One call runs getPaidLessonsUseCase once,
   * unlockFreeLessonUseCase once (with one download), initializeBillingUseCase once,
   * purchaseLessonUseCase once (with one download), downloadLessonUseCase once and
   * verifyProductsUseCase once: six arguments, three download calls in total.
   */
  private PremiumContentService premiumContentService() {
    return ApplicationModule_ProvidePremiumContentServiceFactory.providePremiumContentService(
        getPaidLessonsUseCase(),
        unlockFreeLessonUseCase(),
        initializeBillingUseCase(),
        purchaseLessonUseCase(),
        downloadLessonUseCase(),
        verifyProductsUseCase());
  }

  /**
   * A new presenter and a new service chain for every call, so each premium content activity
   * injection gets its own presenter, while billing, repository and schedulers underneath stay
   * shared.
   */
  private PremiumContentPresenter premiumContentPresenter() {
    return new PremiumContentPresenter(premiumContentService());
  }

  /**
   * Built anew for each lessons activity injection from the cached context and language helper, so
   * the controller itself is never shared between two activities.
   */
  private LastExpandedHeadlineController lastExpandedHeadlineController() {
    return ApplicationModule_LastExpandedHeadlineControllerFactory.lastExpandedHeadlineController(
        provideApplicationContextProvider.get(), provideLanguageHelperProvider.get());
  }

  /**
   * Fresh presenter per EnterCodeActivity injection; only the trainer repository it wraps is
   * shared.
   */
  private EnterCodePresenter enterCodePresenter() {
    return new EnterCodePresenter(provideTrainerRepositoryProvider.get());
  }

  /**
   * Not cached: LoginActivity, RegisterActivity and RegisterFirstFragment each get their own
   * helper, all wrapping the same authorization repository.
   */
  private ThirdPartyLoginHelper thirdPartyLoginHelper() {
    return ApplicationModule_ProvideThirdPartyLoginHelperFactory.provideThirdPartyLoginHelper(
        provideAuthorizationRepositoryProvider.get());
  }

  /**
   * Fresh per ResetPasswordActivity injection, in contrast to the cached login presenter.
   */
  private ResetPasswordPresenter resetPasswordPresenter() {
    return new ResetPasswordPresenter(provideAuthorizationRepositoryProvider.get());
  }

  /**
   * Order matters: each create() call receives providers assigned earlier as arguments, so moving
   * an assignment below a line that uses it would pass null into that factory. Only Provider
   * objects are passed here, not values, so nothing is constructed yet; construction happens
   * lazily on the first get().
   */
  private void initialize(ApplicationModule module) {
    // The factory takes no module, so this binding does not depend on the module's state.
    this.probideNavigationDrawerShowingManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProbideNavigationDrawerShowingManagerFactory.create());

    // Takes the module, so the Navigator comes from the instance given to the Builder.
    this.provideNavigatorProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideNavigatorFactory.create(module));

    // Wrapped in DoubleCheck, so the module's context method runs at most once per component.
    this.provideApplicationContextProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideApplicationContextFactory.create(module));

    this.provideBackgroundSchedulerProvider =
        DoubleCheck.provider(ApplicationModule_ProvideBackgroundSchedulerProviderFactory.create());

    this.provideUISchedulerProvider =
        DoubleCheck.provider(ApplicationModule_ProvideUISchedulerProviderFactory.create());

    // Depends on the context and both scheduler providers, which is why those three are assigned
    // first.
    this.providePaidLessonRepositoryProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidePaidLessonRepositoryFactory.create(
                provideApplicationContextProvider,
                provideBackgroundSchedulerProvider,
                provideUISchedulerProvider));

    // Built from the module and the context provider; this cached instance is the one injected as
    // LanguageProvider almost everywhere below.
    this.provideLanguageHelperProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideLanguageHelperFactory.create(
                module, provideApplicationContextProvider));

    // One billing object per component, shared by the use cases and the premium content
    // activities.
    this.provideGoogleBillingProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideGoogleBillingFactory.create(
                module, provideApplicationContextProvider));

    this.provideFirebaseAnalyticsTrackerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideFirebaseAnalyticsTrackerFactory.create(
                provideApplicationContextProvider));

    // Analytics wraps the tracker provider rather than a tracker value, so the tracker is created
    // only when Analytics is first requested.
    this.provideAnalyticsProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideAnalyticsFactory.create(
                provideFirebaseAnalyticsTrackerProvider));

    // Uses FeedbackHelper's own factory rather than a module method; the cached result is shared
    // by StartTrainingActivity and both feedback screens.
    this.feedbackHelperProvider =
        DoubleCheck.provider(FeedbackHelper_Factory.create(provideApplicationContextProvider));

    // No inputs; must precede the two repositories and is also read directly by the
    // synchronization service injection.
    this.provideApiServiceProvider =
        DoubleCheck.provider(ApplicationModule_ProvideApiServiceFactory.create());

    // Takes the API service provider, so the repository and the authorization repository below end
    // up holding the same API service.
    this.provideTrainerRepositoryProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideTrainerRepositoryFactory.create(provideApiServiceProvider));

    this.provideTextToSpeechPlayerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideTextToSpeechPlayerFactory.create(
                provideApplicationContextProvider));

    this.provideTextToSpeechDownloaderProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideTextToSpeechDownloaderFactory.create(
                provideApplicationContextProvider));

    // Assigned before the two presenter providers and read later by the helper and reset presenter
    // methods.
    this.provideAuthorizationRepositoryProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideAuthorizationRepositoryFactory.create(provideApiServiceProvider));

    // Constructor-injected presenter, memoized so it lives as long as the component.
    this.loginPresenterProvider =
        DoubleCheck.provider(LoginPresenter_Factory.create(provideAuthorizationRepositoryProvider));

    // Last assignment; nothing depends on it within initialize.
    this.registerSecondPresenterProvider =
        DoubleCheck.provider(
            RegisterSecondPresenter_Factory.create(provideAuthorizationRepositoryProvider));
  }

  @Override
  public void inject(PremiumContentActivity target) {
    // Each public overload delegates to a private helper that mutates the target in place; the
    // helper's return value is ignored.
    injectPremiumContentActivity(target);
  }

  @Override
  public void inject(StartTrainingActivity target) {
    injectStartTrainingActivity(target);
  }

  @Override
  public void inject(StartFlashCardsModeFragment target) {
    injectStartFlashCardsModeFragment(target);
  }

  @Override
  public void inject(GameActivity target) {
    injectGameActivity(target);
  }

  @Override
  public void inject(TrainingLogicService target) {
    injectTrainingLogicService(target);
  }

  @Override
  public void inject(FlashCardsActivity target) {
    injectFlashCardsActivity(target);
  }

  @Override
  public void inject(LanguageFlagsView target) {
    injectLanguageFlagsView(target);
  }

  @Override
  public void inject(LessonsActivity target) {
    injectLessonsActivity(target);
  }

  @Override
  public void inject(AddLessonActivity target) {
    injectAddLessonActivity(target);
  }

  @Override
  public void inject(MainViewActivity target) {
    injectMainViewActivity(target);
  }

  @Override
  public void inject(VocabularyActivity target) {
    injectVocabularyActivity(target);
  }

  @Override
  public void inject(ImportVocabularyActivity target) {
    injectImportVocabularyActivity(target);
  }

  @Override
  public void inject(VokabelnShopActivity target) {
    injectVokabelnShopActivity(target);
  }

  @Override
  public void inject(PlayVocabularySoundsFragment target) {
    injectPlayVocabularySoundsFragment(target);
  }

  @Override
  public void inject(AddOrEditVocabularyBaseActivity target) {
    injectAddOrEditVocabularyBaseActivity(target);
  }

  @Override
  public void inject(StartFlashCardsView target) {
    injectStartFlashCardsView(target);
  }

  @Override
  public void inject(GuidedTourActivity target) {
    injectGuidedTourActivity(target);
  }

  @Override
  public void inject(EnterCodeActivity target) {
    injectEnterCodeActivity(target);
  }

  /**
   * Overloads are chosen by the static type at the call site, so a LessonsActivity referenced as
   * AbstractLessonsActivity lands here; this path sets the same members as the concrete one.
   */
  @Override
  public void inject(AbstractLessonsActivity target) {
    injectAbstractLessonsActivity(target);
  }

  @Override
  public void inject(AbstractAddLessonActivity target) {
    injectAbstractAddLessonActivity(target);
  }

  @Override
  public void inject(AbstractPremiumContentActivity target) {
    injectAbstractPremiumContentActivity(target);
  }

  @Override
  public void inject(AbstractVokabelnShopActivity target) {
    injectAbstractVokabelnShopActivity(target);
  }

  @Override
  public void inject(AbstractMainViewActivity target) {
    injectAbstractMainViewActivity(target);
  }

  /**
   * Sets only the navigation members, so any subclass injected through this overload gets nothing
   * from its own injector.
   */
  @Override
  public void inject(NavigationActivity target) {
    injectNavigationActivity(target);
  }

  @Override
  public void inject(FeedbackActivity target) {
    injectFeedbackActivity(target);
  }

  @Override
  public void inject(FeedbackBaseFragment target) {
    injectFeedbackBaseFragment(target);
  }

  @Override
  public void inject(AbstractGameFragment target) {
    injectAbstractGameFragment(target);
  }

  @Override
  public void inject(FlashCardsGameFragment target) {
    injectFlashCardsGameFragment(target);
  }

  @Override
  public void inject(SettingsActivity target) {
    injectSettingsActivity(target);
  }

  @Override
  public void inject(InformationActivity target) {
    injectInformationActivity(target);
  }

  @Override
  public void inject(DialogTTS target) {
    injectDialogTTS(target);
  }

  @Override
  public void inject(LoginActivity target) {
    injectLoginActivity(target);
  }

  @Override
  public void inject(ResetPasswordActivity target) {
    injectResetPasswordActivity(target);
  }

  @Override
  public void inject(RegisterActivity target) {
    injectRegisterActivity(target);
  }

  @Override
  public void inject(RegisterFirstFragment target) {
    injectRegisterFirstFragment(target);
  }

  @Override
  public void inject(RegisterSecondFragment target) {
    injectRegisterSecondFragment(target);
  }

  @Override
  public void inject(ResultsActivity target) {
    // Binds the ResultsActivity from com.branorix.games, which receives only the navigation
    // members.
    injectResultsActivity(target);
  }

  /**
   * Two distinct ResultsActivity classes are bound in this component. The imported one lives in
   * com.branorix.games and this one in com.branorix.games.results, which is why its injector method
   * carries the 2 suffix. Both receive only the navigation members.
   */
  @Override
  public void inject(com.branorix.games.results.ResultsActivity target) {
    injectResultsActivity2(target);
  }

  @Override
  public void inject(UpdateMissingDataFromWordPairsService target) {
    injectUpdateMissingDataFromWordPairsService(target);
  }

  /**
   * Navigation members first, then the fresh presenter, followed by the cached billing, language
   * provider and analytics. The billing object injected here is the same one inside the
   * presenter's use cases.
   */
  private PremiumContentActivity injectPremiumContentActivity(PremiumContentActivity instance) {
    NavigationActivity_MembersInjector.injectNavigationDrawerShowingManager(
        instance, probideNavigationDrawerShowingManagerProvider.get());
    NavigationActivity_MembersInjector.injectNavigator(instance, provideNavigatorProvider.get());
    AbstractPremiumContentActivity_MembersInjector.injectPremiumContentPresenter(
        instance, premiumContentPresenter());
    AbstractPremiumContentActivity_MembersInjector.injectGoogleBilling(
        instance, provideGoogleBillingProvider.get());
    AbstractPremiumContentActivity_MembersInjector.injectLanguageProvider(
        instance, provideLanguageHelperProvider.get());
    AbstractPremiumContentActivity_MembersInjector.injectAnalytics(
        instance, provideAnalyticsProvider.get());
    return instance;
  }

  /**
   * The only activity that receives the shared FeedbackHelper besides the feedback screens.
   */
  private StartTrainingActivity injectStartTrainingActivity(StartTrainingActivity instance) {
    NavigationActivity_MembersInjector.injectNavigationDrawerShowingManager(
        instance, probideNavigationDrawerShowingManagerProvider.get());
    NavigationActivity_MembersInjector.injectNavigator(instance, provideNavigatorProvider.get());
    StartTrainingActivity_MembersInjector.injectLanguageProvider(
        instance, provideLanguageHelperProvider.get());
    StartTrainingActivity_MembersInjector.injectFeedbackHelper(
        instance, feedbackHelperProvider.get());
    return instance;
  }

  /**
   * A fragment, so no navigation members; only the language provider is set.
   */
  private StartFlashCardsModeFragment injectStartFlashCardsModeFragment(
      StartFlashCardsModeFragment instance) {
    StartFlashCardsModeFragment_MembersInjector.injectLanguageProvider(
        instance, provideLanguageHelperProvider.get());
    return instance;
  }

  /**
   * Navigation members plus the language provider; no analytics here.
   */
  private GameActivity injectGameActivity(GameActivity instance) {
    NavigationActivity_MembersInjector.injectNavigationDrawerShowingManager(
        instance, probideNavigationDrawerShowingManagerProvider.get());
    NavigationActivity_MembersInjector.injectNavigator(instance, provideNavigatorProvider.get());
    GameActivity_MembersInjector.injectLanguageProvider(
        instance, provideLanguageHelperProvider.get());
    return instance;
  }

  /**
   * A service, so only the language provider is injected.
   */
  private TrainingLogicService injectTrainingLogicService(TrainingLogicService instance) {
    TrainingLogicService_MembersInjector.injectLanguageProvider(
        instance, provideLanguageHelperProvider.get());
    return instance;
  }

  /**
   * Same pattern as GameActivity: navigation members and language provider.
   */
  private FlashCardsActivity injectFlashCardsActivity(FlashCardsActivity instance) {
    NavigationActivity_MembersInjector.injectNavigationDrawerShowingManager(
        instance, probideNavigationDrawerShowingManagerProvider.get());
    NavigationActivity_MembersInjector.injectNavigator(instance, provideNavigatorProvider.get());
    FlashCardsActivity_MembersInjector.injectLanguageProvider(
        instance, provideLanguageHelperProvider.get());
    return instance;
  }

  /**
   * A view, given only the shared language provider.
   */
  private LanguageFlagsView injectLanguageFlagsView(LanguageFlagsView instance) {
    LanguageFlagsView_MembersInjector.injectLanguageProvider(
        instance, provideLanguageHelperProvider.get());
    return instance;
  }

  /**
   * Uses the AbstractLessonsActivity injector, so it sets exactly what
   * injectAbstractLessonsActivity sets, including a new headline controller per call.
   */
  private LessonsActivity injectLessonsActivity(LessonsActivity instance) {
    NavigationActivity_MembersInjector.injectNavigationDrawerShowingManager(
        instance, probideNavigationDrawerShowingManagerProvider.get());
    NavigationActivity_MembersInjector.injectNavigator(instance, provideNavigatorProvider.get());
    AbstractLessonsActivity_MembersInjector.injectLanguageProvider(
        instance, provideLanguageHelperProvider.get());
    AbstractLessonsActivity_MembersInjector.injectLastExpandedHeadlineController(
        instance, lastExpandedHeadlineController());
    AbstractLessonsActivity_MembersInjector.injectAnalytics(
        instance, provideAnalyticsProvider.get());
    return instance;
  }

  /**
   * Goes through the AbstractAddLessonActivity injector and matches
   * injectAbstractAddLessonActivity member for member.
   */
  private AddLessonActivity injectAddLessonActivity(AddLessonActivity instance) {
    NavigationActivity_MembersInjector.injectNavigationDrawerShowingManager(
        instance, probideNavigationDrawerShowingManagerProvider.get());
    NavigationActivity_MembersInjector.injectNavigator(instance, provideNavigatorProvider.get());
    AbstractAddLessonActivity_MembersInjector.injectLanguageProvider(
        instance, provideLanguageHelperProvider.get());
    return instance;
  }

  /**
   * Same members as injectAbstractMainViewActivity.
   */
  private MainViewActivity injectMainViewActivity(MainViewActivity instance) {
    NavigationActivity_MembersInjector.injectNavigationDrawerShowingManager(
        instance, probideNavigationDrawerShowingManagerProvider.get());
    NavigationActivity_MembersInjector.injectNavigator(instance, provideNavigatorProvider.get());
    AbstractMainViewActivity_MembersInjector.injectLanguageProvider(
        instance, provideLanguageHelperProvider.get());
    return instance;
  }

  /**
   * Navigation members and language provider only.
   */
  private VocabularyActivity injectVocabularyActivity(VocabularyActivity instance) {
    NavigationActivity_MembersInjector.injectNavigationDrawerShowingManager(
        instance, probideNavigationDrawerShowingManagerProvider.get());
    NavigationActivity_MembersInjector.injectNavigator(instance, provideNavigatorProvider.get());
    VocabularyActivity_MembersInjector.injectLanguageProvider(
        instance, provideLanguageHelperProvider.get());
    return instance;
  }

  /**
   * Adds analytics on top of the navigation members and language provider.
   */
  private ImportVocabularyActivity injectImportVocabularyActivity(
      ImportVocabularyActivity instance) {
    NavigationActivity_MembersInjector.injectNavigationDrawerShowingManager(
        instance, probideNavigationDrawerShowingManagerProvider.get());
    NavigationActivity_MembersInjector.injectNavigator(instance, provideNavigatorProvider.get());
    ImportVocabularyActivity_MembersInjector.injectLanguageProvider(
        instance, provideLanguageHelperProvider.get());
    ImportVocabularyActivity_MembersInjector.injectAnalytics(
        instance, provideAnalyticsProvider.get());
    return instance;
  }

  /**
   * Same members as injectAbstractVokabelnShopActivity, including analytics.
   */
  private VokabelnShopActivity injectVokabelnShopActivity(VokabelnShopActivity instance) {
    NavigationActivity_MembersInjector.injectNavigationDrawerShowingManager(
        instance, probideNavigationDrawerShowingManagerProvider.get());
    NavigationActivity_MembersInjector.injectNavigator(instance, provideNavigatorProvider.get());
    AbstractVokabelnShopActivity_MembersInjector.injectLanguageProvider(
        instance, provideLanguageHelperProvider.get());
    AbstractVokabelnShopActivity_MembersInjector.injectAnalytics(
        instance, provideAnalyticsProvider.get());
    return instance;
  }

  /**
   * Fragment path: language provider only.
   */
  private PlayVocabularySoundsFragment injectPlayVocabularySoundsFragment(
      PlayVocabularySoundsFragment instance) {
    PlayVocabularySoundsFragment_MembersInjector.injectLanguageProvider(
        instance, provideLanguageHelperProvider.get());
    return instance;
  }

  /**
   * Navigation members plus language provider through the base activity's own injector.
   */
  private AddOrEditVocabularyBaseActivity injectAddOrEditVocabularyBaseActivity(
      AddOrEditVocabularyBaseActivity instance) {
    NavigationActivity_MembersInjector.injectNavigationDrawerShowingManager(
        instance, probideNavigationDrawerShowingManagerProvider.get());
    NavigationActivity_MembersInjector.injectNavigator(instance, provideNavigatorProvider.get());
    AddOrEditVocabularyBaseActivity_MembersInjector.injectLanguageProvider(
        instance, provideLanguageHelperProvider.get());
    return instance;
  }

  /**
   * A view, given only the language provider.
   */
  private StartFlashCardsView injectStartFlashCardsView(StartFlashCardsView instance) {
    StartFlashCardsView_MembersInjector.injectLanguageProvider(
        instance, provideLanguageHelperProvider.get());
    return instance;
  }

  /**
   * Only the navigation members are set.
   */
  private GuidedTourActivity injectGuidedTourActivity(GuidedTourActivity instance) {
    NavigationActivity_MembersInjector.injectNavigationDrawerShowingManager(
        instance, probideNavigationDrawerShowingManagerProvider.get());
    NavigationActivity_MembersInjector.injectNavigator(instance, provideNavigatorProvider.get());
    return instance;
  }

  /**
   * The presenter is built fresh for this injection and wraps the shared trainer repository.
   */
  private EnterCodeActivity injectEnterCodeActivity(EnterCodeActivity instance) {
    NavigationActivity_MembersInjector.injectNavigationDrawerShowingManager(
        instance, probideNavigationDrawerShowingManagerProvider.get());
    NavigationActivity_MembersInjector.injectNavigator(instance, provideNavigatorProvider.get());
    EnterCodeActivity_MembersInjector.injectPresenter(instance, enterCodePresenter());
    return instance;
  }

  /**
   * Identical member set to injectLessonsActivity.
   */
  private AbstractLessonsActivity injectAbstractLessonsActivity(AbstractLessonsActivity instance) {
    NavigationActivity_MembersInjector.injectNavigationDrawerShowingManager(
        instance, probideNavigationDrawerShowingManagerProvider.get());
    NavigationActivity_MembersInjector.injectNavigator(instance, provideNavigatorProvider.get());
    AbstractLessonsActivity_MembersInjector.injectLanguageProvider(
        instance, provideLanguageHelperProvider.get());
    AbstractLessonsActivity_MembersInjector.injectLastExpandedHeadlineController(
        instance, lastExpandedHeadlineController());
    AbstractLessonsActivity_MembersInjector.injectAnalytics(
        instance, provideAnalyticsProvider.get());
    return instance;
  }

  /**
   * Language provider after the navigation members, as for AddLessonActivity.
   */
  private AbstractAddLessonActivity injectAbstractAddLessonActivity(
      AbstractAddLessonActivity instance) {
    NavigationActivity_MembersInjector.injectNavigationDrawerShowingManager(
        instance, probideNavigationDrawerShowingManagerProvider.get());
    NavigationActivity_MembersInjector.injectNavigator(instance, provideNavigatorProvider.get());
    AbstractAddLessonActivity_MembersInjector.injectLanguageProvider(
        instance, provideLanguageHelperProvider.get());
    return instance;
  }

  /**
   * Same sequence as injectPremiumContentActivity, so reaching it through the abstract overload
   * also yields its own presenter.
   */
  private AbstractPremiumContentActivity injectAbstractPremiumContentActivity(
      AbstractPremiumContentActivity instance) {
    NavigationActivity_MembersInjector.injectNavigationDrawerShowingManager(
        instance, probideNavigationDrawerShowingManagerProvider.get());
    NavigationActivity_MembersInjector.injectNavigator(instance, provideNavigatorProvider.get());
    AbstractPremiumContentActivity_MembersInjector.injectPremiumContentPresenter(
        instance, premiumContentPresenter());
    AbstractPremiumContentActivity_MembersInjector.injectGoogleBilling(
        instance, provideGoogleBillingProvider.get());
    AbstractPremiumContentActivity_MembersInjector.injectLanguageProvider(
        instance, provideLanguageHelperProvider.get());
    AbstractPremiumContentActivity_MembersInjector.injectAnalytics(
        instance, provideAnalyticsProvider.get());
    return instance;
  }

  /**
   * Navigation members, language provider and analytics.
   */
  private AbstractVokabelnShopActivity injectAbstractVokabelnShopActivity(
      AbstractVokabelnShopActivity instance) {
    NavigationActivity_MembersInjector.injectNavigationDrawerShowingManager(
        instance, probideNavigationDrawerShowingManagerProvider.get());
    NavigationActivity_MembersInjector.injectNavigator(instance, provideNavigatorProvider.get());
    AbstractVokabelnShopActivity_MembersInjector.injectLanguageProvider(
        instance, provideLanguageHelperProvider.get());
    AbstractVokabelnShopActivity_MembersInjector.injectAnalytics(
        instance, provideAnalyticsProvider.get());
    return instance;
  }

  /**
   * Navigation members and language provider.
   */
  private AbstractMainViewActivity injectAbstractMainViewActivity(
      AbstractMainViewActivity instance) {
    NavigationActivity_MembersInjector.injectNavigationDrawerShowingManager(
        instance, probideNavigationDrawerShowingManagerProvider.get());
    NavigationActivity_MembersInjector.injectNavigator(instance, provideNavigatorProvider.get());
    AbstractMainViewActivity_MembersInjector.injectLanguageProvider(
        instance, provideLanguageHelperProvider.get());
    return instance;
  }

  /**
   * Base members only; also the first two steps of every activity helper that uses
   * NavigationActivity_MembersInjector.
   */
  private NavigationActivity injectNavigationActivity(NavigationActivity instance) {
    NavigationActivity_MembersInjector.injectNavigationDrawerShowingManager(
        instance, probideNavigationDrawerShowingManagerProvider.get());
    NavigationActivity_MembersInjector.injectNavigator(instance, provideNavigatorProvider.get());
    return instance;
  }

  /**
   * No navigation members; only the shared feedback helper.
   */
  private FeedbackActivity injectFeedbackActivity(FeedbackActivity instance) {
    FeedbackActivity_MembersInjector.injectFeedbackHelper(instance, feedbackHelperProvider.get());
    return instance;
  }

  /**
   * Same cached feedback helper as FeedbackActivity and StartTrainingActivity.
   */
  private FeedbackBaseFragment injectFeedbackBaseFragment(FeedbackBaseFragment instance) {
    FeedbackBaseFragment_MembersInjector.injectFeedbackHelper(
        instance, feedbackHelperProvider.get());
    return instance;
  }

  /**
   * Only analytics.
   */
  private AbstractGameFragment injectAbstractGameFragment(AbstractGameFragment instance) {
    AbstractGameFragment_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
    return instance;
  }

  /**
   * Set through FlashCardsGameFragment's own injector, so only analytics is set on this path.
   */
  private FlashCardsGameFragment injectFlashCardsGameFragment(FlashCardsGameFragment instance) {
    FlashCardsGameFragment_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
    return instance;
  }

  /**
   * Only navigation members.
   */
  private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
    NavigationActivity_MembersInjector.injectNavigationDrawerShowingManager(
        instance, probideNavigationDrawerShowingManagerProvider.get());
    NavigationActivity_MembersInjector.injectNavigator(instance, provideNavigatorProvider.get());
    return instance;
  }

  /**
   * Navigation members plus analytics.
   */
  private InformationActivity injectInformationActivity(InformationActivity instance) {
    NavigationActivity_MembersInjector.injectNavigationDrawerShowingManager(
        instance, probideNavigationDrawerShowingManagerProvider.get());
    NavigationActivity_MembersInjector.injectNavigator(instance, provideNavigatorProvider.get());
    InformationActivity_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
    return instance;
  }

  /**
   * Both text-to-speech objects come from cached providers, so every dialog shares one player and
   * one downloader.
   */
  private DialogTTS injectDialogTTS(DialogTTS instance) {
    DialogTTS_MembersInjector.injectTextToSpeechPlayer(
        instance, provideTextToSpeechPlayerProvider.get());
    DialogTTS_MembersInjector.injectTextToSpeechDownloader(
        instance, provideTextToSpeechDownloaderProvider.get());
    return instance;
  }

  /**
   * Sets the Navigator through LoginActivity's own injector rather than the NavigationActivity
   * one, so no drawer manager is injected; the presenter is the cached one and the helper is
   * fresh.
   */
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    LoginActivity_MembersInjector.injectPresenter(instance, loginPresenterProvider.get());
    LoginActivity_MembersInjector.injectNavigator(instance, provideNavigatorProvider.get());
    LoginActivity_MembersInjector.injectThirdPartyLoginHelper(instance, thirdPartyLoginHelper());
    return instance;
  }

  /**
   * Only a fresh presenter; no navigator.
   */
  private ResetPasswordActivity injectResetPasswordActivity(ResetPasswordActivity instance) {
    ResetPasswordActivity_MembersInjector.injectPresenter(instance, resetPasswordPresenter());
    return instance;
  }

  /**
   * Only a fresh third-party login helper is set.
   */
  private RegisterActivity injectRegisterActivity(RegisterActivity instance) {
    RegisterActivity_MembersInjector.injectThirdPartyLoginHelper(instance, thirdPartyLoginHelper());
    return instance;
  }

  private RegisterFirstFragment injectRegisterFirstFragment(RegisterFirstFragment instance) {
    // RegisterFirstPresenter is created with its no-argument constructor right here, so it depends
    // on nothing in the component and is new for each fragment.
    RegisterFirstFragment_MembersInjector.injectPresenter(instance, new RegisterFirstPresenter());
    RegisterFirstFragment_MembersInjector.injectThirdPartyLoginHelper(
        instance, thirdPartyLoginHelper());
    RegisterFirstFragment_MembersInjector.injectNavigator(instance, provideNavigatorProvider.get());
    return instance;
  }

  /**
   * Navigator first, then the cached presenter shared by every RegisterSecondFragment.
   */
  private RegisterSecondFragment injectRegisterSecondFragment(RegisterSecondFragment instance) {
    RegisterSecondFragment_MembersInjector.injectNavigator(
        instance, provideNavigatorProvider.get());
    RegisterSecondFragment_MembersInjector.injectPresenter(
        instance, registerSecondPresenterProvider.get());
    return instance;
  }

  /**
   * Only the two navigation members are set.
   */
  private ResultsActivity injectResultsActivity(ResultsActivity instance) {
    NavigationActivity_MembersInjector.injectNavigationDrawerShowingManager(
        instance, probideNavigationDrawerShowingManagerProvider.get());
    NavigationActivity_MembersInjector.injectNavigator(instance, provideNavigatorProvider.get());
    return instance;
  }

  private com.branorix.games.results.ResultsActivity injectResultsActivity2(
      com.branorix.games.results.ResultsActivity instance) {
    NavigationActivity_MembersInjector.injectNavigationDrawerShowingManager(
        instance, probideNavigationDrawerShowingManagerProvider.get());
    NavigationActivity_MembersInjector.injectNavigator(instance, provideNavigatorProvider.get());
    return instance;
  }

  /**
   * Receives the shared API service directly, the same instance behind both repositories.
   */
  private UpdateMissingDataFromWordPairsService injectUpdateMissingDataFromWordPairsService(
      UpdateMissingDataFromWordPairsService instance) {
    UpdateMissingDataFromWordPairsService_MembersInjector.injectApiService(
        instance, provideApiServiceProvider.get());
    return instance;
  }

  /**
   * Each build call creates a separate component with its own providers, so reusing the Builder
   * yields independent sets of cached objects built from the same module.
   */
  public static final class Builder {
    /**
     * Stays null until applicationModule is called; build checks it.
     */
    private ApplicationModule applicationModule;

    private Builder() {}

    public Builder applicationModule(ApplicationModule applicationModule) {
      // A null module is rejected here with a NullPointerException instead of surfacing later in
      // build.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public ApplicationComponent build() {
      // Throws an IllegalStateException if applicationModule was never called, so no component is
      // built without a module.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      return new DaggerApplicationComponent(applicationModule);
    }
  }
}
