/*
 * Discards every throwable it receives, so a stream subscribed with it ends on error without any
 * view or state change.
 */
package hik.pm.business.isapialarmhost.presenter.alarmhost;

import io.reactivex.functions.Consumer;

class IgnoreErrorConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) throws Exception {
        // errors are deliberately ignored
    }
}
