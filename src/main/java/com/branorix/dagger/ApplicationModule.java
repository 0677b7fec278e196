package com.branorix.dagger;

import android.content.Context;

import androidx.annotation.NonNull;

import com.branorix.BackgroundSchedulerProvider;
import com.branorix.UISchedulerProvider;
import com.branorix.VocabularyTrainerApplication;
import com.branorix.analytics.Analytics;
import com.branorix.analytics.AnalyticsImpl;
import com.branorix.analytics.FirebaseAnalyticsTracker;
import com.branorix.analytics.FirebaseAnalyticsTrackerImpl;
import com.branorix.api.ApiConfiguration;
import com.branorix.api.ApiService;
import com.branorix.auth.ThirdPartyLoginHelper;
import com.branorix.auth.ThirdPartyLoginHelperImpl;
import com.branorix.billing.GoogleBilling;
import com.branorix.billing.GoogleBillingImpl;
import com.branorix.language.LanguageProvider;
import com.branorix.language.LanguageProviderImpl;
import com.branorix.lesson.LastExpandedHeadlineController;
import com.branorix.navigation.NavigationDrawerShowingManager;
import com.branorix.navigation.NavigationDrawerShowingManagerImpl;
import com.branorix.navigation.Navigator;
import com.branorix.navigation.NavigatorImpl;
import com.branorix.premiumcontent.repository.ProductRepository;
import com.branorix.premiumcontent.repository.ProductRepositoryImpl;
import com.branorix.premiumcontent.usecases.DownloadLessonUseCase;
import com.branorix.premiumcontent.usecases.GetPaidLessonsUseCase;
import com.branorix.premiumcontent.usecases.InitializeBillingUseCase;
import com.branorix.premiumcontent.usecases.PremiumContentService;
import com.branorix.premiumcontent.usecases.PremiumContentServiceImpl;
import com.branorix.premiumcontent.usecases.PurchaseLessonUseCase;
import com.branorix.premiumcontent.usecases.UnlockFreeLessonUseCase;
import com.branorix.premiumcontent.usecases.VerifyProductsUseCase;
import com.branorix.repository.TrainerRepository;
import com.branorix.repository.TrainerRepositoryImpl;
import com.branorix.repository.auth.AuthorizationRepository;
import com.branorix.repository.auth.AuthorizationRepositoryImpl;
import com.branorix.tts.TextToSpeechDownloader;
import com.branorix.tts.TextToSpeechPlayer;
import com.branorix.tts.TextToSpeechPlayerImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Application module providing high level objects.
 */
@Module
public class ApplicationModule {
    /**
     * Held for the module's lifetime and exposed as the only Context binding, so singletons below
     * keep the application rather than any activity.
     */
    private final VocabularyTrainerApplication application;

    /**
     * Constructor with VocabularyTrainerApplication which is later provided by this module.
     *
     * @param application VocabularyTrainerApplication instance
     */
    public ApplicationModule(VocabularyTrainerApplication application) {
        this.application = application;
    }

    /**
     * The provider is shared, but each worker taken from Schedulers.newThread gets a fresh thread
     * with no pooling.
     */
    @Provides
    @Singleton
    static BackgroundSchedulerProvider provideBackgroundSchedulerProvider() {
        return Schedulers::newThread;
    }

    /**
     * Work observed on this scheduler is delivered on the Android main thread, as UI updates
     * require.
     */
    @Provides
    @Singleton
    static UISchedulerProvider provideUISchedulerProvider() {
        return AndroidSchedulers::mainThread;
    }

    /**
     * Scoped, so every use case below shares one repository even though the use cases themselves
     * are created per injection.
     */
    @Provides
    @Singleton
    static ProductRepository providePaidLessonRepository(Context context,
                                                         BackgroundSchedulerProvider backgroundSchedulerProvider,
                                                         UISchedulerProvider uiSchedulerProvider) {
        return new ProductRepositoryImpl(context, backgroundSchedulerProvider, uiSchedulerProvider);
    }

    /**
     * Unscoped, so each injection point gets a new use case that still shares the singleton
     * repository, billing and language provider.
     */
    @Provides
    static GetPaidLessonsUseCase provideGetPaidLessonsUseCase(ProductRepository productRepository,
                                                              BackgroundSchedulerProvider backgroundSchedulerProvider,
                                                              UISchedulerProvider uiSchedulerProvider,
                                                              LanguageProvider languageProvider,
                                                              GoogleBilling billing) {
        return new GetPaidLessonsUseCase(productRepository, backgroundSchedulerProvider, uiSchedulerProvider, languageProvider, billing);
    }

    @Provides
    static DownloadLessonUseCase provideDownloadLessonUseCase(ProductRepository productRepository,
                                                              BackgroundSchedulerProvider backgroundSchedulerProvider,
                                                              UISchedulerProvider uiSchedulerProvider) {
        return new DownloadLessonUseCase(productRepository, backgroundSchedulerProvider, uiSchedulerProvider);
    }

    /**
     * The constructor takes the schedulers first and the repository third, unlike the parameter
     * order here. Keep this in mind when adding arguments.
     */
    @Provides
    static PurchaseLessonUseCase providePurchaseLessonUseCase(ProductRepository productRepository, BackgroundSchedulerProvider backgroundSchedulerProvider,
                                                              UISchedulerProvider uiSchedulerProvider, GoogleBilling billing,
                                                              DownloadLessonUseCase downloadLessonUseCase) {
        return new PurchaseLessonUseCase(backgroundSchedulerProvider, uiSchedulerProvider, productRepository, billing, downloadLessonUseCase);
    }

    @Provides
    static InitializeBillingUseCase provideInitializeBillingUseCase(BackgroundSchedulerProvider backgroundSchedulerProvider,
                                                                    UISchedulerProvider uiSchedulerProvider,
                                                                    GoogleBilling billing) {
        return new InitializeBillingUseCase(backgroundSchedulerProvider, uiSchedulerProvider, billing);
    }

    /**
     * Unscoped dependencies mean this DownloadLessonUseCase is a separate instance from the one
     * given to PurchaseLessonUseCase or the service.
     */
    @Provides
    static UnlockFreeLessonUseCase provideUnlockFreeLessonUseCase(ProductRepository productRepository,
                                                                  BackgroundSchedulerProvider backgroundSchedulerProvider,
                                                                  UISchedulerProvider uiSchedulerProvider,
                                                                  DownloadLessonUseCase downloadLessonUseCase) {
        return new UnlockFreeLessonUseCase(productRepository, backgroundSchedulerProvider, uiSchedulerProvider, downloadLessonUseCase);
    }

    @Provides
    static VerifyProductsUseCase provideVerifyProductsUseCase(ProductRepository productRepository,
                                                              BackgroundSchedulerProvider backgroundSchedulerProvider,
                                                              UISchedulerProvider uiSchedulerProvider) {
        return new VerifyProductsUseCase(backgroundSchedulerProvider, uiSchedulerProvider, productRepository);
    }

    /**
     * Each injection builds a new service together with a new set of all six use cases.
     */
    @Provides
    static PremiumContentService providePremiumContentService(GetPaidLessonsUseCase getPaidLessonsUseCase,
                                                              UnlockFreeLessonUseCase unlockFreeLessonUseCase,
                                                              InitializeBillingUseCase initializeBillingUseCase,
                                                              PurchaseLessonUseCase purchaseLessonUseCase,
                                                              DownloadLessonUseCase downloadLessonUseCase,
                                                              VerifyProductsUseCase verifyProductsUseCase) {
        return new PremiumContentServiceImpl(getPaidLessonsUseCase, unlockFreeLessonUseCase,
                initializeBillingUseCase, purchaseLessonUseCase, downloadLessonUseCase, verifyProductsUseCase);
    }

    /**
     * Unscoped, so each injection gets its own controller.
     */
    @Provides
    static LastExpandedHeadlineController lastExpandedHeadlineController(Context context, LanguageProvider languageProvider) {
        return new LastExpandedHeadlineController(context, languageProvider);
    }

    @Provides
    @Singleton
    static NavigationDrawerShowingManager probideNavigationDrawerShowingManager() {
        return new NavigationDrawerShowingManagerImpl();
    }

    /**
     * Instance methods such as this one require the component to be built with an
     * ApplicationModule instance.
     */
    @Provides
    @Singleton
    LanguageProvider provideLanguageHelper(Context context) {
        return new LanguageProviderImpl(context);
    }

    /**
     * Every Context in the graph resolves to the application object.
     */
    @Provides
    @Singleton
    Context provideApplicationContext() {
        return application;
    }

    /**
     * One billing client is shared by all billing and purchase use cases.
     */
    @Provides
    @Singleton
    GoogleBilling provideGoogleBilling(Context context) {
        return new GoogleBillingImpl(context);
    }

    @Provides
    @Singleton
    Navigator provideNavigator() {
        return new NavigatorImpl();
    }

    /**
     * Provides Api Service responsible for network communication with TrainerApi.
     * @return instance of the ApiService.
     */
    @Provides
    @Singleton
    @NonNull
    public static ApiService provideApiService() {
        // The base URL must end in "/" or Retrofit's builder throws. With validateEagerly(false),
        // a malformed ApiService method fails on its first call rather than here. The OkHttpClient
        // uses default timeouts and no interceptors.
        return new Retrofit.Builder()
                .baseUrl(ApiConfiguration.serverUrl("https://vocab-service.example/endpoint/"))
                .client(new OkHttpClient.Builder().build())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .validateEagerly(false)
                .build()
                .create(ApiService.class);
    }

    /**
     * Provides Trainer Repository which is responsible for retrieving data from TrainerApi.
     * @param service of type {@link ApiService} instance of api service to load remote data.
     * @return instance of {@link TrainerRepositoryImpl}
     */
    @Provides
    @Singleton
    @NonNull
    public static TrainerRepository provideTrainerRepository(ApiService service) {
        // Shares the singleton ApiService, and so its HTTP client, with the authorization
        // repository.
        return new TrainerRepositoryImpl(service);
    }

    @Provides
    @Singleton
    @NonNull
    public static FirebaseAnalyticsTracker provideFirebaseAnalyticsTracker(Context context) {
        return new FirebaseAnalyticsTrackerImpl(context);
    }

    @Provides
    @Singleton
    @NonNull
    public static Analytics provideAnalytics(FirebaseAnalyticsTracker firebaseAnalyticsTracker) {
        return new AnalyticsImpl(firebaseAnalyticsTracker);
    }

    @Provides
    @Singleton
    static TextToSpeechPlayer provideTextToSpeechPlayer(Context context) {
        return new TextToSpeechPlayerImpl(context);
    }

    @Provides
    @Singleton
    static TextToSpeechDownloader provideTextToSpeechDownloader(Context context) {
        return new TextToSpeechDownloader(context);
    }

    /**
     * Provides Authorization Repository which is responsible for retrieving auth data from TrainerApi.
     * @param service instance of api service to load remote data.
     * @return instance of {@link AuthorizationRepositoryImpl}
     */
    @Provides
    @Singleton
    @NonNull
    public static AuthorizationRepository provideAuthorizationRepository(ApiService service) {
        return new AuthorizationRepositoryImpl(service);
    }

    /**
     * Provides the helper used for third-party login.
     * @param authorizationRepository instance of the authorization repository.
     * @return instance of {@link ThirdPartyLoginHelperImpl}
     */
    @Provides
    @NonNull
    public static ThirdPartyLoginHelper provideThirdPartyLoginHelper(AuthorizationRepository authorizationRepository) { return new ThirdPartyLoginHelperImpl(authorizationRepository); }
}
