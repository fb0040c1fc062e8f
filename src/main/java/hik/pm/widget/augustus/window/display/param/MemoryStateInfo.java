/*
 * Tracks a window's memory lifecycle flags; reset returns to the attached state with every other
 * flag cleared.
 */
package hik.pm.widget.augustus.window.display.param;

public class MemoryStateInfo {
    public boolean recycled;
    public boolean attached;
    public boolean cached;
    public boolean paused;
    public boolean released;

    public void reset() {
        recycled = false;
        attached = true;
        cached = false;
        paused = false;
        released = false;
    }
}
