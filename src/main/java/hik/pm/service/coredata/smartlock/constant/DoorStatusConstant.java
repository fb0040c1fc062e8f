package hik.pm.service.coredata.smartlock.constant;

/**
 * Description 门状态常量类
 */
public class DoorStatusConstant {
    /**
     * 双锁定
     */
    public static final String DOUBLELOCK = "DoubleLock";
    /**
     * 常开
     */
    public static final String ALWAYSOPEN = "AlwaysOpen";
    /**
     * 开
     */
    public static final String OPEN = "Open";
    /**
     * 关
     */
    public static final String CLOSE = "Close";
    /**
     * 关闭但是未锁定
     */
    public static final String CLOSEDBUTUNLOCKED = "ClosedButUnlocked";
    /**
     * 不支持
     */
    public static final String UNSUPPORTED = "UnSupported";

}
