/*
 * Eight directions and two zoom commands that PTZGestureView passes to its listeners.
 */
package hik.pm.widget.ptzgestureview;

public enum PTZGestureCmdEnum {
    UP_UI,
    DOWN_UI,
    LEFT_UI,
    RIGHT_UI,
    LEFT_UP_UI,
    DOWN_LEFT_UI,
    UP_RIGHT_UI,
    RIGHT_DOWN_UI,
    //放大
    ZOOM_IN_UI,
    //缩小
    ZOOM_OUT_UI;
}
