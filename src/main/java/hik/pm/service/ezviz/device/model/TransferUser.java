package hik.pm.service.ezviz.device.model;

import hik.pm.frame.gaia.extensions.error.ErrorPair;

/**
 * Public mutable fields with no locking; transferType and transferMode read -1 until assigned.
 */
public class TransferUser {
    //当前设备添加方式
    public int transferType = -1;
    //当前设备配网方式
    public byte transferMode = -1;
    //重试次数
    public int retryCount;
    //开始时间
    public long startTime;
    //当前用户名
    public String userId;
    //transfer返回的错误信息
    public ErrorPair error;
    //设备序列号
    public String deviceSerial;
    //设备上创建的萤石用户ID，-1 表示没有
    public int ezvizUserId = -1;
    //设备字符编码类型
    public byte charEncodeType = -1;
    //创建时间
    public long createTime;
    //创建失败时的错误
    public ErrorPair lastError;
    //持有者个数
    public int invokeCount;
}
