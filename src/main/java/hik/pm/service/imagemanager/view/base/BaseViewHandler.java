package hik.pm.service.imagemanager.view.base;

import android.content.Context;
import android.view.View;

/**
 * Looks after the views of one screen's layout: the subclass finds them (findViews) and wires
 * them (setListeners) when it is made; the screen hands its listener in with setListener.
 */
public abstract class BaseViewHandler {
    protected final View rootView;
    protected final Context context;
    protected OnBaseViewHandlerListener listener;

    public BaseViewHandler(View rootView) {
        this.rootView = rootView;
        this.context = rootView.getContext();
        findViews();
        setListeners();
    }

    public void setListener(OnBaseViewHandlerListener listener) {
        this.listener = listener;
    }

    public abstract void findViews();

    public abstract void setListeners();
}
