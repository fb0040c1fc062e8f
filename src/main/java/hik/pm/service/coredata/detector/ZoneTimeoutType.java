/*
 * Two timeout kinds, each with an index and a wire string, plus lookups from either one. Both
 * lookups fall back to trigger timeout when nothing matches.
 */
package hik.pm.service.coredata.detector;

import android.text.TextUtils;

/**
 * 防区超时类型
 *
 */
public enum ZoneTimeoutType {
    ZONE_TIMEOUT_TYPE_TRIGGER(0, "tigger"),    //触发超时
    ZONE_TIMEOUT_TYPE_RECOVER(1, "recover");   //恢复超时

    private int typeIndex;
    private String type;

    ZoneTimeoutType(int index, String type) {
        this.typeIndex = index;
        this.type = type;
    }

    public int getTypeIndex() {
        return typeIndex;
    }

    public String getType() {
        return this.type;
    }

    /**
     * Linear search over the constants; an unmatched index, e.g. 5, returns
     * ZONE_TIMEOUT_TYPE_TRIGGER.
     */
    public static ZoneTimeoutType timeoutType(int index) {
        for (ZoneTimeoutType type : ZoneTimeoutType.values()) {
            if (type.getTypeIndex() == index) {
                return type;
            }
        }
        return ZONE_TIMEOUT_TYPE_TRIGGER;
    }

    public static ZoneTimeoutType timeoutType(String type) {
        // TextUtils.isEmpty is true for null or "", so neither reaches equals.
        if (TextUtils.isEmpty(type)) {
            return ZONE_TIMEOUT_TYPE_TRIGGER;
        }
        for (ZoneTimeoutType temp : ZoneTimeoutType.values()) {
            // The match is exact and case-sensitive: "recover" gives RECOVER, "Recover" falls back
            // to TRIGGER.
            if (temp.getType().equals(type)) {
                return temp;
            }
        }
        return ZONE_TIMEOUT_TYPE_TRIGGER;
    }

}
