/*
 * Holds process-wide device settings in static state: a Builder collects an enabled flag and a
 * category list, and apply copies them into DeviceAgent, whose isEnabled gates the analytics
 * calls. The settings take effect only on apply, except validateCategories, which registers
 * categories at once.
 */
package hik.pm.service.ezviz.device.agent;

import hik.pm.service.ezviz.device.model.DeviceCategory;
import hik.pm.service.ezviz.device.utils.CategoryUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeviceAgent {
    @SuppressWarnings("all")
    private static boolean enabled;
    private static final List<DeviceCategory> categories;

    static {
        categories = new ArrayList<>();
    }

    /**
     * Always overwrites the flag, but replaces the stored list only when a list was given, so a
     * Builder that never called setCategories keeps the previous categories.
     */
    private static void applyConfig(boolean enabled, List<DeviceCategory> categories) {
        DeviceAgent.enabled = enabled;
        if (categories != null) {
            DeviceAgent.categories.clear();
            DeviceAgent.categories.addAll(categories);
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static class Builder {
        @SuppressWarnings("unused")
        boolean enabled;
        @SuppressWarnings("unused")
        List<DeviceCategory> categories;

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setCategories(DeviceCategory... categories) {
            this.categories = Arrays.asList(categories);
            return this;
        }

        /**
         * 添加可信任的设备种类
         */
        public Builder validateCategories(DeviceCategory... categories) {
            CategoryUtil.addSupportedCategories(categories);
            return this;
        }

        public void apply() {
            applyConfig(enabled, categories);
        }
    }
}
