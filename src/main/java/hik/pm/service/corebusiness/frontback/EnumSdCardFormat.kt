package hik.pm.service.corebusiness.frontback

/**
 * SDK格式化SD卡过程状态枚举
 */
enum class EnumSdCardFormat {
        /**
         * 全部格式化
         */
        ALL,
        /**
         * 部分格式化
         */
        PART,
        /**
         * 无状态
         */
        NONE,
        /**
         * 无存储
         */
        NO_STORAGE,
        /**
         * 异常
         */
        EXCEPTION
    }
