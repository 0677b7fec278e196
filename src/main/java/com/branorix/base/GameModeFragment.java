/*
 * Base fragment whose subclasses report which GameModeFragmentType they are.
 */
package com.branorix.base;

import androidx.fragment.app.Fragment;

import com.branorix.games.setuptraining.enums.GameModeFragmentType;

public abstract class GameModeFragment extends Fragment {

    public abstract GameModeFragmentType getType();
}
