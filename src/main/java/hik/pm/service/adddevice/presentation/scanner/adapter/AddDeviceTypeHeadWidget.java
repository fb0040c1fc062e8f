/*
 * Builds and binds the head-style row used for selected items. SelectDeviceTypeAdapter registers
 * it as view type 0. The row binds only the SelectDeviceItemViewModel, and any device data the
 * layout shows must come through that object.
 */
package hik.pm.service.adddevice.presentation.scanner.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import hik.pm.service.adddevice.R;
import hik.pm.service.adddevice.databinding.ServiceAdSelectDviceHeadItemBinding;
import hik.pm.service.adddevice.presentation.scanner.SelectDeviceItemViewModel;

public class AddDeviceTypeHeadWidget implements IAddDeviceType {

    public class AddDeviceTypeHeadHolder extends SelectDeviceTypeAdapter.SelectDeviceTypeHolder {
        private ServiceAdSelectDviceHeadItemBinding binding;

        AddDeviceTypeHeadHolder(View itemView) {
            super(itemView);
            // The cast holds because createHolder always inflates
            // service_ad_select_dvice_head_item.
            binding = (ServiceAdSelectDviceHeadItemBinding) DataBindingUtil.bind(itemView);
        }

        public void bind(@NonNull SelectDeviceItemViewModel itemViewModel) {
            binding.setViewModel(itemViewModel);
        }
    }

    @Override
    public SelectDeviceTypeAdapter.SelectDeviceTypeHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        return new AddDeviceTypeHeadHolder(inflater.inflate(R.layout.service_ad_select_dvice_head_item, parent, false));
    }

    /**
     * The cast is valid only because the adapter picks this widget by view type 0 for both create
     * and bind.
     */
    @Override
    public void bindHolder(SelectDeviceTypeAdapter.SelectDeviceTypeHolder holder, int position, SelectDeviceItemViewModel item) {
        ((AddDeviceTypeHeadHolder) holder).bind(item);
    }
}
