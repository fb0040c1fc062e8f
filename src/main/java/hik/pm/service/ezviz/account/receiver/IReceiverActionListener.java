/*
 * Callback contract receiving each broadcast intent whose action the listener registered for.
 */
package hik.pm.service.ezviz.account.receiver;

import android.content.Intent;

public interface IReceiverActionListener {
    void onActionReceived(Intent intent);
}
