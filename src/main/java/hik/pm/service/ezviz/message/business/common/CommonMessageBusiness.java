/*
 * Declares a private constructor and a static instance field only.
 */
package hik.pm.service.ezviz.message.business.common;

/**
 * 综合的消息业务
 */
public class CommonMessageBusiness {

    private static volatile CommonMessageBusiness instance;

    private CommonMessageBusiness() {
    }

}
