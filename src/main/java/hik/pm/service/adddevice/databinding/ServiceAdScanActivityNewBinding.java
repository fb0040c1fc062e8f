/*
 * Declares the views and the bindable view-model slot for the newer scan screen layout; a subclass
 * supplies the view instances and implements setViewModel. Every view field is final and assigned
 * once in the constructor, so each reference stays fixed for the binding's lifetime.
 */
package hik.pm.service.adddevice.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.service.adddevice.presentation.scanner.NewScanViewModel;
import hik.pm.tool.qrcode.QrCodeScannerView;
import hik.pm.widget.titlebar.TitleBar;

public abstract class ServiceAdScanActivityNewBinding extends ViewDataBinding {

    @NonNull
    public final ImageView flashlightButton;

    @NonNull
    public final ImageView photoImage;

    @NonNull
    public final TextView pointView;

    @NonNull
    public final Space scanWindow;

    @NonNull
    public final QrCodeScannerView scannerView;

    @NonNull
    public final TitleBar titleBar;

    /**
     * Written only through setViewModel; the implementation reads its getLoading boolean to drive
     * progressBar visibility.
     */
    @Bindable
    protected NewScanViewModel mViewModel;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * _localFieldCount is the number of observable slots the subclass will register. It is
     * forwarded unchanged to ViewDataBinding, and the views are stored in the order given.
     */
    protected ServiceAdScanActivityNewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView flashlightButton
        , ImageView photoImage
        , TextView pointView
        , Space scanWindow
        , QrCodeScannerView scannerView
        , TitleBar titleBar
        , ProgressBar progressBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flashlightButton = flashlightButton;
        this.photoImage = photoImage;
        this.pointView = pointView;
        this.scanWindow = scanWindow;
        this.scannerView = scannerView;
        this.titleBar = titleBar;
        this.progressBar = progressBar;
    }

    /**
     * Implementations store the model, mark it dirty and schedule a rebind; null is accepted.
     */
    public abstract void setViewModel(@Nullable NewScanViewModel ViewModel);

}
