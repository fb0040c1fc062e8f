/*
 * Callback interface that receives the text of a push message.
 */
package hik.pm.service.getui.push.getui.common;

public interface OnGetPushMessageListener {
    void onPushMessageReceived(String message);
}
