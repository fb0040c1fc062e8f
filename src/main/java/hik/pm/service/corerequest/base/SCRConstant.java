package hik.pm.service.corerequest.base;

/**
 * [异步请求各辅助类]/constant
 */

public class SCRConstant {
}
