/*
 * Fixed switches for debug features. Each enum constant carries an on/off value set by its
 * constructor, and only CUSTOM_LOG and CLOSE_DOUBLE_SIGN_APP are on.
 */
package hik.pm.service.imagemanager.base;

/**
 * 调试功能开关设置.
 * 取值范围有DEBUG
 */

public final class DebugConstant {
    /**
     * 设置调试代码的开关.
     * 设置DEBUG的枚举值.
     */
    public enum DEBUG {
        CUSTOM_LOG(true), // 自定义的调试功能
        PC_CUSTOM_LOG(false), // PlayComponent自定义调试功能
        PRINT_DATA_BUF(false), // 输出回调函数中的PCDataBuf数据
        NET_SDK_LOG(false),    // 打印网络库中的调试信息
        CLOSE_DOUBLE_SIGN_APP(true),
        TEST_DDNS_ADDRESS(false),
        PRINT_APP_LOG_TO_SDCARD(false);

        /**
         * The false default is always replaced by the constructor argument.
         */
        private boolean openTag = false;

        DEBUG(boolean openTag) {
            this.openTag = openTag;
        }

        public boolean isOpenTag() {
            return this.openTag;
        }
    }
}
