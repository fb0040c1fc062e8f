/*
 * Copies a received remote-control capability's max count, support type, mask and flag into the
 * target given at construction. It then shows that target on the view if the view is active.
 */
package hik.pm.business.alarmhost.presenter.alarmhost;

import hik.pm.business.alarmhost.model.entity.RemoteCtrlCap;

import io.reactivex.functions.Consumer;

class AlarmHostPresenter$6 implements Consumer<RemoteCtrlCap> {
    AlarmHostPresenter presenter;
    RemoteCtrlCap target;

    AlarmHostPresenter$6(AlarmHostPresenter presenter, RemoteCtrlCap target) {
        this.presenter = presenter;
        this.target = target;
    }

    @Override
    public void accept(RemoteCtrlCap remoteCtrlCap) throws Exception {
        // The view receives the target object, now updated, rather than the received one.
        target.setMaxCount(remoteCtrlCap.getMaxCount());
        target.setSupportType(remoteCtrlCap.getSupportType());
        target.setMask(remoteCtrlCap.getMask());
        target.setFlag(remoteCtrlCap.getFlag());
        if (presenter.view.isActive()) {
            presenter.view.showRemoteControl(target);
        }
    }
}
