/*
 * Renames the indoor device that IndoorDeviceStore holds as current when the presenter is built.
 * The constructor registers the presenter with the view and captures that device once.
 * setDeviceName runs an AsyncTask with three steps. It shows a loading prompt on the UI thread,
 * then asks EzvizDeviceBusiness to rename the device by serial in the background. Finally, if the
 * view is still active, it reports success or the current GaiaError description to the view.
 */
package hik.pm.business.visualintercom.presenter.setting;

import android.os.AsyncTask;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.model.business.ezviz.EzvizDeviceBusiness;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.cd.visualintercom.entity.IndoorDevice;
import hik.pm.service.cd.visualintercom.store.IndoorDeviceStore;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class SetIndoorDeviceNamePresenter implements ISetIndoorDeviceNameContract.ISetIndoorDeviceNamePresenter {
    private ISetIndoorDeviceNameContract.ISetIndoorDeviceNameView view;
    private IndoorDevice device;

    public SetIndoorDeviceNamePresenter(ISetIndoorDeviceNameContract.ISetIndoorDeviceNameView view) {
        this.view = view;
        this.view.setPresenter(this);
        // The device is read only here, so later changes to the store's current device are not
        // seen by this presenter.
        this.device = IndoorDeviceStore.getInstance().getCurrentDevice();
    }

    @Override
    public String getDeviceName() {
        // Returns an empty string when the store had no current device at construction.
        return device == null ? "" : device.getDeviceName();
    }

    @Override
    public void setDeviceName(String deviceName) {
        // With no device there is nothing to rename, so the view gets no loading prompt and no
        // result.
        if (device == null) {
            return;
        }
        SetIndoorDeviceNameAsyncTask task = new SetIndoorDeviceNameAsyncTask(deviceName);
        Executor pool = Executors.newCachedThreadPool();
        task.executeOnExecutor(pool);
    }

    @Override
    public void start(Object... objs) {

    }

    @Override
    public void dispose() {

    }

    /**
     * A non-static inner class, so it can reach the presenter's view and device fields.
     */
    class SetIndoorDeviceNameAsyncTask extends AsyncTask<Void, Void, Boolean> {

        private String newName;
        private ErrorPair error;

        SetIndoorDeviceNameAsyncTask(String newName) {
            this.newName = newName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            String prompt = view.getContext().getString(R.string.business_visual_intercom_kModifying);
            view.showLoading(prompt);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            String deviceSerial = device.getDeviceSerial();
            boolean result = EzvizDeviceBusiness.getInstance().setDeviceName(deviceSerial, newName);
            if (!result) {
                // Captured on the worker thread right after the failed call, then read on the UI
                // thread in onPostExecute.
                error = GaiaError.getCurrentError();
            } else {
                // The cached name changes only after the remote rename succeeds, so getDeviceName
                // still returns the old name after a failure.
                device.setDeviceName(newName);
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // When the view is inactive every UI step is skipped, including hiding the loading
            // prompt.
            if (!view.isActive())
                return;
            view.hideLoading();
            if (!result) {
                view.showError(error.getDescription());
            } else {
                view.showModifySuccess();
            }
        }
    }

}
