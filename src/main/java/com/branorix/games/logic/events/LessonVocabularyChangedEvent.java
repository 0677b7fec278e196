package com.branorix.games.logic.events;

/**
 * An event which is sent when content of a lesson changes.
 * 
 */
public class LessonVocabularyChangedEvent {

	/**
	 * Marker event with no fields; its arrival alone signals the change.
	 */
	public LessonVocabularyChangedEvent() {

	}
}
