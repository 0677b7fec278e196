/*
 * Tags a game-mode fragment as classic or flash-card; StartFlashCardsModeFragment reports
 * flash-card.
 */
package com.branorix.games.setuptraining.enums;

public enum GameModeFragmentType {
  CLASSIC_MODE_TYPE, FLASH_CARD_MODE_TYPE
}
