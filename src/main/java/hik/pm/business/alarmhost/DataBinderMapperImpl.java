/*
 * Maps this module's three layout resources to their binding classes. getDataBinder turns an
 * R.layout id into a local constant through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag
 * string and builds the matching binding. getLayoutId goes the other way, from a tag string to the
 * R.layout id through InnerLayoutIdLookup. collectDependencies returns three further mappers, and
 * every table is static and filled once in a static initializer.
 */
package hik.pm.business.alarmhost;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.alarmhost.databinding.BusinessAhAlarmHostActivityBindingImpl;
import hik.pm.business.alarmhost.databinding.BusinessAhViewOneBindingImpl;
import hik.pm.business.alarmhost.expanddevice.ExpandDeviceBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local ids start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 marks a
     * layout this mapper does not know.
     */
    private static final int LAYOUT_BUSINESSAHACTIVITYEXPANDDEVICELIST = 1;

    private static final int LAYOUT_BUSINESSAHALARMHOSTACTIVITY = 2;

    private static final int LAYOUT_BUSINESSAHVIEWONE = 3;

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(hik.pm.business.alarmhost.R.layout.business_ah_activity_expand_device_list, LAYOUT_BUSINESSAHACTIVITYEXPANDDEVICELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(hik.pm.business.alarmhost.R.layout.business_ah_alarm_host_activity, LAYOUT_BUSINESSAHALARMHOSTACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(hik.pm.business.alarmhost.R.layout.business_ah_view_one, LAYOUT_BUSINESSAHVIEWONE);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // A layout id that is not in the table gives 0, and the method falls through to return
        // null.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_BUSINESSAHACTIVITYEXPANDDEVICELIST: {
                    // The tag must be exactly the layout path plus _0. A tagged view with any
                    // other text throws IllegalArgumentException instead of returning null.
                    if("layout/business_ah_activity_expand_device_list_0".equals(tag)) {
                        return new ExpandDeviceBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for business_ah_activity_expand_device_list is invalid. Received: " + tag);
                }
                case  LAYOUT_BUSINESSAHALARMHOSTACTIVITY: {
                    if("layout/business_ah_alarm_host_activity_0".equals(tag)) {
                        return new BusinessAhAlarmHostActivityBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for business_ah_alarm_host_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_BUSINESSAHVIEWONE: {
                    if("layout/business_ah_view_one_0".equals(tag)) {
                        return new BusinessAhViewOneBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for business_ah_view_one is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        // This variant returns null on every path. For a known layout it only insists that the
        // first view has a tag.
        if(view == null || view.length == 0) {
            return null;
        }
        if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
            if(view[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Tags that are not listed give 0, the same value as a null tag. Example:
        // layout/business_ah_view_one_0 gives R.layout.business_ah_view_one.
        final Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The order is fixed: the base adapters mapper comes first, then the two account service
        // mappers.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new hik.pm.service.hikcloud.account.DataBinderMapperImpl());
        result.add(new hik.pm.service.sinstaller.account.DataBinderMapperImpl());
        return result;
    }

    private static class InnerBrLookup {
        /**
         * Reverse table of the ids in BR, keyed 0 to 3, whose entries must match BR's constants.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(5);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "subSystemViewModel");
            sKeys.put(2, "viewModel");
            sKeys.put(3, "alarmHost");
        }
    }

    private static class InnerLayoutIdLookup {
        /**
         * Keys must equal the tag strings tested in getDataBinder, or getLayoutId and
         * getDataBinder will disagree about which views have bindings.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

        static {
            sKeys.put("layout/business_ah_activity_expand_device_list_0", hik.pm.business.alarmhost.R.layout.business_ah_activity_expand_device_list);
            sKeys.put("layout/business_ah_alarm_host_activity_0", hik.pm.business.alarmhost.R.layout.business_ah_alarm_host_activity);
            sKeys.put("layout/business_ah_view_one_0", hik.pm.business.alarmhost.R.layout.business_ah_view_one);
        }
    }
}
