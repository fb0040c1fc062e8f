/*
 * Abstract base for the scan screen's binding. It holds eight final view references set once by
 * the constructor, plus a bindable mViewModel field that only subclasses and the package can
 * reach, since no getter is declared.
 */
package hik.pm.service.adddevice.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import hik.pm.service.adddevice.presentation.scanner.ScanViewModel;
import hik.pm.tool.qrcode.QrCodeScannerView;
import hik.pm.widget.titlebar.TitleBar;

/**
 * Holds the scan screen's views (service_ad_scan_activity), in the order its Impl hands them in.
 */
public abstract class ServiceAdScanActivityBinding extends ViewDataBinding {

    @NonNull
    public final ImageView flashlightButton;

    @NonNull
    public final ImageView selectTypeButton;

    @NonNull
    public final LinearLayout noScanLayout;

    @NonNull
    public final TextView pointView;

    @NonNull
    public final Space scanArea;

    @NonNull
    public final QrCodeScannerView scannerView;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * With no getter here, callers cannot read the view model back through this type.
     */
    @Bindable
    protected ScanViewModel mViewModel;

    protected ServiceAdScanActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView flashlightButton
        , ImageView selectTypeButton
        , LinearLayout noScanLayout
        , TextView pointView
        , Space scanArea
        , QrCodeScannerView scannerView
        , TitleBar titleBar
        , ProgressBar progressBar
    ) {
        // The three leading arguments go straight to ViewDataBinding; the views follow in
        // constructor-parameter order.
        super(_bindingComponent, _root, _localFieldCount);
        this.flashlightButton = flashlightButton;
        this.selectTypeButton = selectTypeButton;
        this.noScanLayout = noScanLayout;
        this.pointView = pointView;
        this.scanArea = scanArea;
        this.scannerView = scannerView;
        this.titleBar = titleBar;
        this.progressBar = progressBar;
    }

    /**
     * Nothing in this class assigns mViewModel; that is left to the subclass.
     */
    public abstract void setViewModel(@Nullable ScanViewModel viewModel);
}
