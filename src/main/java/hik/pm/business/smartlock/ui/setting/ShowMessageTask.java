/*
 * Runnable that passes its stored message to the activity's showMessage error toast.
 */
package hik.pm.business.smartlock.ui.setting;

class ShowMessageTask implements Runnable {

    String message;
    SettingActivity activity;

    @Override
    public void run() {
        activity.showMessage(message);
    }
}
