/*
 * Turns this module's layout resource ids into their generated binding objects for AndroidX data
 * binding, and checks the root view's tag before building each binding. A layout id is first
 * mapped to a dense index from 1 to 24 through a sparse array. A switch on that index then builds
 * the one binding class whose expected tag string equals the view's tag. getLayoutId goes the
 * other way, from a tag string to a layout id, through a separate hash map. collectDependencies
 * returns mappers from seven other packages, which the data binding library consults alongside
 * this one. Every table is static, filled once in a static initializer and only read afterwards.
 */
package hik.pm.business.sinstaller;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.pm.business.sinstaller.databinding.BusinessInstallerActivityApplySelectBindingImpl;
import hik.pm.business.sinstaller.databinding.BusinessInstallerActivityApplySubmitBindingImpl;
import hik.pm.business.sinstaller.databinding.BusinessInstallerActivityBindingUserBindingImpl;
import hik.pm.business.sinstaller.databinding.BusinessInstallerActivityMineChangeBindingImpl;
import hik.pm.business.sinstaller.databinding.BusinessInstallerActivityMineHeadimgBindingImpl;
import hik.pm.business.sinstaller.databinding.BusinessInstallerActivityMineProjectBindingImpl;
import hik.pm.business.sinstaller.databinding.BusinessInstallerActivityMineSecurityBindingImpl;
import hik.pm.business.sinstaller.databinding.BusinessInstallerActivityMineSetBindingImpl;
import hik.pm.business.sinstaller.databinding.BusinessInstallerActivityProjectCompleteBindingImpl;
import hik.pm.business.sinstaller.databinding.BusinessInstallerActivityProjectMineSetBindingImpl;
import hik.pm.business.sinstaller.databinding.BusinessInstallerActivitySortCustomBindingImpl;
import hik.pm.business.sinstaller.databinding.BusinessInstallerActivityToolMoreBindingImpl;
import hik.pm.business.sinstaller.databinding.BusinessInstallerActivityWebBindingImpl;
import hik.pm.business.sinstaller.databinding.BusinessInstallerFragmentHomeItemDeviceBindingImpl;
import hik.pm.business.sinstaller.databinding.BusinessInstallerFragmentHomeItemProjectBindingImpl;
import hik.pm.business.sinstaller.databinding.BusinessInstallerFragmentHomeNewBindingImpl;
import hik.pm.business.sinstaller.databinding.BusinessInstallerFragmentNotificationsBindingImpl;
import hik.pm.business.sinstaller.databinding.BusinessInstallerItemSelectImageBindingImpl;
import hik.pm.business.sinstaller.databinding.BusinessInstallerLayoutHomeFailLayoutBindingImpl;
import hik.pm.business.sinstaller.databinding.BusinessInstallerLayoutTitleBindingImpl;
import hik.pm.business.sinstaller.databinding.BusinessInstallerProjectNewItemBindingImpl;
import hik.pm.business.sinstaller.databinding.BusinessInstallerStatisticsActivityBindingImpl;
import hik.pm.business.sinstaller.databinding.BusinessInstallerWindowImageBindingImpl;
import hik.pm.business.sinstaller.databinding.SinstallerMessageContentItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Answers data binding lookups for the 24 layouts listed below, and returns null or 0 for any
 * layout or tag it does not recognise.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Maps each layout resource id to a switch index from 1 to 24. SparseIntArray.get returns 0
     * for a missing key, so 0 is kept free to mean "not a layout of this module". The capacity of
     * 24 equals the number of entries put below.
     */
    private static final SparseIntArray layoutIdToIndex = new SparseIntArray(24);

    static {
        // Example: a view inflated from business_installer_activity_apply_select arrives with that
        // R.layout id, get returns 1, and case 1 in getDataBinder handles it. Each index must be
        // unique and must have a matching case in the switch.
        layoutIdToIndex.put(R.layout.business_installer_activity_apply_select, 1);
        layoutIdToIndex.put(R.layout.business_installer_activity_apply_submit, 2);
        layoutIdToIndex.put(R.layout.business_installer_activity_binding_user, 3);
        layoutIdToIndex.put(R.layout.business_installer_activity_mine_change, 4);
        layoutIdToIndex.put(R.layout.business_installer_activity_mine_headimg, 5);
        layoutIdToIndex.put(R.layout.business_installer_activity_mine_project, 6);
        layoutIdToIndex.put(R.layout.business_installer_activity_mine_security, 7);
        layoutIdToIndex.put(R.layout.business_installer_activity_mine_set, 8);
        layoutIdToIndex.put(R.layout.business_installer_activity_project_complete, 9);
        layoutIdToIndex.put(R.layout.business_installer_activity_project_mine_set, 10);
        layoutIdToIndex.put(R.layout.business_installer_activity_sort_custom, 11);
        layoutIdToIndex.put(R.layout.business_installer_activity_tool_more, 12);
        layoutIdToIndex.put(R.layout.business_installer_activity_web, 13);
        layoutIdToIndex.put(R.layout.business_installer_fragment_home_item_device, 14);
        layoutIdToIndex.put(R.layout.business_installer_fragment_home_item_project, 15);
        layoutIdToIndex.put(R.layout.business_installer_fragment_home_new, 16);
        layoutIdToIndex.put(R.layout.business_installer_fragment_notifications, 17);
        layoutIdToIndex.put(R.layout.business_installer_item_select_image, 18);
        layoutIdToIndex.put(R.layout.business_installer_layout_home_fail_layout, 19);
        layoutIdToIndex.put(R.layout.business_installer_layout_title, 20);
        layoutIdToIndex.put(R.layout.business_installer_project_new_item, 21);
        layoutIdToIndex.put(R.layout.business_installer_statistics_activity, 22);
        layoutIdToIndex.put(R.layout.business_installer_window_image, 23);
        layoutIdToIndex.put(R.layout.sinstaller_message_content_item, 24);
    }

    /**
     * Builds the binding for a single root view. Unknown layouts give null, a known layout whose
     * view has no tag throws RuntimeException, and a known layout with the wrong tag throws
     * IllegalArgumentException.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The result is 0 when layoutId is not one of this module's layouts, because the array has
        // no entry for it.
        int localizedLayoutId = layoutIdToIndex.get(layoutId);
        // Ids that belong to other modules skip all tag checks and fall through to the null return
        // at the end.
        if (localizedLayoutId > 0) {
            // The tag is read only after the layout is known to be local. A foreign view with no
            // tag therefore never reaches the exception below.
            final Object tag = view.getTag();
            if (tag == null) {
                // A local layout id on a view without a tag means the view was not inflated
                // through data binding, so no binding can be built and the call fails loudly.
                throw new RuntimeException("view must have a tag");
            }
            // Each case compares the tag with one fixed string and builds exactly one binding
            // class. Indices with no case would fall out of the switch and return null.
            switch (localizedLayoutId) {
                case 1: {
                    // equals is called on the literal string, so a tag of any non-String type
                    // simply compares false and leads to the exception below. The "_0" suffix is
                    // part of the expected tag and must match exactly.
                    if ("layout/business_installer_activity_apply_select_0".equals(tag)) {
                        return new BusinessInstallerActivityApplySelectBindingImpl(component, view);
                    }
                    // A tag mismatch on a known layout throws instead of returning null. The
                    // message names the layout and includes the tag that was received.
                    throw new IllegalArgumentException("The tag for business_installer_activity_apply_select is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/business_installer_activity_apply_submit_0".equals(tag)) {
                        return new BusinessInstallerActivityApplySubmitBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_installer_activity_apply_submit is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/business_installer_activity_binding_user_0".equals(tag)) {
                        return new BusinessInstallerActivityBindingUserBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_installer_activity_binding_user is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/business_installer_activity_mine_change_0".equals(tag)) {
                        return new BusinessInstallerActivityMineChangeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_installer_activity_mine_change is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/business_installer_activity_mine_headimg_0".equals(tag)) {
                        return new BusinessInstallerActivityMineHeadimgBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_installer_activity_mine_headimg is invalid. Received: " + tag);
                }
                // Same check as above: the layout id picked this case, and the tag must also
                // match, or no binding is built.
                case 6: {
                    if ("layout/business_installer_activity_mine_project_0".equals(tag)) {
                        return new BusinessInstallerActivityMineProjectBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_installer_activity_mine_project is invalid. Received: " + tag);
                }
                case 7: {
                    if ("layout/business_installer_activity_mine_security_0".equals(tag)) {
                        return new BusinessInstallerActivityMineSecurityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_installer_activity_mine_security is invalid. Received: " + tag);
                }
                case 8: {
                    if ("layout/business_installer_activity_mine_set_0".equals(tag)) {
                        return new BusinessInstallerActivityMineSetBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_installer_activity_mine_set is invalid. Received: " + tag);
                }
                case 9: {
                    if ("layout/business_installer_activity_project_complete_0".equals(tag)) {
                        return new BusinessInstallerActivityProjectCompleteBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_installer_activity_project_complete is invalid. Received: " + tag);
                }
                case 10: {
                    if ("layout/business_installer_activity_project_mine_set_0".equals(tag)) {
                        return new BusinessInstallerActivityProjectMineSetBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_installer_activity_project_mine_set is invalid. Received: " + tag);
                }
                case 11: {
                    if ("layout/business_installer_activity_sort_custom_0".equals(tag)) {
                        return new BusinessInstallerActivitySortCustomBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_installer_activity_sort_custom is invalid. Received: " + tag);
                }
                case 12: {
                    if ("layout/business_installer_activity_tool_more_0".equals(tag)) {
                        return new BusinessInstallerActivityToolMoreBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_installer_activity_tool_more is invalid. Received: " + tag);
                }
                case 13: {
                    if ("layout/business_installer_activity_web_0".equals(tag)) {
                        return new BusinessInstallerActivityWebBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_installer_activity_web is invalid. Received: " + tag);
                }
                // The fragment and item layouts from index 14 onward follow the same pattern. The
                // binding class is picked by index, and the tag string is what confirms it.
                case 14: {
                    if ("layout/business_installer_fragment_home_item_device_0".equals(tag)) {
                        return new BusinessInstallerFragmentHomeItemDeviceBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_installer_fragment_home_item_device is invalid. Received: " + tag);
                }
                case 15: {
                    if ("layout/business_installer_fragment_home_item_project_0".equals(tag)) {
                        return new BusinessInstallerFragmentHomeItemProjectBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_installer_fragment_home_item_project is invalid. Received: " + tag);
                }
                case 16: {
                    if ("layout/business_installer_fragment_home_new_0".equals(tag)) {
                        return new BusinessInstallerFragmentHomeNewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_installer_fragment_home_new is invalid. Received: " + tag);
                }
                case 17: {
                    if ("layout/business_installer_fragment_notifications_0".equals(tag)) {
                        return new BusinessInstallerFragmentNotificationsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_installer_fragment_notifications is invalid. Received: " + tag);
                }
                case 18: {
                    if ("layout/business_installer_item_select_image_0".equals(tag)) {
                        return new BusinessInstallerItemSelectImageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_installer_item_select_image is invalid. Received: " + tag);
                }
                case 19: {
                    if ("layout/business_installer_layout_home_fail_layout_0".equals(tag)) {
                        return new BusinessInstallerLayoutHomeFailLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_installer_layout_home_fail_layout is invalid. Received: " + tag);
                }
                case 20: {
                    if ("layout/business_installer_layout_title_0".equals(tag)) {
                        return new BusinessInstallerLayoutTitleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_installer_layout_title is invalid. Received: " + tag);
                }
                case 21: {
                    if ("layout/business_installer_project_new_item_0".equals(tag)) {
                        return new BusinessInstallerProjectNewItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_installer_project_new_item is invalid. Received: " + tag);
                }
                case 22: {
                    if ("layout/business_installer_statistics_activity_0".equals(tag)) {
                        return new BusinessInstallerStatisticsActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_installer_statistics_activity is invalid. Received: " + tag);
                }
                case 23: {
                    if ("layout/business_installer_window_image_0".equals(tag)) {
                        return new BusinessInstallerWindowImageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for business_installer_window_image is invalid. Received: " + tag);
                }
                // The last index, 24, is the only layout here without the business_installer
                // prefix. Its tag string must still match its entry in InnerLayoutIdLookup
                // character for character.
                case 24: {
                    if ("layout/sinstaller_message_content_item_0".equals(tag)) {
                        return new SinstallerMessageContentItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for sinstaller_message_content_item is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when layoutIdToIndex has no entry for the id, since every index from 1 to
        // 24 either returns a binding or throws above.
        return null;
    }

    /**
     * Variant for a layout whose bindings span several root views. It validates like the
     * single-view version, but in the shown code it returns null on every path that does not
     * throw.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, so views[0] below cannot go out of
        // bounds.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdToIndex.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is inspected. The remaining elements of the array are not
            // read.
            final Object tag = views[0].getTag();
            if (tag == null) {
                // Same rule as the single-view method: a known layout with an untagged first view
                // is an error, not a null result.
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Turns a tag string back into a layout resource id, returning 0 when the tag is null or
     * unknown.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 at once, without touching the map.
        if (tag == null) {
            return 0;
        }
        // First use of InnerLayoutIdLookup here runs its static initializer, so the 24-entry map
        // is built on the first call to this method rather than when the outer class loads.
        Integer tmpVal = InnerLayoutIdLookup.layoutTagToId.get(tag);
        // HashMap.get returns null for an unknown tag. The check avoids unboxing null, which would
        // throw a NullPointerException, and returns 0 instead, matching the "not found" value used
        // elsewhere.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Builds a fresh list on every call, holding one new mapper instance per dependency package.
     * Callers get a list they can hold without sharing it with other callers.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 7 equals the number of add calls that follow.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
        // The first entry is the data binding library's own base adapters mapper. The other six
        // come from this program's service and widget packages.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new hik.pm.service.adddevice.DataBinderMapperImpl());
        result.add(new hik.pm.service.hikcloud.account.DataBinderMapperImpl());
        result.add(new hik.pm.service.network.setting.DataBinderMapperImpl());
        result.add(new hik.pm.service.scanner.device.DataBinderMapperImpl());
        result.add(new hik.pm.service.sinstaller.account.DataBinderMapperImpl());
        result.add(new hik.pm.widget.requestwaitdialog.DataBinderMapperImpl());
        return result;
    }

    /**
     * Holds a static table from binding variable ids 0 to 18 to their names. The table is built
     * only when this nested class is first accessed.
     */
    private static class InnerBrLookup {
        /**
         * The capacity of 19 covers ids 0 through 18, one entry each.
         */
        static final SparseArray<String> brNames = new SparseArray<String>(19);

        static {
            // Id 0 carries the name "_all", and the rest are named variables. Every id from 0 to
            // 18 appears exactly once, with no gaps.
            brNames.put(0, "_all");
            brNames.put(1, "item");
            brNames.put(2, "scanViewModel");
            brNames.put(3, "adapter");
            brNames.put(4, "networkPoint");
            brNames.put(5, "addViewModel");
            brNames.put(6, "viewModel");
            brNames.put(7, "newWorkModel");
            brNames.put(8, "addModel");
            brNames.put(9, "info");
            brNames.put(10, "iSelectMode");
            brNames.put(11, "sadpModel");
            brNames.put(12, "wifiInfo");
            brNames.put(13, "networkModelInfo");
            brNames.put(14, "openNetworkInfo");
            brNames.put(15, "setModel");
            brNames.put(16, "selectViewModel");
            brNames.put(17, "network");
            brNames.put(18, "model");
        }
    }

    /**
     * Reverse table for getLayoutId: the keys are the same tag strings that the getDataBinder
     * switch compares against, and the values are the layout ids that layoutIdToIndex uses as
     * keys.
     */
    private static class InnerLayoutIdLookup {
        /**
         * The capacity of 24 equals the entry count and the number of switch cases.
         */
        static final HashMap<String, Integer> layoutTagToId = new HashMap<String, Integer>(24);

        static {
            // Example: the tag "layout/business_installer_activity_apply_select_0" maps to
            // R.layout.business_installer_activity_apply_select, which layoutIdToIndex then maps
            // to 1.
            layoutTagToId.put("layout/business_installer_activity_apply_select_0", R.layout.business_installer_activity_apply_select);
            layoutTagToId.put("layout/business_installer_activity_apply_submit_0", R.layout.business_installer_activity_apply_submit);
            layoutTagToId.put("layout/business_installer_activity_binding_user_0", R.layout.business_installer_activity_binding_user);
            layoutTagToId.put("layout/business_installer_activity_mine_change_0", R.layout.business_installer_activity_mine_change);
            layoutTagToId.put("layout/business_installer_activity_mine_headimg_0", R.layout.business_installer_activity_mine_headimg);
            layoutTagToId.put("layout/business_installer_activity_mine_project_0", R.layout.business_installer_activity_mine_project);
            layoutTagToId.put("layout/business_installer_activity_mine_security_0", R.layout.business_installer_activity_mine_security);
            layoutTagToId.put("layout/business_installer_activity_mine_set_0", R.layout.business_installer_activity_mine_set);
            layoutTagToId.put("layout/business_installer_activity_project_complete_0", R.layout.business_installer_activity_project_complete);
            layoutTagToId.put("layout/business_installer_activity_project_mine_set_0", R.layout.business_installer_activity_project_mine_set);
            layoutTagToId.put("layout/business_installer_activity_sort_custom_0", R.layout.business_installer_activity_sort_custom);
            layoutTagToId.put("layout/business_installer_activity_tool_more_0", R.layout.business_installer_activity_tool_more);
            layoutTagToId.put("layout/business_installer_activity_web_0", R.layout.business_installer_activity_web);
            layoutTagToId.put("layout/business_installer_fragment_home_item_device_0", R.layout.business_installer_fragment_home_item_device);
            layoutTagToId.put("layout/business_installer_fragment_home_item_project_0", R.layout.business_installer_fragment_home_item_project);
            layoutTagToId.put("layout/business_installer_fragment_home_new_0", R.layout.business_installer_fragment_home_new);
            layoutTagToId.put("layout/business_installer_fragment_notifications_0", R.layout.business_installer_fragment_notifications);
            layoutTagToId.put("layout/business_installer_item_select_image_0", R.layout.business_installer_item_select_image);
            layoutTagToId.put("layout/business_installer_layout_home_fail_layout_0", R.layout.business_installer_layout_home_fail_layout);
            layoutTagToId.put("layout/business_installer_layout_title_0", R.layout.business_installer_layout_title);
            layoutTagToId.put("layout/business_installer_project_new_item_0", R.layout.business_installer_project_new_item);
            layoutTagToId.put("layout/business_installer_statistics_activity_0", R.layout.business_installer_statistics_activity);
            layoutTagToId.put("layout/business_installer_window_image_0", R.layout.business_installer_window_image);
            // Adding or renaming a layout needs matching changes in three places: a
            // layoutIdToIndex entry, a switch case with the same tag string, and an entry here. If
            // they fall out of step, getDataBinder throws on a tag mismatch or getLayoutId returns
            // 0.
            layoutTagToId.put("layout/sinstaller_message_content_item_0", R.layout.sinstaller_message_content_item);
        }
    }
}
