/*
 * Lists the drawer destinations. Each one pairs a title string resource and an icon drawable with
 * the activity class it stands for. The declaration order is the order in which the drawer shows
 * them, because the items provider walks values() from first to last.
 */
package com.branorix.navigation;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.branorix.R;
import com.branorix.auth.login.LoginActivity;
import com.branorix.base.BaseFragmentActivity;
import com.branorix.code.EnterCodeActivity;
import com.branorix.guidedtour.GuidedTourActivity;
import com.branorix.information.InformationActivity;
import com.branorix.lesson.LessonsActivity;
import com.branorix.mainview.MainViewActivity;
import com.branorix.settings.SettingsActivity;
import com.branorix.vokabelnshop.VokabelnShopActivity;

public enum NavigationDestination {

    /**
     * Reordering these constants reorders the drawer rows and shifts every adapter position after
     * the moved entry.
     */
    HOME(R.string.menu_start, R.drawable.home_blue_icon, MainViewActivity.class),
    LESSONS(R.string.lessons, R.drawable.lessons_blue_icon, LessonsActivity.class),
    SETTINGS(R.string.settings, R.drawable.settings_blue_icon, SettingsActivity.class),
    VOKABELSHOP(R.string.vokabelshop, R.drawable.shop_blue_icon, VokabelnShopActivity.class),
    IMPRESSUM(R.string.impressum, R.drawable.impressum_blue_icon, InformationActivity.class),
    HELP(R.string.help, R.drawable.help_blue_icon, GuidedTourActivity.class),
    LOGOUT(R.string.logOut, R.drawable.logout_blue_icon, LoginActivity.class),
    ENTER_CODE(R.string.enter_code, R.drawable.unlock_icon, EnterCodeActivity.class);
    /**
     * The three fields are set only by the constructor and are never changed afterwards.
     */
    @StringRes
    private int title;
    @DrawableRes
    private int icon;
    /**
     * The activity this entry stands for. It is limited to BaseFragmentActivity subclasses.
     */
    private Class<? extends BaseFragmentActivity> destination;

    NavigationDestination(@StringRes int title, @DrawableRes int icon, Class<? extends BaseFragmentActivity> destination) {
        this.title = title;
        this.icon = icon;
        this.destination = destination;
    }

    public int getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public Class<? extends BaseFragmentActivity> getDestination() {
        return this.destination;
    }
}
