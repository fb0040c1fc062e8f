/*
 * Maps a charge text to a constant by exact, case-sensitive match on its text, falling back to
 * LOW.
 */
package hik.pm.service.coredata.detector;

/**
 * 电量状态
 */
public enum ChargeState {
    STRONG("strong"),
    NORMAL("normal"),
    LOW("lowPower");

    private String state;

    ChargeState(String state) {
        this.state = state;
    }

    private String getState() {
        return state;
    }

    /**
     * Scans the constants in declaration order; "lowPower" gives LOW, and any text that matches
     * nothing, including null or "weak", also gives LOW.
     */
    public static ChargeState getValue(String state) {
        for (ChargeState s : values()) {
            if (s.getState().equals(state)) {
                return s;
            }
        }
        return LOW;
    }
}
