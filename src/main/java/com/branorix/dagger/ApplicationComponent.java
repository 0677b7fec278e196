package com.branorix.dagger;

import com.branorix.auth.login.LoginActivity;
import com.branorix.auth.register.RegisterActivity;
import com.branorix.auth.register.RegisterFirstFragment;
import com.branorix.auth.register.RegisterSecondFragment;
import com.branorix.auth.resetpassword.ResetPasswordActivity;
import com.branorix.base.NavigationActivity;
import com.branorix.code.EnterCodeActivity;
import com.branorix.feedback.FeedbackActivity;
import com.branorix.feedback.FeedbackBaseFragment;
import com.branorix.games.ResultsActivity;
import com.branorix.games.logic.GameActivity;
import com.branorix.games.logic.TrainingLogicService;
import com.branorix.games.scratch.flashcards.FlashCardsGameFragment;
import com.branorix.games.setuptraining.FlashCardsActivity;
import com.branorix.games.setuptraining.StartFlashCardsView;
import com.branorix.games.setuptraining.StartTrainingActivity;
import com.branorix.games.setuptraining.fragments.StartFlashCardsModeFragment;
import com.branorix.games.utils.AbstractGameFragment;
import com.branorix.guidedtour.GuidedTourActivity;
import com.branorix.information.InformationActivity;
import com.branorix.language.LanguageFlagsView;
import com.branorix.lesson.AbstractAddLessonActivity;
import com.branorix.lesson.AbstractLessonsActivity;
import com.branorix.lesson.AddLessonActivity;
import com.branorix.lesson.LessonsActivity;
import com.branorix.mainview.AbstractMainViewActivity;
import com.branorix.mainview.MainViewActivity;
import com.branorix.premiumcontent.ui.AbstractPremiumContentActivity;
import com.branorix.premiumcontent.ui.PremiumContentActivity;
import com.branorix.settings.SettingsActivity;
import com.branorix.synchronization.services.UpdateMissingDataFromWordPairsService;
import com.branorix.tts.DialogTTS;
import com.branorix.vocabulary.AddOrEditVocabularyBaseActivity;
import com.branorix.vocabulary.PlayVocabularySoundsFragment;
import com.branorix.vocabulary.VocabularyActivity;
import com.branorix.vocabulary.importVocabulary.ImportVocabularyActivity;
import com.branorix.vokabelnshop.AbstractVokabelnShopActivity;
import com.branorix.vokabelnshop.VokabelnShopActivity;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Application component interface used to inject objects within the application.
 */
@Singleton
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {

    void inject(com.branorix.auth.login.LoginActivity loginActivity);

    void inject(RegisterActivity registerActivity);

    void inject(RegisterFirstFragment registerFirstFragment);

    void inject(RegisterSecondFragment registerSecondFragment);

    void inject(ResetPasswordActivity resetPasswordActivity);

    void inject(NavigationActivity navigationActivity);

    void inject(EnterCodeActivity enterCodeActivity);

    void inject(FeedbackActivity feedbackActivity);

    void inject(FeedbackBaseFragment feedbackBaseFragment);

    /**
     * This is com.branorix.games.ResultsActivity. The overload below takes the ResultsActivity from
     * com.branorix.games.results, so a caller's static type decides which one runs.
     */
    void inject(ResultsActivity resultsActivity);

    void inject(GameActivity gameActivity);

    /**
     * Services are injected the same way as activities, so the service must call this itself
     * before using any injected field.
     */
    void inject(TrainingLogicService trainingLogicService);

    /**
     * The fully qualified name is needed because the simple name ResultsActivity is already
     * imported from another package.
     */
    void inject(com.branorix.games.results.ResultsActivity resultsActivity);

    void inject(FlashCardsGameFragment flashCardsGameFragment);

    void inject(FlashCardsActivity flashCardsActivity);

    void inject(StartFlashCardsView startFlashCardsView);

    void inject(StartTrainingActivity startTrainingActivity);

    void inject(StartFlashCardsModeFragment startFlashCardsModeFragment);

    void inject(AbstractGameFragment abstractGameFragment);

    void inject(GuidedTourActivity guidedTourActivity);

    void inject(InformationActivity informationActivity);

    void inject(LanguageFlagsView languageFlagsView);

    void inject(AbstractAddLessonActivity abstractAddLessonActivity);

    void inject(AbstractLessonsActivity abstractLessonsActivity);

    void inject(AddLessonActivity addLessonActivity);

    void inject(LessonsActivity lessonsActivity);

    void inject(AbstractMainViewActivity abstractMainViewActivity);

    void inject(MainViewActivity mainViewActivity);

    void inject(AbstractPremiumContentActivity abstractPremiumContentActivity);

    void inject(PremiumContentActivity premiumContentActivity);

    void inject(SettingsActivity settingsActivity);

    /**
     * Any field this service reads before the call stays null.
     */
    void inject(UpdateMissingDataFromWordPairsService updateMissingDataFromWordPairsService);

    void inject(DialogTTS dialogTTS);

    void inject(AddOrEditVocabularyBaseActivity addOrEditVocabularyBaseActivity);

    void inject(PlayVocabularySoundsFragment playVocabularySoundsFragment);

    void inject(VocabularyActivity vocabularyActivity);

    void inject(ImportVocabularyActivity importVocabularyActivity);

    void inject(AbstractVokabelnShopActivity abstractVokabelnShopActivity);

    void inject(VokabelnShopActivity vokabelnShopActivity);
}
