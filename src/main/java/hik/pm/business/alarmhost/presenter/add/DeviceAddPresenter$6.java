/*
 * Callback for a stream that yields a RemoteControl, used to confirm a scanned remote control
 * before it is added. The presenter, serialNo, cap, sequence and label fields must be set before
 * accept runs, since they are passed straight on to DeviceAddPresenter.verifyRemoteControl.
 */
package hik.pm.business.alarmhost.presenter.add;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.model.entity.RemoteControl;
import hik.pm.business.alarmhost.model.entity.RemoteCtrlCap;

import io.reactivex.functions.Consumer;

class DeviceAddPresenter$6 implements Consumer<RemoteControl> {
    DeviceAddPresenter presenter;
    String serialNo;
    RemoteCtrlCap cap;
    String sequence;
    String label;

    @Override
    public void accept(RemoteControl remoteControl) throws Exception {
        onRemoteControlVerified(remoteControl);
    }

    public void onRemoteControlVerified(RemoteControl remoteControl)
            throws Exception {
        if (!presenter.view.isActive()) return;
        presenter.view.hideProgress();
        // A null result, or one whose sequence differs from the expected one, counts as a failed
        // add. Only a match goes on to verifyRemoteControl.
        if (remoteControl == null
                || !remoteControl.getSequence().equals(sequence)) {
            presenter.view.showAddError(presenter.view.getString(R.string.business_ah_kAddFail));
            return;
        }
        presenter.verifyRemoteControl(serialNo, cap, sequence, label);
    }
}
