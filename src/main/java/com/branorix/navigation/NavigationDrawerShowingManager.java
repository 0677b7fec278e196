/*
 * Decides whether a navigation activity's drawer is disabled. The base answer is false for every
 * activity.
 */
package com.branorix.navigation;

import com.branorix.base.NavigationActivity;

public abstract class NavigationDrawerShowingManager {

    public boolean shouldNavigationDrawerBeDisabled(NavigationActivity navigationActivity) {
        return false;
    }
}
