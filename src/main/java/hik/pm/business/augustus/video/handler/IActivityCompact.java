/*
 * Gives access to a host FragmentActivity and a Context through one interface.
 */
package hik.pm.business.augustus.video.handler;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

public interface IActivityCompact {
    FragmentActivity getActivity();
    Context getContext3();
}
