/*
 * Completes the main alarm host screen binding. It finds eleven entries, one of which is the
 * nested binding of an included business_isah_view_one layout, and keeps that nested binding in
 * step with this one. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
 * each pass on to the nested binding after handling this binding's single dirty bit. No
 * expressions are bound here, so a pass only clears the flag and runs the nested binding's pass.
 */
package hik.pm.business.isapialarmhost.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import hik.pm.business.isapialarmhost.R;
import hik.pm.widget.pulltorefresh.PullToRefreshScrollView;
import hik.pm.widget.titlebar.TitleBar;

public class BusinessIsahAlarmhostBindingImpl extends BusinessIsahAlarmhostBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The include sits inside view index 1 (the pull-to-refresh scroll view), and its binding
        // is placed at array index 2.
        sIncludes.setIncludes(1
            , new String[] {"business_isah_view_one"}
            , new int[] {2}
            , new int[] {R.layout.business_isah_view_one});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 3);
        sViewsWithIds.put(R.id.tablayoutll, 4);
        sViewsWithIds.put(R.id.tablayout, 5);
        sViewsWithIds.put(R.id.viewpager, 6);
        sViewsWithIds.put(R.id.quick_to_first_page, 7);
        sViewsWithIds.put(R.id.topheaderview2, 8);
        sViewsWithIds.put(R.id.zonebtn, 9);
        sViewsWithIds.put(R.id.expanddevicebtn, 10);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @Nullable
    private final BusinessIsahViewOneBinding viewOneBinding;

    public BusinessIsahAlarmhostBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: root 0, scroll view 1, included binding 2 and the eight id-mapped views 3
        // to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private BusinessIsahAlarmhostBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Button) bindings[10]
                , (ImageView) bindings[7]
                , (PullToRefreshScrollView) bindings[1]
                , (TabLayout) bindings[5]
                , (LinearLayout) bindings[4]
                , (TitleBar) bindings[3]
                , (LinearLayout) bindings[8]
                , (ViewPager) bindings[6]
                , (Button) bindings[9]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 2 holds the included layout's binding object, not a view.
        this.viewOneBinding = (BusinessIsahViewOneBinding) bindings[2];
        setContainedBinding(this.viewOneBinding);
        this.pullToRefreshScrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets this binding's only bit, then invalidates the nested binding so that a full
            // refresh also rebinds the included layout.
            mDirtyFlags = 0x1L;
        }
        viewOneBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts as pending here too, even when this binding's
        // own flags are clear.
        if (viewOneBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding gets the same lifecycle owner, so both follow one owner.
        viewOneBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The local flag copy goes unused; the pass consists of running the included binding's
        // pending bindings.
        executeBindingsOn(viewOneBinding);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No listener slots exist (the constructor passes a count of 0), so this always returns
        // false.
        switch (localFieldId) {
        }
        return false;
    }
}
