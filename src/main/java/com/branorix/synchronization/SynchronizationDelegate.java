/*
 * Receives the final outcome of a run: cancelled, failed or succeeded.
 */
package com.branorix.synchronization;

public interface SynchronizationDelegate {
	public void synchronizationCanceled();
	public void synchronizationFailure();
	public void synchronizationSucceded();
}
