/*
 * Maps the two zone timeout kinds between an integer index and a string label in both directions,
 * and falls back to the trigger entry (index 0) whenever no constant matches.
 */
package hik.pm.business.isapialarmhost.model.entity;

public enum ZoneTimeoutType {
    ZONE_TIMEOUT_TYPE_TRIGGER(0,"tigger"),
    ZONE_TIMEOUT_TYPE_RECOVER(1,"recover");

    private int typeIndex;
    private String type;

    ZoneTimeoutType(int typeIndex, String type) {
        this.typeIndex = typeIndex;
        this.type = type;
    }

    public int getTypeIndex() {
        return typeIndex;
    }

    public String getType() {
        return type;
    }

    /**
     * Matching is a case-sensitive equals on the label: "recover" gives 1, while "Recover" or null
     * gives 0.
     */
    public static int getTypeIndex(String keyType) {
        for(ZoneTimeoutType value: values()) {
            if (value.getType().equals(keyType)) {
                return value.getTypeIndex();
            }
        }
        return ZONE_TIMEOUT_TYPE_TRIGGER.getTypeIndex();
    }


    public static String getType(int keyType) {
        for(ZoneTimeoutType value: values()) {
            if (value.getTypeIndex() == keyType) {
                return value.getType();
            }
        }
        return ZONE_TIMEOUT_TYPE_TRIGGER.getType();
    }

}
