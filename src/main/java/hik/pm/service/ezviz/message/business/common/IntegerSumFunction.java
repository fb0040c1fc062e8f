/*
 * Adds two Integer counts, e.g. 3 and 4 give 7; a null operand throws when unboxed.
 */
package hik.pm.service.ezviz.message.business.common;

import io.reactivex.functions.BiFunction;

/**
 * 合并两个数字的辅助类
 */
class IntegerSumFunction implements BiFunction<Integer, Integer, Integer> {
    @Override
    public Integer apply(Integer integer, Integer integer2) throws Exception {
        return integer + integer2;
    }
}
