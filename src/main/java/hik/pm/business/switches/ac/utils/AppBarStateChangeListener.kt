/*
 * Abstract app bar offset listener holding a current State, which starts as IDLE.
 */
package hik.pm.business.switches.ac.utils

import com.google.android.material.appbar.AppBarLayout

abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener  {
    private var currentState = State.IDLE

    enum class State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }
}
