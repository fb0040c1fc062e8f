/*
 * Builds and binds the content rows of the device-type list. SelectDeviceTypeAdapter registers it
 * as view type 1, which covers unselected items. It first calls createHolder to inflate the item
 * layout, then calls bindHolder to push a SelectDeviceItemViewModel and that item's
 * DeviceAddViewModel into the generated data binding.
 */
package hik.pm.service.adddevice.presentation.scanner.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import hik.pm.service.adddevice.R;
import hik.pm.service.adddevice.databinding.ServiceAdSelectDeviceTypeItemBinding;
import hik.pm.service.adddevice.presentation.scanner.SelectDeviceItemViewModel;

public class AddDeviceTypeContentWidget implements IAddDeviceType {
    private SelectDeviceTypeAdapter.EditHandler editHandler;

    public class AddDeviceTypeContentHolder extends SelectDeviceTypeAdapter.SelectDeviceTypeHolder {

        private ServiceAdSelectDeviceTypeItemBinding binding;

        AddDeviceTypeContentHolder(View itemView) {
            super(itemView);
            // The cast holds because createHolder always inflates
            // service_ad_select_device_type_item, the layout this binding class belongs to.
            binding = (ServiceAdSelectDeviceTypeItemBinding) DataBindingUtil.bind(itemView);
        }

        public void bind(@NonNull final SelectDeviceItemViewModel itemViewModel) {
            binding.setItemViewModel(itemViewModel);
            // The layout gets the device data as its own variable. If the item has no
            // DeviceAddViewModel set, that variable is bound as null.
            binding.setDeviceAddViewModel(itemViewModel.getDeviceAddViewModel());
        }
    }

    AddDeviceTypeContentWidget(SelectDeviceTypeAdapter.EditHandler editHandler) {
        this.editHandler = editHandler;
    }

    @Override
    public SelectDeviceTypeAdapter.SelectDeviceTypeHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        // The view is not attached to the parent, because RecyclerView attaches it itself. The
        // parent is passed only for its layout params.
        View view = inflater.inflate(R.layout.service_ad_select_device_type_item, parent, false);
        return new AddDeviceTypeContentHolder(view);
    }

    /**
     * The downcast is valid only because the adapter picks the widget by the same view type for
     * both creating and binding a holder.
     */
    @Override
    public void bindHolder(SelectDeviceTypeAdapter.SelectDeviceTypeHolder holder, int position, SelectDeviceItemViewModel item) {
        ((AddDeviceTypeContentHolder) holder).bind(item);
    }
}
