/*
 * Stream quality levels, each carrying a code plus a primary and a secondary value. fromCode maps
 * an int code back to a level.
 */
package hik.pm.widget.augustus.window.display.enums;

/**
 * 流畅：[0][2, 1]
 *
 * 清晰：[1][2, 1]
 *
 * 高清：[2][1, 0]
 *
 * 超清：[3][1, 0]
 *
 */
public enum STREAM_CONFIG_TYPE {

    FLUENT_LEVEL(0, 2, 1),
    CLEAR_LEVEL(1, 2, 1),
    HIGH_LEVEL(2, 1, 0),
    SUPER_HIGH_LEVEL(3, 1, 0),

    /**
     * NONE shares code 0 with FLUENT_LEVEL, so fromCode(0) returns FLUENT_LEVEL, the first match
     * in declaration order, and never NONE.
     */
    NONE(0, 2, 1),
    ;

    public final int code;
    public final int primaryValue;
    public final int secondaryValue;

    STREAM_CONFIG_TYPE(int code, int primaryValue, int secondaryValue) {
        this.code = code;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
    }

    public static
    STREAM_CONFIG_TYPE fromCode(int param) {
        for (STREAM_CONFIG_TYPE item : STREAM_CONFIG_TYPE.values()) {
            if (item.code == param) {
                return item;
            }
        }
        // Any unmatched code, for example 7, falls back to NONE.
        return NONE;
    }
}
