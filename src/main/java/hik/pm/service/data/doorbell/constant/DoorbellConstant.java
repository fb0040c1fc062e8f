package hik.pm.service.data.doorbell.constant;

public class DoorbellConstant {
    public enum TFCARD_STATUS {
        /**
         * 正常
         */
        NORMAL("ok"),

        /**
         * 异常
         */
        ABNORMAL("error"),

        /**
         * 未安装
         */
        NOT_INSTALL("unformatted"),

        /**
         * 正在格式化
         */
        FORMATTING("formating"),

        /**
         * 不存在
         */
        NOTEXIST("notexist"),

        /**
         * A status the device reports that matches none of the above.
         */
        UNKNOWN("unknown");

        /**
         * Device-side string for the status. toString returns it instead of the constant name, so
         * string conversion yields this value.
         */
        String value;

        TFCARD_STATUS(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }
}
