/*
 * Maps a headline to the title text shown for it.
 */
package com.branorix.database.model;

public interface LessonHeadlineTitleProvider {

  String getHeadlineTitle(Headline headline);

}
