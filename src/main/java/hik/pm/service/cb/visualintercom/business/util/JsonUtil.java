package hik.pm.service.cb.visualintercom.business.util;

/**
 * Declares no members; it only has the default public constructor.
 */
public class JsonUtil {
}
