/*
 * Immutable event carrying one flag that tells receivers whether the next button should be
 * enabled.
 */
package com.branorix.games.logic.events;

public class ChangeNextButtonAvailabilityEvent {

	private final boolean enabled;

	public ChangeNextButtonAvailabilityEvent(boolean buttonAvailable) {
		this.enabled = buttonAvailable;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
