/*
 * Declares lookups for a default headline and a demo headline.
 */
package com.branorix.database;

import com.branorix.database.model.Headline;

public interface DefaultHeadlinesProvider {

    Headline getDefaultHeadline();
    Headline getDemoHeadline();

}
