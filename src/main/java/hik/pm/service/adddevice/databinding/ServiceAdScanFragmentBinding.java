/*
 * Holds the two views of the scan fragment layout, a no-scan button and the QR scanner view, which
 * the subclass locates and passes in; it has no bindable variables.
 */
package hik.pm.service.adddevice.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import hik.pm.tool.qrcode.QrCodeScannerView;

public abstract class ServiceAdScanFragmentBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton noScanButton;

    @NonNull
    public final QrCodeScannerView scannerView;

    /**
     * The views are stored as given and never reassigned afterwards.
     */
    protected ServiceAdScanFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton noScanButton
        , QrCodeScannerView scannerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.noScanButton = noScanButton;
        this.scannerView = scannerView;
    }

}
