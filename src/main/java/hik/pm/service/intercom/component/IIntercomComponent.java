/*
 * Declares the contract for an intercom session: start and stop it, switch the speakerphone,
 * register a failure listener and read the last error pair.
 */
package hik.pm.service.intercom.component;

import hik.pm.frame.gaia.extensions.error.ErrorPair;

public interface IIntercomComponent {

    // 对讲异常监听器
    interface IntercomExceptionListener {
        void onException();
    }

    // 开启对讲
    boolean startIntercom();

    // 停止对讲
    boolean stopIntercom();

    //设置对讲异常监听器
    void setExceptionListener(IIntercomComponent.IntercomExceptionListener listener);

    void setSpeakerphoneOn(boolean enabled);

    ErrorPair getError();
}
