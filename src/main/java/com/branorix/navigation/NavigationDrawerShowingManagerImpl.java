/*
 * Concrete manager with no overrides, so it never disables the drawer.
 */
package com.branorix.navigation;

public class NavigationDrawerShowingManagerImpl extends NavigationDrawerShowingManager {
}
