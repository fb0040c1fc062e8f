/*
 * Converts elapsed ticks into seconds left of 60; for example, 15 becomes 45.
 */
package hik.pm.service.network.setting.ui.widget;

import io.reactivex.functions.Function;

class NetworkConnectDialog$4 implements Function<Long, Long> {
    @Override
    public Long apply(Long aLong) {
        return 60 - aLong;
    }
}
