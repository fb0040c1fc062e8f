/*
 * Keeps the add-device screen in step with its view model: the progress bar follows an
 * ObservableInt and a text view follows an ObservableField<String>. The title bar is set once from
 * constants. onFieldChange and setViewModel set bits in mDirtyFlags. executeBindings then rereads
 * only the flagged parts and re-registers listeners on whichever observables are current.
 */
package hik.pm.service.adddevice.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import hik.pm.service.adddevice.BR;
import hik.pm.service.adddevice.R;
import hik.pm.service.adddevice.presentation.add.AddDeviceInputInfoViewModel;
import hik.pm.service.adddevice.presentation.databinding.MyBindingAdapter;
import hik.pm.widget.titlebar.TitleBar;
import hik.pm.widget.viewpager.HorizontalInfiniteCycleViewPager;

public class ServiceAdAddDeviceActivityBindingImpl extends ServiceAdAddDeviceActivityBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The pager and the frame layout (ID fl) are found by ID and the rest by tag, giving six
        // slots: 0 root, 1 title bar, 2 progress bar, 3 text view, 4 pager, 5 frame layout.
        sViewsWithIds.put(R.id.viewPager, 4);
        sViewsWithIds.put(R.id.fl, 5);
    }

    /**
     * Bits: 1 means progress changed, 2 means text changed, 4 means the view model was replaced, 8
     * means title bar setup is pending.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    private final TextView textView;

    public ServiceAdAddDeviceActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, sViewsWithIds));
    }

    private ServiceAdAddDeviceActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (FrameLayout) bindings[5], (ProgressBar) bindings[2], (TitleBar) bindings[1], (HorizontalInfiniteCycleViewPager) bindings[4]);
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        this.textView = (TextView) bindings[3];
        this.textView.setTag(null);
        this.progressBar.setTag(null);
        this.titleBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This sets bit 8 rather than OR-ing it in, yet executeBindings treats 8 as touching
            // every part, so progress, text and title bar are all refreshed.
            this.mDirtyFlags = 8L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void setViewModel(@Nullable AddDeviceInputInfoViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 4 lies in both the progress mask 0xD and the text mask 0xE, so a new view model
            // rereads both observables.
            this.mDirtyFlags = 4L | this.mDirtyFlags;
        }

        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the progress observable and field 1 the text observable, matching the
        // ids given to updateRegistration; returning true makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0: {
                return this.onChangeViewModelProgress((ObservableInt) object, fieldId);
            }
            case 1: {
                return this.onChangeViewModelText((ObservableField<String>) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onChangeViewModelProgress(ObservableInt observableInt, int fieldId) {
        // Only a whole-value notification (BR._all) counts, which is how the observable wrappers
        // report set().
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags = 1L | this.mDirtyFlags;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelText(ObservableField<String> observableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags = 2L | this.mDirtyFlags;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        int progressBarProgress = 0;
        ObservableInt viewModelProgress = null;
        AddDeviceInputInfoViewModel viewModel = this.viewModel;
        ObservableField<String> viewModelText = null;
        String viewModelTextValue = null;

        // 0xF covers all four bits, while 0xD (1|4|8) and 0xE (2|4|8) split the work. For example,
        // a progress change leaves dirtyFlags = 1: 0xD & 1 is 1, so progress is reread and
        // applied, but 0xE & 1 is 0, so the text view is untouched.
        if ((0xFL & dirtyFlags) != 0L) {

            if ((0xDL & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    viewModelProgress = viewModel.getProgress();
                }

                // Registering even a null observable drops the listener on the previous one, so an
                // old view model stops triggering rebinds.
                updateRegistration(0, viewModelProgress);

                // With no view model, progress falls back to 0 and the text to null.
                if (viewModelProgress != null) {
                    progressBarProgress = viewModelProgress.get();
                }
            }

            if ((0xEL & dirtyFlags) != 0L) {
                if (viewModel != null) {
                    viewModelText = viewModel.getText();
                }

                updateRegistration(1, viewModelText);

                if (viewModelText != null) {
                    viewModelTextValue = viewModelText.get();
                }
            }
        }

        if ((0xEL & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.textView, viewModelTextValue);
        }

        if ((0xDL & dirtyFlags) != 0L) {
            this.progressBar.setProgress(progressBarProgress);
        }

        if ((8L & dirtyFlags) != 0L) {
            MyBindingAdapter.setShowBack(this.titleBar, true);
            MyBindingAdapter.setShowSubtitle(this.titleBar, true);
            MyBindingAdapter.setTitle(this.titleBar, this.titleBar.getResources().getString(R.string.service_ad_kAddDevice));
            MyBindingAdapter.setShowProgress(this.titleBar, false);
        }
    }
}
