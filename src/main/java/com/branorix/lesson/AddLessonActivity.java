package com.branorix.lesson;

/**
 * Activity for creating a new lesson
 */
public class AddLessonActivity extends AbstractAddLessonActivity {
}
