package com.branorix.games.setuptraining.events;

/**
 * Has no fields, so any instance carries the same meaning.
 */
public class UICreatedEvent {
  // this event is just for notifying about UI creation
}
