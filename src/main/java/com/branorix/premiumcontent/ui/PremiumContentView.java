package com.branorix.premiumcontent.ui;

import com.branorix.View;
import com.branorix.premiumcontent.model.LessonsWithSectionsModel;
import com.branorix.premiumcontent.model.ProductModel;

/**
 * Operations the premium content screen exposes. It builds on the base View contract.
 */
public interface PremiumContentView extends View {
  /**
   * Shows dialog which allows to choose language and logs user in.
   */
  void showLoginDialog();

  /**
   * Shows the product group matching the given group name.
   */
  void showProductGroup(int chosenProduct, String groupNameToCheck);


  /**
   * Return Vokabeln's shop product name based on selected language of application.
   *
   * @return Vokabeln shop product name
   */
  String getVokablenShopProductName();

  /**
   * Attaches activity to GoogleBilling events.
   */
  void attachToBilling();

  /**
   * Detaches activity from the GoogleBilling events.
   */
  void detachFromBilling();

  /**
   * Displays warning telling demo user that he cannot buy content.
   */
  void showWarningForDemoUser();

  /**
   * Refreshes view.
   *
   * @param chapters  chapters content.
   * @param dialogues dialogues content.
   * @param podcasts  self practice content.
   * @param classes   classes
   */
  void refreshProductsLists(LessonsWithSectionsModel chapters, LessonsWithSectionsModel dialogues,
      LessonsWithSectionsModel podcasts, LessonsWithSectionsModel classes);

  /**
   * Shows that specific lesson is already downloaded and allows to download it once more
   * from the server.
   *
   * @param downloadedLesson lesson which has been already downloaded.
   */
  void showDownloadLessonAgainDialog(ProductModel downloadedLesson);

  /**
   * Clears search edit box.
   */
  void clearSearch();

  /**
   * Counterpart of hideNoProductsInfoTextAndShowLists. Whatever shows the info text is expected to
   * call that method to bring the lists back.
   */
  void showNoProductsInfoTextAndHideLists();

  void hideNoProductsInfoTextAndShowLists();

  /**
   * Declared separately from showLoginDialog, whose contract also covers choosing a language.
   */
  void showLoginScreen();
}
