/*
 * Base screen of the vocabulary shop: it injects its dependencies, sets the title, puts a
 * ViewPager with the shop adapter in place and logs a page view on each start. Item taps arrive as
 * OnVokabelnItemClickedEvent; in demo mode they open a demo dialog, otherwise they launch
 * PremiumContentActivity with the entry's store name. Subclasses may override showPaidLessonsList
 * to add steps after the launch.
 */
package com.branorix.vokabelnshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.branorix.R;
import com.branorix.analytics.Analytics;
import com.branorix.base.NavigationDrawerDestinationActivity;
import com.branorix.language.LanguageProvider;
import com.branorix.premiumcontent.ui.PremiumContentActivity;
import com.branorix.session.SessionData;

import javax.inject.Inject;

public abstract class AbstractVokabelnShopActivity extends NavigationDrawerDestinationActivity {
    @Inject
    LanguageProvider languageProvider;
    @Inject
    Analytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills languageProvider and analytics; must run before onStart, which uses analytics.
        getApplicationComponent().inject(this);
        getToolbarViewLayout().setTitle(R.string.vokabelshop);
        initList();
    }

    @Override
    public String trackedResourceName() {
        return "VokabelnShop Activity";
    }

    @Override
    protected int contentView() {
        return R.layout.vokabelnshop;
    }

    @Override
    protected int actionButtonBack() {
        return R.drawable.home_button;
    }

    @Override
    protected void onStart() {
        super.onStart();
        analytics.sendPageViewEvent("Vokabelshop");
    }

    private void initList() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.vokabeln_shop_view_pager);
        viewPager.setAdapter(new VokabelnShopViewPagerAdapter(getSupportFragmentManager()));
        hideTabNamesIfAppIsBranded();
    }

    private void hideTabNamesIfAppIsBranded() {
        TabLayout tabLayout = (TabLayout) findViewById(R.id.vokabeln_shop_tab_layout);
        // The tab layout is hidden unconditionally.
        tabLayout.setVisibility(View.GONE);
    }

    public void onEvent(OnVokabelnItemClickedEvent event) {
        onLessonClicked(event.getVokabelnEntry());
    }

    private void onLessonClicked(VokabelnEntry entry) {
        if (SessionData.instance().isDemoMode()) {
            VokabelshopDemoDialog dialog = VokabelshopDemoDialog.newInstance();
            // No tag is given to the dialog fragment.
            dialog.show(getSupportFragmentManager(), null);
        } else {
            showPaidLessonsList(entry);
        }
    }

    protected void showPaidLessonsList(VokabelnEntry vokabelnEntry) {
        Intent intent = new Intent(AbstractVokabelnShopActivity.this, PremiumContentActivity.class);
        // The flag marks that PremiumContentActivity was opened from the shop; the store name
        // picks the item.
        intent.putExtra("vokabeln_previous", true);
        intent.putExtra("vokabeln_item_name", vokabelnEntry.getStoreName());
        startActivity(intent);
    }
}
