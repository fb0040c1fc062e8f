/*
 * Debounces LSettingItem clicks before passing them to onDebouncedClick.
 */
package hik.pm.business.switches.widget;

import hik.pm.widget.settingview.LSettingItem;

/**
 * 防止双击事件监听类，间隔500ms
 */
public abstract class NoDoubleClickListener implements LSettingItem.OnLSettingItemClick {

    private long lastClickTime = 0;

    @Override
    public void click(boolean flag) {
        long currentTime = System.currentTimeMillis();
        // Dropped clicks leave lastClickTime unchanged: after a click accepted at 1000 ms, a click
        // at 1400 is dropped and one at 1600 passes.
        if (Math.abs(currentTime - lastClickTime) > 500) {
            lastClickTime = currentTime;
            onDebouncedClick(flag);
        }
    }

    protected abstract void onDebouncedClick(Boolean flag);
}
