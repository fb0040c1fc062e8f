/*
 * Holds a display window's serial, screen, row and column indices and its latest layout bounds,
 * and orders instances by serial.
 */
package hik.pm.widget.augustus.window.display.view;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * <p>
 * Description : 当前窗口的属性。
 *
 */

public class AugustusWindowDisplayInfo implements Serializable, Comparable {
    private int serial = 0;
    private int screenIndex = 0;
    private int rowIndex = 0, columnIndex = 0;
    /**
     * Final and changed in place by setBoundRect, so a RectF taken from getBoundRectF also shows
     * later layouts.
     */
    private final RectF boundRect = new RectF();


    @Override
    public int compareTo(@NonNull Object o) {
        // Any argument that is not an AugustusWindowDisplayInfo makes the cast throw
        // ClassCastException.
        return compareSerial((AugustusWindowDisplayInfo) o);
    }

    public int getSerial() {
        return serial;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public int getScreenIndex() {
        return screenIndex;
    }

    public void setScreenIndex(int screenIndex) {
        this.screenIndex = screenIndex;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public int getColumnIndex() {
        return columnIndex;
    }

    public void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    public RectF getBoundRectF() {
        return boundRect;
    }

    public void setBoundRect(float left, float top, float right, float bottom) {
        boundRect.set(left, top, right, bottom);
    }

    public int compareSerial(@NonNull AugustusWindowDisplayInfo info) {
        // Sign gives the order: serial 3 against 7 yields -4, so lower serials sort first, and
        // equal serials give 0.
        return serial - info.getSerial();
    }
}
