/*
 * Returns the headline's own headline text, ignoring its per-language title fields.
 */
package com.branorix.database.model;

public class LessonHeadlineTitleProviderImpl implements LessonHeadlineTitleProvider {

  @Override
  public String getHeadlineTitle(Headline headline) {
    return headline.getHeadline();
  }

}
