/*
 * Holds one int state per item for a flow layout. getCount is the array length, or 0 when it is
 * null, and setValue writes straight into the array passed to the constructor, which getData
 * returns.
 */
package hik.pm.business.doorbell.ui.config;

import android.view.View;

public abstract class FlowAdapter {
    private int[] data;

    public FlowAdapter(int[] data) {
        this.data = data;
    }

    public void setValue(int index, int value) {
        data[index] = value;
    }

    public int[] getData() {
        return data;
    }

    public int getCount() {
        return data == null ? 0 : data.length;
    }

    public abstract View getView(int position);
}
