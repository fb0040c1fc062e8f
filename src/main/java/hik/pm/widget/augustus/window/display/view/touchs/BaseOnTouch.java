/*
 * Base gesture listener that keeps the view its touch handlers act on.
 */
package hik.pm.widget.augustus.window.display.view.touchs;

import android.view.GestureDetector;
import android.view.View;

abstract class BaseOnTouch extends GestureDetector.SimpleOnGestureListener{
    protected final View view;

    public BaseOnTouch(View pView){
        this.view = pView;
    }
}
