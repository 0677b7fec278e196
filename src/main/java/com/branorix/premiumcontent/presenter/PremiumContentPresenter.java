/*
 * Drives the premium content screen. It asks PremiumContentService for products, splits them into
 * tab lists built with LessonsWithSectionsModel, and routes a selected product to re-download,
 * free unlock or purchase. Each service call gets a PremiumContentSubscriber, which shows a
 * progress dialog on start and turns errors into dialogs through handleContentError, while success
 * paths hide the progress themselves. The last fetched list is kept in products, so search
 * filtering runs without another request. create attaches the view to billing and destroy detaches
 * it.
 */
package com.branorix.premiumcontent.presenter;

import com.branorix.BasePresenter;
import com.branorix.http.NotAuthenticatedException;
import com.branorix.premiumcontent.exception.LessonSavingException;
import com.branorix.premiumcontent.exception.NoProductsAvailableException;
import com.branorix.premiumcontent.exception.PaymentVerificationException;
import com.branorix.premiumcontent.exception.ProductDownloadException;
import com.branorix.premiumcontent.exception.PurchaseFailedException;
import com.branorix.premiumcontent.model.LessonsWithSectionsModel;
import com.branorix.premiumcontent.model.ProductModel;
import com.branorix.premiumcontent.model.VerificationResult;
import com.branorix.premiumcontent.ui.PremiumContentView;
import com.branorix.premiumcontent.ui.dialog.DialogCreator;
import com.branorix.premiumcontent.usecases.PremiumContentService;
import com.branorix.session.SessionData;
import com.branorix.utils.ShopTabsProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

public class PremiumContentPresenter extends BasePresenter<PremiumContentView> {

    private final PremiumContentService premiumContentService;
    /**
     * Last full product list from the service, replaced on each refresh and read by
     * filterAndShowProducts. It starts empty, so filtering before the first load shows empty tabs.
     */
    private List<ProductModel> products = new ArrayList<>();

    /**
     * Shared callback base. onStart shows the progress dialog, onCompleted does nothing so each
     * caller decides when to hide progress, and onError defers to handleContentError, which also
     * hides progress.
     */
    private abstract class PremiumContentSubscriber<T> extends Subscriber<T> {

        @Override
        public void onStart() {
            super.onStart();
            showProgress();
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            handleContentError(e);
        }
    }

    @Inject
    public PremiumContentPresenter(PremiumContentService premiumContentService) {
        this.premiumContentService = premiumContentService;
    }

    @Override
    public void create() {
        super.create();
        // Demo users get the login screen and a warning instead of any product request. Billing is
        // attached either way.
        if(SessionData.instance().isDemoMode()) {
            showDemoUserWarning();
        } else {
            displayAvailableProductsWithVerification();
        }
        if (isViewAttached()) {
            getView().attachToBilling();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (isViewAttached()) {
            getView().detachFromBilling();
        }
    }

    /**
     * Downloads products from server, and starts verification of payments of premium content, which wasn't verified yet.
     */
    public void displayAvailableProductsWithVerification() {
        // onNext runs in this order: the tabs are refreshed, unverified store purchases are sent
        // for verification, then the view may jump to a preselected product. Progress is hidden
        // only on completion.
        premiumContentService.getAvailableProducts(new PremiumContentSubscriber<List<ProductModel>>() {
            @Override
            public void onNext(List<ProductModel> productsList) {
                refreshLists(productsList);
                // start verification of transactions
                verifyProducts(productsList);
                navigateToProductFromVokabelnShop();
            }

            @Override
            public void onCompleted() {
                hideProgress();
            }
        });
    }

    /**
     * Reads a product name handed over by the view; a null or empty name means no navigation. The
     * tab defaults to the OBV index unless the name matches one of the two keyword checks, which
     * are tested in the same order as in showProductsInTabs.
     */
    private void navigateToProductFromVokabelnShop() {
        if (isViewAttached()) {
            String chosenProduct = getView().getVokablenShopProductName();
            if (chosenProduct != null && !chosenProduct.isEmpty()) {
                // need to navigate to a specific tab
                int productTypeToNavigateTo = ShopTabsProvider.OBV_TAB_INDEX;  // other section as default
                if (isKlettProduct(chosenProduct)) {
                    productTypeToNavigateTo = ShopTabsProvider.KLETT_TAB_INDEX;
                } else if (isPonsProduct(chosenProduct)) {
                    productTypeToNavigateTo = ShopTabsProvider.PONS_TAB_INDEX;
                }
                getView().showProductGroup(productTypeToNavigateTo, chosenProduct);
            }
        }
    }

    /**
     * Case-insensitive substring match on the lowercased name. A name that matches both keywords
     * goes to this check's tab, because this check runs first.
     */
    private boolean isKlettProduct(String productName) {
        return productName.toLowerCase().contains("klett");
    }

    private boolean isPonsProduct(String productName) {
        return productName.toLowerCase().contains("pons");
    }


    /**
     * Matches against the cached products rather than a new download. The filter is trimmed and
     * lowercased, so a blank filter matches every product, because contains("") is true.
     */
    public void filterAndShowProducts(String filter) {
        List<ProductModel> filteredProducts = new ArrayList<>();
        for (ProductModel product : products) {
            // check if product name contains filtered string
            if (product.getName().toLowerCase().contains(filter.trim().toLowerCase())) {
                filteredProducts.add(product);
            }
        }
        showProductsInTabs(filteredProducts);
    }

    /**
     * Keeps the list by reference and clears the search field, so the tabs show the full list with
     * no filter applied.
     */
    private void refreshLists(List<ProductModel> availableProducts) {
        this.products = availableProducts;
        if (isViewAttached()) {
            getView().clearSearch();
        }
        showProductsInTabs(availableProducts);
    }

    private void showProductsInTabs(List<ProductModel> products) {
        // The list is copied because createFromProducts sorts its input and removes each product
        // while grouping. Without the copy, the caller's list, which may be the cached products,
        // would be reordered and emptied.
        List<ProductModel> availableProductsCopy = new ArrayList<>(products);
        if (isViewAttached()) {
            // Channel products into three different lists.
            List<ProductModel> klettProducts = new ArrayList<>();
            List<ProductModel> otherProducts = new ArrayList<>();
            List<ProductModel> ponsProducts = new ArrayList<>();
            // Each product goes into exactly one of the three keyword lists, while the fourth
            // model is built from all products.
            for (ProductModel model : availableProductsCopy) {
                if (isKlettProduct(model.getName())) {
                    klettProducts.add(model);
                } else if (isPonsProduct(model.getName())) {
                    ponsProducts.add(model);
                } else {
                    otherProducts.add(model);
                }
            }

            getView().hideNoProductsInfoTextAndShowLists();
            getView().refreshProductsLists(LessonsWithSectionsModel.createFromProducts(klettProducts), LessonsWithSectionsModel.createFromProducts(otherProducts),
                LessonsWithSectionsModel.createFromProducts(ponsProducts), LessonsWithSectionsModel.createFromProducts(availableProductsCopy));
        }
    }

    /**
     * showProgress false suppresses only the progress dialog, because onStart then skips
     * super.onStart(). hideProgress still runs on completion, and errors still go to
     * handleContentError. Unlike displayAvailableProductsWithVerification, no verification or
     * navigation happens here.
     */
    public void displayAvailableProducts(boolean showProgress) {
        if (SessionData.instance().isDemoMode()) {
            showDemoUserWarning();
        } else {
            premiumContentService.getAvailableProducts(new PremiumContentSubscriber<List<ProductModel>>() {
                @Override
                public void onStart() {
                    if (showProgress) {
                        super.onStart();
                    }
                }

                @Override
                public void onNext(List<ProductModel> availableProducts) {
                    refreshLists(availableProducts);
                }

                @Override
                public void onCompleted() {
                    hideProgress();
                }
            });
        }
    }

    /*
     * Display message: You cannot browse through available content as a demo user, you need have to be logged in/sign up to access premium
     * content.
     */
    private void showDemoUserWarning() {
        getView().showLoginScreen();
        getView().showWarningForDemoUser();
    }

    private void verifyProducts(List<ProductModel> productsList) {
        // Runs after the product list has arrived. Progress is hidden before the list of results
        // is handled.
        premiumContentService.addUnverifiedGoogleProductsToTrainerAccount(productsList, new PremiumContentSubscriber<List<VerificationResult>>() {
            @Override
            public void onNext(final List<VerificationResult> verificationResult) {
                hideProgress();
                handleVerificationResults(verificationResult);
            }
        });
    }

    private void handleVerificationResults(List<VerificationResult> verificationResults) {
        if (isViewAttached() && verificationResults.isEmpty() && verificationResults.contains(VerificationResult.SUCCESS)) {
            if (verificationResults.contains(VerificationResult.FAILED_ON_VERIFICATION)) {
                getView().showDialogBox(DialogCreator.VERIFY_ERROR);
            } else {
                getView().showDialogBox(DialogCreator.SYNC_ERROR);
            }
        }
    }


    /**
     * Downloads lesson for given product again, informs user if failed to sync lesson.
     */
    public void downloadProductAgain(ProductModel product) {
        // Progress is hidden only when the service reports true, because the inherited onCompleted
        // does not hide it.
        premiumContentService.downloadProductAgain(product, new PremiumContentSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean finished) {
                if (finished) {
                    hideProgress();
                }
            }
        });
    }

    /**
     * An owned product offers a re-download dialog. Any other product goes to free unlock or to
     * purchase, chosen by its free flag.
     */
    public void onProductSelected(ProductModel product) {
        if (product.isOwnedByTrainerAccount()) {
            if (isViewAttached()) {
                getView().showDownloadLessonAgainDialog(product);
            }
        } else {
            getLesson(product);
        }
    }


    private void getLesson(ProductModel product) {
        if (product.isFree()) {
            getFreeLesson(product);
        } else {
            purchaseLesson(product);
        }
    }

    private void getFreeLesson(ProductModel product) {
        premiumContentService.getFreeLesson(product, new PremiumContentSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean lessonSaved) {
                // A saved lesson triggers a refresh without a new progress dialog, so the
                // ownership flags update. The dialog opened here is closed by that refresh's
                // onCompleted.
                if (lessonSaved) {
                    displayAvailableProducts(false);
                } else {
                    hideProgress();
                }
            }

            // Prints the error, then hands it to handleContentError like other calls.
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                handleContentError(e);
            }
        });
    }

    private void purchaseLesson(final ProductModel product) {
        premiumContentService.purchaseLesson(product, new PremiumContentSubscriber<Boolean>() {
            @Override
            public void onNext(Boolean lessonSaved) {
                // On success this shows the purchase dialog, then refreshes without a new progress
                // dialog, as for free lessons.
                if (lessonSaved) {
                    displayPurchaseSuccessDialog();
                    displayAvailableProducts(false);
                } else {
                    hideProgress();
                }
            }
        });
    }


    private void displayPurchaseSuccessDialog() {
        if (isViewAttached()) {
            getView().showDialogBox(DialogCreator.PURCHASE_SUCCESS);
        }
    }

    private void showProgress() {
        if (isViewAttached()) {
            getView().showDialogBox(DialogCreator.PROGRESS_DIALOG);
        }
    }

    private void hideProgress() {
        if (isViewAttached()) {
            getView().hideDialog();
        }
    }

    /**
     * Nothing is shown while the view is detached. Otherwise each exception type gets its own
     * dialog or view change, and unknown or null errors fall through to the standard error dialog.
     */
    private void handleContentError(Throwable e) {
        if (isViewAttached()) {
            hideProgress();
            if (e instanceof IOException) {
                getView().showDialogBox(DialogCreator.NO_INTERNET_ERROR);
            } else if (e instanceof PaymentVerificationException || e instanceof PurchaseFailedException) {
                getView().showDialogBox(DialogCreator.VERIFY_ERROR);
            } else if (e instanceof ProductDownloadException || e instanceof LessonSavingException) {
                getView().showDialogBox(DialogCreator.SYNC_ERROR);
            } else if (e instanceof NoProductsAvailableException) {
                getView().showNoProductsInfoTextAndHideLists();
            } else if (e instanceof NotAuthenticatedException) {
                getView().showLoginDialog();
            } else {
                getView().showDialogBox(DialogCreator.STANDARD_ERROR);
            }
        }
    }
}
