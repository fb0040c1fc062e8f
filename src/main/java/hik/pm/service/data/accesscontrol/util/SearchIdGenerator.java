/*
 * Builds ids as the tag, an underscore, then StringUtil.randomString(8, false).
 */
package hik.pm.service.data.accesscontrol.util;

import hik.pm.tool.utils.StringUtil;

/**
 * SearchId 生成器工具类
 */
public class SearchIdGenerator {
    public static String generate(String tag) {
        return tag + "_" + StringUtil.randomString(8, false);
    }
}
