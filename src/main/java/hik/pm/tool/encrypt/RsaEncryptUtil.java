/*
 * Non-instantiable utility holder; its private constructor throws if it is ever invoked.
 */
package hik.pm.tool.encrypt;

/**
 * RSA加密工具类
 */
public class RsaEncryptUtil {
    private RsaEncryptUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }
}
