/*
 * States of the training-options machine, from INITIAL through IDLE to FINAL.
 */
package com.branorix.games.setuptraining.fsm;

enum State {
  INITIAL,
  SCREEN_LAUNCHED,
  IDLE,
  ENTERED_OPTIONS,
  CHECKBOX_SELECTED,
  TRAINING_STARTED,
  FINAL,
  
}
