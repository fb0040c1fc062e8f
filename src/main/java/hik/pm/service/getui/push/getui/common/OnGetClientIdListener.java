/*
 * Callback interface that receives a push client id string.
 */
package hik.pm.service.getui.push.getui.common;

public interface OnGetClientIdListener {
    void onClientIdReceived(String cid);
}
