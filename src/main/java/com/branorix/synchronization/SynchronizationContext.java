/*
 * Callbacks that Synchronization receives to poll for cancellation and to report progress stages
 * to its host.
 */
package com.branorix.synchronization;

public interface SynchronizationContext {
	boolean isSynchronizationCancelled();
	void startSynchronizingLessons(int numberOfLessons);
	void lessonSynchronizationStarted(String lessonName);
	void startSavingToDB();
}
