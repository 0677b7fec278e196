/*
 * Tags each bottom-bar item as a lesson or an action; the adapter uses the type's ordinal as its
 * view type.
 */
package com.branorix.games.bottombar;

public interface BaseBottomBarModel {

    Type getType();

    enum Type {
        LESSON, ACTION
    }
}
