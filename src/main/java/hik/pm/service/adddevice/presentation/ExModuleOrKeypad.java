/*
 * Mutable holder for an extension module or a keypad: its kind, index and name. Until set, type
 * and name are null and index is 0.
 */
package hik.pm.service.adddevice.presentation;

public class ExModuleOrKeypad {
    private EX_TYPE type;
    private int index;
    private String name;

    public EX_TYPE getType() {
        return type;
    }

    public void setType(EX_TYPE type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The two kinds that one ExModuleOrKeypad can stand for.
     */
    public enum EX_TYPE {
        EXMODULE, KEYPAD
    }
}
