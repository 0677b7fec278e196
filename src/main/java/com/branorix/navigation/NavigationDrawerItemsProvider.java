/*
 * Supplies the ordered destinations to show, given whether premium is unlocked.
 */
package com.branorix.navigation;

import java.util.List;

public interface NavigationDrawerItemsProvider {
    List<NavigationDestination> getItems(boolean isUnlockedPremium);
}
