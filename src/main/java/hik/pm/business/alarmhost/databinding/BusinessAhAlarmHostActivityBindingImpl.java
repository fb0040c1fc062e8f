/*
 * Binds AlarmHostViewModel's arming background to the activity layout. The public constructor runs
 * mapBindings over 15 slots, and the private one casts each slot to its view. Bits in dirtyFlags
 * record what changed: 0x1 means the observed ObservableInt changed, 0x2 means the view model was
 * replaced, and 0x4 means a full refresh. executeBindings takes and clears these bits under a
 * lock, re-registers the model's armingBackground as observed slot 0, and passes its value to
 * MyBindingAdapter.setImageSrc for the background image.
 */
package hik.pm.business.alarmhost.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import hik.pm.business.alarmhost.BR;
import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.view.alarmhost.MySwipeRefreshLayout;
import hik.pm.business.alarmhost.viewmodel.AlarmHostViewModel;
import hik.pm.business.alarmhost.viewmodel.databinding.MyBindingAdapter;
import hik.pm.widget.tablayout.SlidingTabLayout;

/**
 * BusinessAhAlarmHostActivityBinding的实现，将AlarmHostViewModel的状态绑定到布局。
 */

public class BusinessAhAlarmHostActivityBindingImpl extends BusinessAhAlarmHostActivityBinding {

    @Nullable
    private static final IncludedLayouts INCLUDES = null; //该布局不需要include任何布局
    /**
     * Maps view ids to slot numbers in the bindings array. Slots 0 and 1, the root FrameLayout and
     * the background image, are left out; mapBindings locates them by their tags, and the
     * constructor then clears those tags.
     */
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.refresh_layout, 2);
        VIEWS_WITH_IDS.put(R.id.coordinator_layout, 3);
        VIEWS_WITH_IDS.put(R.id.appbar_layout, 4);
        VIEWS_WITH_IDS.put(R.id.collapsing_toolbar_layout, 5);
        VIEWS_WITH_IDS.put(R.id.device_iv, 6);
        VIEWS_WITH_IDS.put(R.id.device_reflection_iv, 7);
        VIEWS_WITH_IDS.put(R.id.toolbar,8);
        VIEWS_WITH_IDS.put(R.id.iv_back, 9);
        VIEWS_WITH_IDS.put(R.id.toolbar_username, 10);
        VIEWS_WITH_IDS.put(R.id.previewIv, 11);
        VIEWS_WITH_IDS.put(R.id.setting_iv, 12);
        VIEWS_WITH_IDS.put(R.id.tablayout, 13);
        VIEWS_WITH_IDS.put(R.id.viewpager, 14);
    }

    // 使用dataBinding一般都会做出这样的优化，如果有数据资源更新，会将这部分的标记更新。
    private long dirtyFlags = -1;

    public BusinessAhAlarmHostActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the size of the bindings array, one slot for each view from index 0 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, INCLUDES, VIEWS_WITH_IDS));
    }
    private BusinessAhAlarmHostActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed fields. The casts follow the id map, e.g. slot 4 is the view
        // with id appbar_layout.
        super(bindingComponent, root, 1
                , (ImageView) bindings[1]
                , (AppBarLayout) bindings[4]
                , (CollapsingToolbarLayout) bindings[5]
                , (CoordinatorLayout) bindings[3]
                , (ImageView) bindings[6]
                , (ImageView) bindings[7]
                , (FrameLayout) bindings[0]
                , (ImageView) bindings[9]
                , (ImageView) bindings[11]
                , (MySwipeRefreshLayout) bindings[2]
                , (ImageView) bindings[12]
                , (SlidingTabLayout) bindings[13]
                , (Toolbar) bindings[8]
                , (TextView) bindings[10]
                , (ViewPager) bindings[14]);
        // initialize views
        this.backgroundImage.setTag(null);
        this.frameLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    /**
     * 将所有绑定标记为需要更新，并请求重新绑定。
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns 0x4 rather than OR-ing it in, so earlier bits are dropped. That loses
            // nothing, because executeBindings reacts to any of the bits 0x1, 0x2 and 0x4.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero bit means bindings still need to run.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable AlarmHostViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x2 records that the view model was replaced. notifyPropertyChanged tells
            // observers of this binding, and the rebind then reads the new model's field.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    /**
     * viewmodel 对应的可观察状态发生变化时回调。
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the ObservableInt registered by updateRegistration(0, ...) in
                // executeBindings; other ids report no change.
                return onChangeViewModelState((ObservableInt) obj, fieldId);
        }
        return false;
    }
    /**
     * 判断viewmodel对应的状态是否有改变。
     */
    private boolean onChangeViewModelState(ObservableInt ViewModelState, int fieldId) {
        // Only a whole-object change sets bit 0x1 and returns true, which leads to a rebind.
        // BR._all is the id an ObservableInt reports when its value is set.
        if (fieldId == BR._all) {
            synchronized(this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so any change that arrives while
            // binding sets fresh bits and leads to another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AlarmHostViewModel viewModel = this.viewModel;
        // field, value变量
        int viewModelArmingBackgroundGet = 0;
        ObservableInt viewModelArmingBackground = null;

        // dataBinding中掩码进行操作：掩码可以在特定地方提取出值，或者，在特定的地方设置或清除位
        if ((dirtyFlags & 0x7L) != 0) {
            // A null view model leaves the source null and the value 0.
            if (viewModel != null) {
                viewModelArmingBackground = viewModel.getArmingBackground();
            }
            // This moves the observation of slot 0 to the current ObservableInt, or drops it when
            // the source is null, so the field of a replaced model stops triggering rebinds.
            updateRegistration(0, viewModelArmingBackground);

            // For example, with a null model or field, setImageSrc is called with 0.
            if (viewModelArmingBackground != null) {
                viewModelArmingBackgroundGet = viewModelArmingBackground.get();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // 设置图片的资源
            MyBindingAdapter.setImageSrc(
                    this.backgroundImage,
                    viewModelArmingBackgroundGet);
        }
    }
}
