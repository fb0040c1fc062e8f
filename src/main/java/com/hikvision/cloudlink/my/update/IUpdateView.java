/*
 * Declares the view that an update check needs: whether it is still active, and its Context.
 */
package com.hikvision.cloudlink.my.update;

import android.content.Context;

public interface IUpdateView {
    boolean isActive();

    Context getContext();
}
