/*
 * Implements the sub-system presenter by holding the view that the request observers call back
 * into, and by giving them a way to hide loading after a delay.
 */
package hik.pm.business.isapialarmhost.presenter.subsystem;

import android.os.Handler;

public class SubSystemISAPIPresenter implements ISubSystemContract.ISubSystemPresenter {

    ISubSystemContract.ISubSystemView view;
    
    final void dismissLoadingDelayed() {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one. The loading view then hides one second later on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.hideLoading();
            }
        },1000);
    }

}
