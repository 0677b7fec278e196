/*
 * Base screen of the lesson shop: it shows products in tabs, a search overlay, dialogs and a
 * bottom bar, while PremiumContentPresenter decides what to show. onCreate injects dependencies,
 * finds views, sets up the tabs and the search box, then binds and creates the presenter before
 * adding the bottom bar and sending an analytics event. onDestroy unbinds and destroys the
 * presenter. The presenter drives the screen through the PremiumContentView callbacks here, and
 * typing, product clicks, refresh and download confirmation are passed back to it. A non-blank
 * query shows the all-products fragment in place of the tab strip, and clearing the query hides
 * that fragment again.
 */
package com.branorix.premiumcontent.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.branorix.R;
import com.branorix.analytics.Analytics;
import com.branorix.base.NavigationActivity;
import com.branorix.billing.GoogleBilling;
import com.branorix.language.LanguageFlagsView;
import com.branorix.language.LanguageProvider;
import com.branorix.login.LoginDialog;
import com.branorix.premiumcontent.OnProductClickedEvent;
import com.branorix.premiumcontent.model.LessonsWithSectionsModel;
import com.branorix.premiumcontent.model.ProductModel;
import com.branorix.premiumcontent.presenter.PremiumContentPresenter;
import com.branorix.premiumcontent.ui.dialog.DialogCreator;
import com.branorix.premiumcontent.ui.dialog.DownloadLessonDialogFragment;
import com.branorix.premiumcontent.ui.list.PaidLessonExpandableAdapter;
import com.branorix.premiumcontent.ui.tab.ShopTabFragment;
import com.branorix.premiumcontent.ui.tab.ShopViewPagerAdapter;
import com.branorix.utils.BottomBarElementsProvider;
import com.branorix.utils.BottomBarView;
import com.branorix.utils.KeyboardUtil;
import com.branorix.utils.TextChangedListener;

import javax.inject.Inject;

public abstract class AbstractPremiumContentActivity extends NavigationActivity
        implements PremiumContentView, DownloadLessonDialogFragment.DownloadLessonDialogListener,
                   BottomBarView.OnElementClickListener {

    /**
     * Intent extra keys; KEY_VOKABELN_ITEM_NAME is read by getVokablenShopProductName.
     */
    public static final String KEY_STARTED_FROM_VOKABELSHOP = "vokabeln_previous";
    public static final String KEY_VOKABELN_ITEM_NAME = "vokabeln_item_name";

    /**
     * Bottom bar element ids; onElementClick acts only on REFRESH.
     */
    public static final int LANGUAGE_BUTTON = 0;
    public static final int REFRESH = 1;

    protected LanguageFlagsView languageView;

    @Inject
    PremiumContentPresenter premiumContentPresenter;

    @Inject
    LanguageProvider languageProvider;

    @Inject
    Analytics analytics;

    protected BottomBarView bottomBarView;

    private PaidLessonExpandableAdapter adapter;
    private TextView noProductsTextView;
    /**
     * Holds whichever dialog showDialogBox opened last, not only progress dialogs, so hideDialog
     * can dismiss it.
     */
    private DialogFragment progressDialog;
    private ShopViewPagerAdapter shopViewPagerAdapter;

    private ShopTabFragment allShopTabFragment;
    private ViewPager shopTabsViewPager;
    private EditText searchBoxEditText;
    private TabLayout shopTabLayout;

    @Inject
    GoogleBilling googleBilling;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must happen before anything below uses the presenter, analytics or billing
        // fields, which stay null until then.
        getApplicationComponent().inject(this);

        noProductsTextView = (TextView) findViewById(R.id.noLessonsAvailable);

        initActionBar();

        // Tabs are set up before the search box, so allShopTabFragment is already looked up when
        // the text listener runs.
        setupShopTabs();
        setupSearchBox();

        // Binding before create lets the presenter call back into this view while it is being
        // created.
        premiumContentPresenter.bindView(this);
        premiumContentPresenter.create();

        setupBottomBar();
        sendShowLessonsToBuyEvent();
    }

    private void setupSearchBox() {
        searchBoxEditText = (EditText) findViewById(R.id.search_box_edit_text);
        // Empty or whitespace-only text hides the overlay and shows the tabs. The untrimmed text
        // goes to the presenter on every change, including when it is empty.
        searchBoxEditText.addTextChangedListener(new TextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().isEmpty()) {
                    hideAllProductsSearchAndShowTabs();
                } else {
                    showAllProductsSearchAndHideTabs();
                }
                premiumContentPresenter.filterAndShowProducts(s.toString());
            }
        });
        // The search key only hides the keyboard; returning true consumes it, while returning
        // false for other actions leaves their default handling.
        searchBoxEditText.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtil.hideKeyboard(view, AbstractPremiumContentActivity.this);
                return true;
            }
            return false;
        });
    }

    private void setupShopTabs() {
        shopTabsViewPager = (ViewPager) findViewById(R.id.shop_view_pager);
        shopTabLayout = (TabLayout) findViewById(R.id.shop_tab_layout);

        shopViewPagerAdapter = new ShopViewPagerAdapter(getSupportFragmentManager());
        shopTabsViewPager.setAdapter(shopViewPagerAdapter);
        // This fragment is found in the layout rather than in the pager and may be null, in which
        // case the show and hide methods below do nothing.
        allShopTabFragment = (ShopTabFragment) getSupportFragmentManager().findFragmentById(R.id.allShopTab);

        hideAllProductsSearchAndShowTabs();
    }

    private void hideTabNames() {
        shopTabLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the all-products fragment and hides the tab strip while a query is active.
     */
    private void showAllProductsSearchAndHideTabs() {
        if (allShopTabFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.show(allShopTabFragment);
            ft.commit();
            hideTabNames();
        }
    }

    /**
     * Hides the all-products fragment when the query is blank; nothing changes when the fragment
     * is absent.
     */
    private void hideAllProductsSearchAndShowTabs() {
        if (allShopTabFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.hide(allShopTabFragment);
            ft.commit();
            showTabNamesIfAppIsNotBranded();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        analytics.sendPageViewEvent("BuyLessons");
    }

    protected void sendShowLessonsToBuyEvent() {
        analytics.sendShowLessonsToBuyEvent(languageProvider.getAlphabeticalLanguagesPairIsoCode());
    }

    /**
     * The elements come from the provider for this destination, and clicks come back to
     * onElementClick.
     */
    private void setupBottomBar() {
        bottomBarView = (BottomBarView) findViewById(R.id.bottomBar);

        bottomBarView.setup(BottomBarElementsProvider
                .getBottomBarElements(BottomBarElementsProvider.DestinationView.PREMIUM_CONTENT_ACTIVITY,
                        AbstractPremiumContentActivity.this));

        bottomBarView.setOnElementClickListener(this);

    }

    @Override
    protected int contentView() {
        // Layout that holds the views looked up in onCreate and the setup methods.
        return R.layout.paid_lesson;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unbinding comes before destroy, so the presenter stops calling this view during
        // teardown.
        premiumContentPresenter.unbindView(this);
        premiumContentPresenter.destroy();
    }

    @Override
    public void showWarningForDemoUser() {
        showDialogBox(DialogCreator.NOT_ALLOWED_IN_DEMO_ERROR);
    }

    @Override
    public void showLoginScreen() {
        navigator.showLoginScreen(this);
    }

    @Override
    public void showLoginDialog() {
        // Once the login dialog runs its callback, the products are reloaded just as a refresh tap
        // would do.
        new LoginDialog(this, () -> onRefreshClicked()).show();
    }

    @Override
    public void showDialogBox(DialogCreator dialogErrorType) {
        // Dismisses any open dialog first, so at most one is shown, then stores the new one for
        // hideDialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = dialogErrorType.getDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.show(getSupportFragmentManager(), null);
    }

    private void initActionBar() {
        languageView = new LanguageFlagsView(this);
        getToolbarViewLayout().setTitle(R.string.buyLesson);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intentResult) {
        super.onActivityResult(requestCode, resultCode, intentResult);

        // request code of the billing purchase flow
        if (requestCode == 1025) {
            // Other request codes are handled only by the superclass.
            googleBilling.handleActivityResult(requestCode, resultCode, intentResult);
        }
    }

    @Override
    public void onDownloadProductAgainConfirmed(ProductModel product) {
        premiumContentPresenter.downloadProductAgain(product);
    }

    @Override
    public void hideDialog() {
        // Does nothing if no dialog was ever shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showNoProductsInfoTextAndHideLists() {
        shopTabsViewPager.setVisibility(View.GONE);
        noProductsTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoProductsInfoTextAndShowLists() {
        shopTabsViewPager.setVisibility(View.VISIBLE);
        noProductsTextView.setVisibility(View.GONE);
    }

    @Override
    public void attachToBilling() {
        // Hands this activity to billing; detachFromBilling clears it with null.
        googleBilling.setActivity(this);
    }

    @Override
    public void detachFromBilling() {
        googleBilling.setActivity(null);
    }

    @Override
    public void showDownloadLessonAgainDialog(ProductModel productModel) {
        DownloadLessonDialogFragment
                .getInstance(productModel)
                .show(getSupportFragmentManager(), null);
    }

    @Override
    public void refreshProductsLists(LessonsWithSectionsModel all,
                                     LessonsWithSectionsModel premium,
                                     LessonsWithSectionsModel extra,
                                     LessonsWithSectionsModel filteredByUserInput) {
        // The three groups feed the tab pager, and the query-filtered list goes only to the
        // all-products fragment when it exists.
        shopViewPagerAdapter.refreshData(all, premium, extra);

        if (allShopTabFragment != null) {
            allShopTabFragment.refreshData(filteredByUserInput);
        }
    }

    @Override
    public void clearSearch() {
        // Setting empty text fires onTextChanged, which hides the overlay and filters again with
        // an empty query.
        searchBoxEditText.setText("");
    }

    public void onEvent(OnProductClickedEvent event) {
        // Product click events reach the presenter with the chosen product.
        premiumContentPresenter.onProductSelected(event.getProduct());
    }

    @Override
    public void onElementClick(int elementId) {
        // LANGUAGE_BUTTON and any other ids are ignored here.
        switch (elementId) {
            case AbstractPremiumContentActivity.REFRESH:
                onRefreshClicked();
                break;
        }
    }

    private void onRefreshClicked() {
        premiumContentPresenter.displayAvailableProducts(true);
    }

    @Override
    public String trackedResourceName() {
        return "Paid Lesson Screen";
    }

    @Override
    public String getVokablenShopProductName() {
        // Returns null when the activity was started without this extra.
        return getIntent().getStringExtra(KEY_VOKABELN_ITEM_NAME);
    }

    @Override
    public void showProductGroup(int position, String displayName) {
        // Selects the tab at position and lets the adapter show that group under displayName.
        shopTabsViewPager.setCurrentItem(position);
        shopViewPagerAdapter.showProductGroup(position, displayName);
    }

    private void showTabNamesIfAppIsNotBranded() {
    }
}
