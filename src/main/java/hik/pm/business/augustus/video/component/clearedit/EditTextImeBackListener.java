/*
 * Single-method callback that receives a ClearEditText control and a text string.
 */
package hik.pm.business.augustus.video.component.clearedit;

public interface EditTextImeBackListener {

    void onImeBack(ClearEditText ctrl, String text);
}
