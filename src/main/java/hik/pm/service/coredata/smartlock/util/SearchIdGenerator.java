/*
 * Builds random identifiers: search IDs from StringUtil, optionally prefixed with a command and an
 * underscore, and decimal numbers drawn from random hex digits.
 */
package hik.pm.service.coredata.smartlock.util;

import hik.pm.tool.utils.StringUtil;

import java.security.SecureRandom;

public class SearchIdGenerator {
    /**
     * 创建searchId
     *
     * @return search id
     */
    public static String createSearchId() {
        return StringUtil.randomString(9, false);
    }

    /**
     * 创建跟指定指令绑定的searchId
     * @param command 指令
     * @return search id
     */

    public static String createSearchId(String command) {
        return command + '_' + createSearchId();
    }

    /**
     * 生成指定长度的随机十六进制字符串，并以十进制字符串形式返回
     *
     * @param length 字符串长度
     */
    public static String getRandomString(int length) {
        String str = new StringBuilder("ABCDEF").append("ABCDEF").append("0123456789").toString(); // ABCDEF重复添加，概率性更高
        StringBuilder sb = new StringBuilder();
        SecureRandom random = new SecureRandom();

        // A leading digit of 0–7 keeps an eight-digit hex value at most 0x7FFFFFFF, within int
        // range. A length below 1 still yields one digit.
        sb.append("01234567".charAt(random.nextInt(8)));
        for (int i = 0; i < length - 1; i++) {
            // str holds 22 characters, so each letter has odds 2/22 and each digit 1/22.
            sb.append(str.charAt(random.nextInt(str.length())));
        }

        // Only an eight-character string can match, so this redraw applies only when length is 8.
        while (sb.toString().equals("00000000")) {
            sb = new StringBuilder();
            sb.append("01234567".charAt(random.nextInt(8)));
            for (int i = 0; i < length - 1; i++) {
                sb.append(str.charAt(random.nextInt(str.length())));
            }
        }

        // The string is read as hex and printed in decimal, e.g. "1A3F" becomes "6719".
        return Integer.toString(Integer.parseInt(sb.toString(), 16));
    }
}
