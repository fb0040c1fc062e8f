/*
 * Adapts a plain View.OnClickListener to OnDebouncedClickListener: each click the base class
 * passes to onDebouncedClick goes unchanged to clickListener.
 */
package hik.pm.service.adddevice.presentation.databinding;

import android.view.View;

import hik.pm.service.adddevice.presentation.util.OnDebouncedClickListener;

/**
 * 自定义View控件点击监听
 */
final class MyBindingAdapter$1 extends OnDebouncedClickListener {
    View.OnClickListener clickListener;

    @Override
    public void onDebouncedClick(View v) {
        clickListener.onClick(v);
    }
}
