/*
 * Provider used by the drawer view. It ignores its argument and always passes true, so the shop
 * entry is always included.
 */
package com.branorix.navigation;

import java.util.List;

public class NavigationDrawerItemsProviderImpl extends AbstractNavigationDrawerItemsProvider {
    @Override
    public List<NavigationDestination> getItems(boolean isUnlockedPremium) {
        return super.getItems(true);
    }
}
