/*
 * Callbacks for a voice-talk controller: which toolbar it is bound to, which window talks, when
 * that window stops, and whether talk is active.
 */
package hik.pm.business.augustus.video.controller.inter;

import hik.pm.widget.augustus.toolbar.IAugustusNewToolBarController;
import hik.pm.widget.augustus.window.view.IAugustusWindowProxy;

public interface IVoiceTalkControllerListener {
    /**
     * 告诉外界我和哪个工具条绑定了. 当没有需要绑定的工具条时, 需要传入空指针
     */
    void onToolBarBound(IAugustusNewToolBarController toolBar);
    void onTalkWindowChanged(IAugustusWindowProxy window);
    boolean isTalking();
    void onTalkWindowStopped(IAugustusWindowProxy window);
}
