/*
 * Concrete settings screen that uses the behavior of AppEngineBaseSettingsActivity unchanged.
 */
package com.branorix.settings;

public class SettingsActivity extends AppEngineBaseSettingsActivity {
}
