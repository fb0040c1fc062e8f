/*
 * Gives the update checker a Context and whether the view is still showing.
 */
package hik.pm.service.appupdate;

import android.content.Context;

public interface IUpdateView {
    Context getContext();

    boolean isViewActive();
}
