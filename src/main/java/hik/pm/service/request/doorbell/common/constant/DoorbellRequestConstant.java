package hik.pm.service.request.doorbell.common.constant;

/**
 * 存放request中公用常量类
 *
 */

public class DoorbellRequestConstant {
}
