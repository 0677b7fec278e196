package com.branorix.games.logic;

/**
 * 
 * List of possible triggers for state machine. Any event can cause transition
 * and to do this it has to be evaluated to one of the enum values below.
 * 
 */
enum Trigger {
	/**
	 * Package-private, so only classes in com.branorix.games.logic can name these triggers; code in
	 * other packages reaches the state machine through events instead.
	 */
	START, // when activity is starting
	INIT, // when activity is initialized
	GAME_READY, // when game fragment is created
	SHOW_NEXT_GAME, // when next game may be shown
	SHOW_NEXT_EXERCISE, // when next exercise may be shown
	EXERCISE_READY, // when exercise is loaded
	GOOD_ANSWER, // when good answer to question was given
	BAD_ANSWER, // when bad answer to question was given
	NO_MORE_GAMES, // when there are no more games
	BUTTON_CLICKED, // when button was clicked to show next exercise
	RESTORE_UI, // when UI was destroyed and recreated
	FINISH, // when activity finishes
	ACCEPT_ANYWAY_CLICKED, // when user wants his answer to be accepted as good
	UNDO_CLICKED; // when "undo" button was clicked
}
