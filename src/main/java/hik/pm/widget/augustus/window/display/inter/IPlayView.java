/*
 * Lets a play surface report its application context and the player type it renders.
 */
package hik.pm.widget.augustus.window.display.inter;

import android.content.Context;

import hik.pm.widget.augustus.window.display.enums.WINDOW_PLAYER_TYPE;

public interface IPlayView {
    Context getApplicationContext();

    WINDOW_PLAYER_TYPE getPlayViewType();
}
