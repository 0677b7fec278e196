/*
 * Concrete lessons screen; all its behaviour comes from AbstractLessonsActivity.
 */
package com.branorix.lesson;

public class LessonsActivity extends AbstractLessonsActivity {}
