/*
 * PTZ command callback; both state methods default to no-ops, so implementers override as needed.
 */
package hik.pm.widget.ptzview;

public interface OnDirectionListener {
    void onDirection(PTZCmd req);

    /**
     * 发生变化
     */
    default void onPtzSubStateChanged(PTZCmd req, boolean over, boolean stop) {
    }

    default void onPtzStateChanged(PTZCmd req, boolean over, boolean stop) {

    }

}
