package hik.pm.service.cd.visualintercom.entity;

import android.graphics.Bitmap;

/**
 * 二维码开锁配置
 */
public class QRCodeUnlockConfig {
    //卡号
    private String mCardNo = "";
    //二维码生成的时间
    private String mGenerateTime = "";
    //配置的可用时间（设备锁设置界面记录）
    private int mActiveTime = 24;
    //配置的可用次数（设备锁设置界面记录）
    private int mAvailableNumber = 1;
    //加密秘钥
    private String mKey = "";
    //加密向量
    private String mVector = "";
    //生成的二维码
    private Bitmap mBitmap = null;

    /**
     * 获取卡号
     *
     * @return 卡号
     */
    public String getCardNo() {
        return mCardNo;
    }

    /**
     * 设置卡号
     *
     * @param cardNo  卡号
     */
    public void setCardNo(String cardNo) {
        mCardNo = cardNo;
    }

    /**
     * 获取二维码最新生成时间
     *
     * @return 二维码生成时间
     */
    public String getGenerateTime() {
        return mGenerateTime;
    }

    /**
     * 设置二维码最新生成的时间
     *
     * @param generateTime 二维码生成时间
     */
    public void setGenerateTime(String generateTime) {
        this.mGenerateTime = generateTime;
    }

    /**
     * 获取二维码剩余可用时间
     *
     * @return 二维码可用时间
     */
    public int getActiveTime() {
        return mActiveTime;
    }

    /**
     * 设置二维码剩余可用时间
     *
     * @param activeTime 二维码可用时间
     */
    public void setActiveTime(int activeTime) {
        mActiveTime = activeTime;
    }

    /**
     * 获取二维码剩余可用次数
     *
     * @return 二维码可用次数
     */
    public int getAvailableNumber() {
        return mAvailableNumber;
    }

    /**
     * 设置二维码剩余可用次数
     *
     * @param availableNumber 设备剩余可用次数
     */
    public void setAvailableNumber(int availableNumber) {
        this.mAvailableNumber = availableNumber;
    }

    /**
     * 获取加密秘钥
     *
     * @return 加密秘钥
     */
    public String getKey() {
        return mKey;
    }

    /**
     * 设置加密秘钥
     *
     * @param key 秘钥
     */
    public void setKey(String key) {
        mKey = key;
    }

    /**
     * 获取向量
     *
     * @return 向量
     */
    public String getVector() {
        return mVector;
    }

    /**
     * 设置向量
     *
     * @param vector 向量
     */
    public void setVector(String vector) {
        mVector = vector;
    }

    /**
     * 获取二维码bitmap
     *
     * @return bitmap的二维码
     */
    public Bitmap getBitmap() {
        return mBitmap;
    }

    /**
     * 设置二维码的信息
     *
     * @param bitmap 二维码
     */
    public void setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    /**
     * 重置二维码
     */
    public void resetQRCodeInfo() {
        mCardNo = "";
        mGenerateTime = "";
        // These match the field initialisers, so a reset config equals a fresh one; change both
        // together.
        mActiveTime = 24;
        mAvailableNumber = 1;
        mKey = "";
        mVector = "";
        mBitmap = null;
    }

    /**
     * 将数据用0补齐到16字节的整数倍
     *
     * @param userData 填充数据
     * @return 填充数据
     */
    @SuppressWarnings("unused")
    private byte[] getPaddingData(String userData) {
        // getBytes uses the platform default charset, so for non-ASCII text the byte length
        // depends on it.
        byte[] obj = userData.getBytes();
        int len = obj.length;
        int pad = 0;
        // Pads with zero bytes up to the next multiple of 16. For example, 20 bytes get 12 more
        // for 32, while 32 bytes or an empty string come back unpadded.
        if (len % 16 != 0) {
            pad = 16 - (len % 16);
        }
        if (pad == 0) {
            return obj;
        }
        byte[] padding = new byte[len + pad];
        System.arraycopy(obj, 0, padding, 0, obj.length);
        for (int i = 0; i < pad; i++) {
            padding[len + i] = 0;
        }
        return padding;
    }

    /**
     * 字节数组合并
     *
     * @param byte_1 合并数组1
     * @param byte_2 合并数组2
     * @return 合并后的数组
     */
    @SuppressWarnings("unused")
    private byte[] byteMerger(byte[] byte_1, byte[] byte_2) {
        // Result is byte_1 followed by byte_2, so 16 and 5 bytes give 21. A null array throws
        // NullPointerException.
        byte[] byte_3 = new byte[byte_1.length + byte_2.length];
        System.arraycopy(byte_1, 0, byte_3, 0, byte_1.length);
        System.arraycopy(byte_2, 0, byte_3, byte_1.length, byte_2.length);
        return byte_3;
    }
}
