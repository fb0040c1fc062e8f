/*
 * Holds the pair of digital zoom rectangles in its own RectF objects and converts them to PCRect
 * for the player.
 */
package hik.pm.widget.augustus.window.display.param;

import android.graphics.RectF;

import hik.pm.service.player.param.p.PCRect;

public class EnlargeParam {
    private final RectF mFisrtRect = new RectF();
    private final RectF mSecondRect = new RectF();

    public void setRects(RectF rectFrist, RectF rectSecond) {
        if (null == rectFrist) {
            mFisrtRect.setEmpty();
        } else {
            mFisrtRect.set(rectFrist);
        }
        if (null == rectSecond) {
            mSecondRect.setEmpty();
        } else {
            mSecondRect.set(rectSecond);
        }
    }

    /**
     * Both rects must be non-empty. A rect with left 0 and right 0, or with any zero width or
     * height, counts as empty and disables zoom.
     */
    public boolean isEnlargeEnabled() {
        return !mFisrtRect.isEmpty() && !mSecondRect.isEmpty();
    }

    public PCRect getFirstPCRect() {
        return new PCRect(mFisrtRect.left, mFisrtRect.top, mFisrtRect.right, mFisrtRect.bottom);
    }

    public PCRect getSecondPCRect() {
        return new PCRect(mSecondRect.left, mSecondRect.top, mSecondRect.right, mSecondRect.bottom);
    }

    public void reset() {
        setRects(null, null);
    }
}
