/*
 * Pairs a stored Context with a nested Handler that points back at its owning object; the
 * handler's handleMessage does nothing with any message it receives.
 */
package hik.pm.business.isapialarmhost.view.expanddevice.card;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 计时对话框
 */
public class CardCuntDownDialog {

    private Context context;
    private TimeHandler timeHandler = new TimeHandler(this);

    public CardCuntDownDialog(Context context) {
        this.context = context;
    }

    public static class TimeHandler extends Handler{
        /**
         * Weak, so that messages waiting in the handler's queue do not by themselves keep the
         * owning object reachable.
         */
        private final WeakReference<CardCuntDownDialog> dialogRef;
        TimeHandler(CardCuntDownDialog dialog){
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
        }
    }
}
