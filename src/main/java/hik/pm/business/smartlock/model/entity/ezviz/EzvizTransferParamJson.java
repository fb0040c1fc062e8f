/*
 * Plain mutable holder whose public fields stay null or -1 until assigned.
 */
package hik.pm.business.smartlock.model.entity.ezviz;

public class EzvizTransferParamJson {
    /**
     * 中转服务器地址
     */
    public String transferUrl = null;
    /**
     *中转服务器令牌
     */
    public String transferToken = null;
    /**
     *中转类型
     */
    public int transferType = -1;
}
