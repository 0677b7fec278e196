/*
 * Triggers that drive the training-options machine; SELECT_CHECKBOX and OPTIONS_RESULT carry
 * parameters.
 */
package com.branorix.games.setuptraining.fsm;

enum Trigger {
  START, NEW_DATA, ENTER_OPTIONS, EXIT, START_TRAINING, SELECT_CHECKBOX, OPTIONS_RESULT
}
