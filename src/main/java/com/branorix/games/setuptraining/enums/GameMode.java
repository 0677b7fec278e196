/*
 * Enumerates the two game modes, classic and flip-card, as constants.
 */
package com.branorix.games.setuptraining.enums;

public enum GameMode {
  CLASSIC_MODE, FLIPCARD_MODE
}
