package hik.pm.tool.utils;

/**
 * Tool、Check tool class
 *
 */
@Deprecated
public class CheckUtil {

    /**
     * 非空判断，若不满足则抛异常，提供返回值的原因在于，可以用来在不破坏语句并发的情况下完成一次判断（对于nonnull的reference）
     *
     * @param <T> Type of the reference.
     * @return the reference itself
     */
    public static <T> T checkNotNull(T reference) {
        // Returns the argument so the check can be used inline, e.g. this.x = checkNotNull(x).
        if (reference == null) {
            throw new NullPointerException();
        } else {
            return reference;
        }
    }

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            // String.valueOf turns a null message into the text "null".
            throw new NullPointerException(String.valueOf(errorMessage));
        } else {
            return reference;
        }
    }

}
