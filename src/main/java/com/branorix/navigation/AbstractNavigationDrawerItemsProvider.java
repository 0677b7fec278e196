/*
 * Builds the drawer's destination list by walking the enum in declaration order. The shop entry is
 * kept only when the default locale's language is German or premium is unlocked. Logout, code
 * entry and help are always dropped, and every other constant is kept.
 */
package com.branorix.navigation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

abstract class AbstractNavigationDrawerItemsProvider implements NavigationDrawerItemsProvider {

    @Override
    public List<NavigationDestination> getItems(boolean isUnlockedPremium) {
        List<NavigationDestination> items = new ArrayList<>();
        for (int i = 0; i < NavigationDestination.values().length; i++) {
            NavigationDestination navigationDestination = NavigationDestination.values()[i];
            if (navigationDestination.equals(NavigationDestination.VOKABELSHOP)) {
                // The locale is read from the JVM default each time this runs, so the same
                // provider can give a different list after the default locale changes.
                if (isGermanLanguage() || isUnlockedPremium) {
                    items.add(navigationDestination);
                }
            } else if (!isDestinationExcludedInBaseImplementation(navigationDestination)) {
                items.add(navigationDestination);
            }
        }
        return items;
    }

    private boolean isDestinationExcludedInBaseImplementation(NavigationDestination navigationDestination) {
        return navigationDestination == NavigationDestination.LOGOUT ||
                navigationDestination == NavigationDestination.ENTER_CODE ||
                navigationDestination == NavigationDestination.HELP;
    }

    private boolean isGermanLanguage() {
        return Locale.getDefault().getLanguage().equalsIgnoreCase(Locale.GERMAN.getLanguage());
    }
}
