/*
 * Pairs each TF card status from the data layer's TFCARD_STATUS enum with the string resource the
 * page displays for it. Each constant stores the status as text, taken from that enum's toString,
 * and a string resource id. A caller can match a queried status string against getStatus and then
 * show the label from getTextResId.
 */
package hik.pm.business.doorbell.constant;

import androidx.annotation.StringRes;

import hik.pm.business.doorbell.R;

/**
 * 可视门铃业务模块常量类
 */
public class DoorbellConstant {

    /**
     * TF卡状态查询数据与页面显示的状态转换
     */
    public enum TFCARD_STATUS_VIEW_MODEL {
        /**
         * These status strings follow whatever the data enum's toString returns, so they change if
         * that method changes.
         */
        NORMAL(
                hik.pm.service.data.doorbell.constant.DoorbellConstant.TFCARD_STATUS.NORMAL.toString(),
                R.string.business_doorbell_kTFCardNormal
        ),
        ABNORMAL(
                hik.pm.service.data.doorbell.constant.DoorbellConstant.TFCARD_STATUS.ABNORMAL.toString(),
                R.string.business_doorbell_kTFCardAbnormal
        ),
        NOT_INSTALL(
                hik.pm.service.data.doorbell.constant.DoorbellConstant.TFCARD_STATUS.NOT_INSTALL.toString(),
                R.string.business_doorbell_kTFCardNotInstall
        ),
        FORMATTING(
                hik.pm.service.data.doorbell.constant.DoorbellConstant.TFCARD_STATUS.FORMATTING.toString(),
                R.string.business_doorbell_kTFCardFormatting
        ),
        NOTEXIST(
                hik.pm.service.data.doorbell.constant.DoorbellConstant.TFCARD_STATUS.NOTEXIST.toString(),
                R.string.business_doorbell_kTFCardNotexist
        ),
        /**
         * The data layer's UNKNOWN status, also shown when no status is known.
         */
        UNKNOWN(
                "unknown",
                R.string.business_doorbell_kTFCardUnknown
        );

        private @StringRes
        int textResId;
        /**
         * For UNKNOWN this holds the literal "unknown" instead of a value taken from the data
         * enum.
         */
        private String status;

        TFCARD_STATUS_VIEW_MODEL(String status, @StringRes int textResId) {
            this.status = status;
            this.textResId = textResId;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Returns a string resource id, not the text; resolve it through a Context or Resources
         * before displaying it.
         */
        public @StringRes
        int getTextResId() {
            return textResId;
        }
    }
}
