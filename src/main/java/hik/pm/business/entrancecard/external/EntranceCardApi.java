/*
 * Implements the module service. init stores the application context in a static field, then
 * starts or stops the ShakeListener singleton according to the IS_SHAKE_OPEN preference, which
 * defaults to false. setShakeStatus saves a new choice and applies it at once with that stored
 * context, so init should run first. A registered shake callback runs bluetoothUnlock, which hands
 * off to the BluetoothUnlockHandler singleton.
 */
package hik.pm.business.entrancecard.external;

import android.content.Context;

import hik.pm.business.entrancecard.BluetoothUnlockHandler;
import hik.pm.business.entrancecard.api.IEntranceCardApi;
import hik.pm.business.entrancecard.utils.ShakeListener;
import hik.pm.frame.gaia.annotations.BindApi;
import hik.pm.tool.utils.SharedPreferenceUtil;

@BindApi
public class EntranceCardApi implements IEntranceCardApi {
    /**
     * Static, so shared by every instance; null until init runs.
     */
    private static Context context;
    @Override
    public void init(Context appContext) {
        context = appContext;
        if(isShakeOpen()){
            ShakeListener.getInstance().start(context);
        }else{
            ShakeListener.getInstance().stop();
        }
    }

    @Override
    public boolean isShakeOpen() {
        return (boolean)SharedPreferenceUtil.get("IS_SHAKE_OPEN",false);
    }

    @Override
    public void setShakeStatus(boolean isOpen) {
        SharedPreferenceUtil.put("IS_SHAKE_OPEN",isOpen);
        if(isOpen){
            //开启监听
            ShakeListener.getInstance().start(context);
        }else{
            //取消监听
            ShakeListener.getInstance().stop();
        }
    }

    @Override
    public void registerShakeListener(Context context) {
        // The anonymous listener keeps this context and uses it for every later unlock.
        ShakeListener.getInstance().setOnShakeListener(new ShakeListener.OnShakeListener() {
            @Override
            public void onShake() {
                //触发摇一摇，进行蓝牙开门操作
                bluetoothUnlock(context);
            }
        });
    }

    @Override
    public void unregisterShakeListener() {
        ShakeListener.getInstance().setOnShakeListener(null);
    }

    @Override
    public void bluetoothUnlock(Context context) {
        BluetoothUnlockHandler.getInstance().unlock(context);
    }
}
