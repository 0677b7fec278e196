/*
 * Names the provider type that is injected, adding nothing to BaseLanguageProvider.
 */
package com.branorix.language;

public interface LanguageProvider extends BaseLanguageProvider {
}
