/*
 * Maps this module's two data-binding layouts to their binding classes. getDataBinder builds a
 * binding only when the layout id and the root view's tag both match the same layout, and
 * getLayoutId turns such a tag back into its layout id. Any other layout gets null or 0, which
 * tells the caller that this mapper does not handle it.
 */
package com.hikvision.cloudlink;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.cloudlink.databinding.SentinelsActivityGuideBindingImpl;
import com.hikvision.cloudlink.databinding.SentinelsActivitySelectIntoBindingImpl;

/**
 * The app module's binding mapper: its two binding layouts and their bindings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        if (layoutId == R.layout.sentinels_activity_guide && "layout/sentinels_activity_guide_0".equals(tag)) {
            return new SentinelsActivityGuideBindingImpl(component, view);
        }
        if (layoutId == R.layout.sentinels_activity_select_into && "layout/sentinels_activity_select_into_0".equals(tag)) {
            return new SentinelsActivitySelectIntoBindingImpl(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only the single-root case is handled here, so the multi-root form returns null for every
        // layout id.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/sentinels_activity_guide_0".equals(tag)) {
            return R.layout.sentinels_activity_guide;
        }
        if ("layout/sentinels_activity_select_into_0".equals(tag)) {
            return R.layout.sentinels_activity_select_into;
        }
        return 0;
    }
}
