/*
 * Drops setting-item clicks that arrive within 500 ms of the last accepted one and forwards the
 * rest to onDebouncedSwitchChanged, the only method subclasses implement.
 */
package hik.pm.business.frontback.common;

import hik.pm.widget.settingview.LSettingItem;

public abstract class NoDoubleClickListener implements LSettingItem.OnLSettingItemClick {
    private static final long MIN_CLICK_DELAY_TIME = 500;
    private long lastClickTime = 0;

    @Override
    public void click(boolean isChecked) {
        long currentTime = System.currentTimeMillis();
        // Dropped clicks do not move lastClickTime. Example: a click accepted at 1000 ms means
        // clicks at 1400 and 1500 are dropped and one at 1501 passes.
        if (Math.abs(currentTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onDebouncedSwitchChanged(isChecked);
        }
    }

    protected abstract void onDebouncedSwitchChanged(Boolean isChecked);
}
