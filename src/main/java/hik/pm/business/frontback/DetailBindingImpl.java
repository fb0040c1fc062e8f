/*
 * Binds a detail screen's views to a DetailViewModel: its device name field sets the title bar
 * text, its device icon field sets the base-class image view, its reflection icon field sets the
 * second image view held here, and its background color field sets the title bar background. The
 * view model setter and the observable callbacks mark bits in mDirtyFlags and request a rebind.
 * The data binding runtime later calls executeBindings, which takes and clears those bits and
 * reruns only the blocks whose mask overlaps them. Each observable sits in its own registration
 * slot, 0 to 3, and onFieldChange maps a slot back to its dirty bit.
 */
package hik.pm.business.frontback;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import hik.pm.business.frontback.common.MyBindingAdapter;
import hik.pm.business.frontback.common.MySwipeRefreshLayout;
import hik.pm.business.frontback.device.viewmodel.DetailViewModel;
import hik.pm.widget.titlebar.TitleBar;

public class DetailBindingImpl extends DetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Views that have an id but no binding expression; mapBindings stores each one at the array
     * index given here, so 4, 5 and 6 must match the casts in the private constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // bits 0x1-0x8: observable fields, 0x10: view model, 0x20: invalidate all
    private long mDirtyFlags = -1;
    /**
     * The view at index 2. Unlike index 1 it is not a base-class field, so this subclass holds it
     * and gives it the reflection icon.
     */
    @NonNull
    private final ImageView imageView;

    static {
        sViewsWithIds.put(R.id.coordinatorLayout, 4);
        sViewsWithIds.put(R.id.real_play_layout, 5);
        sViewsWithIds.put(R.id.appBarLayout, 6);
    }

    /**
     * Collects the layout's views into a 7-slot array and hands it to the private constructor;
     * indexes 0 to 3 are the tagged views whose tags are cleared below, and 4 to 6 come from
     * sViewsWithIds.
     */
    public DetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, includes, sViewsWithIds));
    }

    private DetailBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 4 is the number of observable slots used by updateRegistration; each cast picks a
        // base-class view out of the array by its index.
        super(bindingComponent, view, 4
                , (AppBarLayout) bindings[6]
                , (CoordinatorLayout) bindings[4]
                , (ImageView) bindings[1]
                , (RelativeLayout) bindings[5]
                , (MySwipeRefreshLayout) bindings[0]
                , (TitleBar) bindings[3]
        );
        // Clears the tags that mapBindings read so the bound views carry no leftover tag, then
        // tags the root so this binding can be found from it.
        this.image.setTag(null);
        this.imageView = (ImageView) bindings[2];
        this.imageView.setTag(null);
        this.swipeRefresh.setTag(null);
        this.titleBar.setTag(null);
        setRootTag(view);
        // Starts with invalidate-all so the first executeBindings pass fills every view, even
        // before a view model is set.
        invalidateAll();
    }

    /**
     * Replaces all pending bits with 0x20, which every block mask in executeBindings includes, so
     * the next pass refreshes everything.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is waiting; the field starts at -1, so this already holds before
     * the constructor's invalidateAll runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x10 is in every block mask, so a new or null view model makes the next pass re-read and
     * re-register all four observables.
     */
    @Override
    public void setViewModel(@Nullable DetailViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot passed to updateRegistration: 0 is the device name field, 1 the
     * device icon, 2 the reflection icon and 3 the background color.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelStatus((ObservableInt) object, fieldId);
            case 2:
                return onChangeViewModelCount((ObservableInt) object, fieldId);
            case 3:
                return onChangeViewModelLevel((ObservableInt) object, fieldId);
        }
        return false;
    }

    /**
     * Only whole-value changes (BR._all, which ObservableField and ObservableInt report on set)
     * mark the bit. Any other id returns false, so the runtime requests no rebind.
     */
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelStatus(ObservableInt ViewModelStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCount(ObservableInt observableInt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLevel(ObservableInt observableInt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes the dirty bits under the lock, so a change arriving during this pass sets
     * fresh bits for another pass instead of being lost. Example: only the reflection icon
     * changed, so dirtyFlags is 0x4; 0x4 & 0x34 is nonzero while 0x31, 0x32 and 0x38 miss it, so
     * only imageView is updated.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelTitleGet = null;
        DetailViewModel viewModel = this.viewModel;
        int viewModelReflectionIconFieldGet = 0;
        int viewModelStatusGet = 0;
        int viewModelBackgroundColorFieldGet = 0;
        ObservableInt viewModelBackgroundColorField = null;

        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is the name bit 0x1 plus view model 0x10 plus invalidate-all 0x20; the other
            // masks swap in 0x2, 0x4 and 0x8.
            if ((dirtyFlags & 0x31L) != 0) {
                ObservableField<String> viewModelDeviceNameField = null;
                if (viewModel != null) {
                    viewModelDeviceNameField = viewModel.getDeviceNameField();
                }
                // Puts this field in slot 0 in place of the earlier one. With no view model it
                // passes null, which drops the old listener and leaves the title null.
                updateRegistration(0, viewModelDeviceNameField);
                if (viewModelDeviceNameField != null) {
                    viewModelTitleGet = viewModelDeviceNameField.get();
                }
            }

            if ((dirtyFlags & 0x32L) != 0) {
                ObservableInt viewModelDeviceIconField = null;
                if (viewModel != null) {
                    viewModelDeviceIconField = viewModel.getDeviceIconField();
                }
                updateRegistration(1, viewModelDeviceIconField);
                if (viewModelDeviceIconField != null) {
                    viewModelStatusGet = viewModelDeviceIconField.get();
                }
            }

            if ((dirtyFlags & 0x34L) != 0) {
                ObservableInt viewModelReflectionIconField = null;
                if (viewModel != null) {
                    viewModelReflectionIconField = viewModel.getReflectionIconField();
                }
                updateRegistration(2, viewModelReflectionIconField);
                if (viewModelReflectionIconField != null) {
                    viewModelReflectionIconFieldGet = viewModelReflectionIconField.get();
                }
            }

            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    viewModelBackgroundColorField = viewModel.getBackgroundColorField();
                }
                updateRegistration(3, viewModelBackgroundColorField);
                if (viewModelBackgroundColorField != null) {
                    viewModelBackgroundColorFieldGet = viewModelBackgroundColorField.get();
                }


            }
        }
        // batch finished
        if ((dirtyFlags & 0x32L) != 0) {
            // Each view write uses the same mask as its read, so a view changes only when its
            // source was re-read in this pass; a missing field yields 0 or null.
            MyBindingAdapter.setImageResourceId(image, viewModelStatusGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            MyBindingAdapter.setImageResourceId(imageView, viewModelReflectionIconFieldGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            MyBindingAdapter.setTitleResource(titleBar, viewModelBackgroundColorFieldGet);

        }
        if ((dirtyFlags & 0x31L) != 0) {
            MyBindingAdapter.setTitleText(titleBar, viewModelTitleGet);
        }
    }


}
