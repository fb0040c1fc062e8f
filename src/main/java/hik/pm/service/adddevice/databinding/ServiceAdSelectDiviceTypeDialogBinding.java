/*
 * Holds the views of the device-type selection dialog (a down-arrow image, a search field and two
 * recycler lists) plus a bindable adapter for the device-type list. The subclass locates the views
 * and implements setAdapter.
 */
package hik.pm.service.adddevice.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.service.adddevice.presentation.scanner.adapter.SelectDeviceTypeAdapter;
import hik.pm.widget.text.edittext.ResetEditText;

public abstract class ServiceAdSelectDiviceTypeDialogBinding extends ViewDataBinding {

    @NonNull
    public final ImageView qrDownImage;

    @NonNull
    public final RecyclerView tabRecycler;

    @NonNull
    public final RecyclerView deviceTypeRecycler;

    @NonNull
    public final ResetEditText searchEditText;

    /**
     * The implementation attaches this adapter to deviceTypeRecycler whenever it is set or the
     * binding is invalidated.
     */
    @Bindable
    protected SelectDeviceTypeAdapter mAdapter;

    /**
     * The tab and device-type lists arrive as separate RecyclerView arguments and are kept in
     * fixed fields.
     */
    protected ServiceAdSelectDiviceTypeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView qrDownImage
        , RecyclerView tabRecycler
        , RecyclerView deviceTypeRecycler
        , ResetEditText searchEditText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.qrDownImage = qrDownImage;
        this.tabRecycler = tabRecycler;
        this.deviceTypeRecycler = deviceTypeRecycler;
        this.searchEditText = searchEditText;
    }

    /**
     * Implementations store the adapter, flag it and schedule a rebind; null detaches any adapter
     * from the list.
     */
    public abstract void setAdapter(@Nullable SelectDeviceTypeAdapter Adapter);

}
