/*
 * Keeps a window's voice talk mode; only mode 1 counts as enabled.
 */
package hik.pm.widget.augustus.window.display.param;

public class VoiceTalkParam implements Cloneable {
    /**
     * Static, so it is shared by every instance and by copies, and it is separate from
     * voiceTalkMode.
     */
    public static boolean voiceTalkEnabled = false;
    private int voiceTalkMode = 0;

    public VoiceTalkParam() {
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public void setVoiceTalkMode(int voiceTalkMode) {
        this.voiceTalkMode = voiceTalkMode;
    }

    public boolean isEnabled() {
        return this.voiceTalkMode == 1;
    }

    public VoiceTalkParam copy() {
        try {
            return (VoiceTalkParam) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }
}
