/*
 * Declares the wired-network connection screen's binding with a single confirm button field. The
 * subclass fills it in after locating the button in the inflated layout.
 */
package hik.pm.service.adddevice.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ServiceAdWiredNetworkConnectionFragmentBinding extends ViewDataBinding {
    @NonNull
    public final Button confirmBtn;

    /**
     * localFieldCount is the number of observables the subclass may watch; the implementation
     * passes 0.
     */
    protected ServiceAdWiredNetworkConnectionFragmentBinding(Object bindingComponent, View root, int localFieldCount
        , Button confirmBtn) {
        super(bindingComponent, root, localFieldCount);
        this.confirmBtn = confirmBtn;
    }
}
