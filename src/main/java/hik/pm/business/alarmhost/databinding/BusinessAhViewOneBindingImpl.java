/*
 * Binds a layout of arm and disarm controls to a SubSystemViewModel using Android data binding.
 * The constructor maps fifteen views, wires four click callbacks and schedules a first binding
 * pass. Setters and observable callbacks only set bits in mDirtyFlags and request a rebind;
 * executeBindings later reads and clears those bits under the object lock and updates only the
 * affected views. Bit 0x1 tracks the view model's getAlarmVisible() boolean, 0x2 its
 * getAlarmCount() text, 0x4 a newly set view model and 0x8 a full invalidation. Clicks come back
 * through onViewClick, which routes each callback id to one view-model action.
 */
package hik.pm.business.alarmhost.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hik.pm.business.alarmhost.BR;
import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.generated.callback.OnClickListener;

public class BusinessAhViewOneBindingImpl extends BusinessAhViewOneBinding  implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expression get fixed slots 7 to 14 in the bindings
        // array that mapBindings fills; slots 0 to 6 hold the other views read in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.subSystem_ll, 7);
        sViewsWithIds.put(R.id.armhome_iv, 8);
        sViewsWithIds.put(R.id.armhome_tv, 9);
        sViewsWithIds.put(R.id.armout_iv, 10);
        sViewsWithIds.put(R.id.armout_tv, 11);
        sViewsWithIds.put(R.id.disarm_iv, 12);
        sViewsWithIds.put(R.id.disar_tv, 13);
        sViewsWithIds.put(R.id.seperator, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.FrameLayout mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public BusinessAhViewOneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and returns an array of 15 views, indexed as
        // sViewsWithIds and the layout assign them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private BusinessAhViewOneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable fields this binding can watch, matching local ids 0
        // and 1 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[7]
            );
        this.firstLayout.setTag(null);
        this.secondLayout.setTag(null);
        this.thirdLayout.setTag(null);
        this.fourthLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new hik.pm.business.alarmhost.generated.callback.OnClickListener(this, 4);
        mCallback2 = new hik.pm.business.alarmhost.generated.callback.OnClickListener(this, 2);
        mCallback3 = new hik.pm.business.alarmhost.generated.callback.OnClickListener(this, 3);
        mCallback1 = new hik.pm.business.alarmhost.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x8, so the first executeBindings pass attaches the listeners and, because 0x8
        // lies inside both 0xd and 0xe, also computes visibility and text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so pending 0x1, 0x2 or 0x4 bits are dropped; nothing is
                // lost because 0x8 alone triggers every update in executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one from an observable change not yet bound, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setSubSystemViewModel(@Nullable hik.pm.business.alarmhost.viewmodel.SubSystemViewModel SubSystemViewModel) {
        this.subSystemViewModel = SubSystemViewModel;
        synchronized(this) {
            // Bit 0x4 makes the next pass re-read both observables from the new model and
            // re-register on them; a null model leaves thirdLayout GONE and the text null.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.subSystemViewModel);
        super.requestRebind();
    }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // Local ids 0 and 1 are the slots passed to updateRegistration in executeBindings; any
            // other id is not watched here and returns false.
            switch (localFieldId) {
                case 0 :
                    return onChangeSubSystemViewModelIsArmed((androidx.databinding.ObservableBoolean) object, fieldId);
                case 1 :
                    return onChangeSubSystemViewModelStatusText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            }
            return false;
        }
        private boolean onChangeSubSystemViewModelIsArmed(androidx.databinding.ObservableBoolean SubSystemViewModelIsArmed, int fieldId) {
            // Only a whole-object change, BR._all, sets the visibility bit 0x1; returning true
            // tells the framework that a rebind is needed.
            if (fieldId == BR._all) {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            return false;
        }
        private boolean onChangeSubSystemViewModelStatusText(androidx.databinding.ObservableField<java.lang.String> SubSystemViewModelStatusText, int fieldId) {
            // Same rule as the boolean handler, but for the text observable and bit 0x2.
            if (fieldId == BR._all) {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            return false;
        }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags in one locked step means a change arriving while views
        // are updated sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        hik.pm.business.alarmhost.viewmodel.SubSystemViewModel subSystemViewModel = this.subSystemViewModel;
        java.lang.String subSystemViewModelStatusText = null;
        androidx.databinding.ObservableBoolean subSystemViewModelIsArmed = null;
        boolean subSystemViewModelIsArmedGet = false;
        int thirdLayoutVisibilityAndroidViewViewGONESubSystemViewModelIsGetVIEWGONEVISIBLE = 0;
        androidx.databinding.ObservableField<java.lang.String> subSystemViewModelStatusText1 = null;

        // 0xf covers all four input bits; when none is set, neither observable is read.
        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is 0x1, 0x4 and 0x8 together: the boolean changed, the model changed, or
            // everything was invalidated.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (subSystemViewModel != null) {
                        // read subSystemViewModel.isArmed
                        subSystemViewModelIsArmed = subSystemViewModel.getAlarmVisible();
                    }
                    // Registration runs even with a null observable, replacing whatever slot 0
                    // watched for the previous model.
                    updateRegistration(0, subSystemViewModelIsArmed);


                    // With a null model or observable the boolean stays false, so thirdLayout
                    // becomes GONE; a true value gives VISIBLE.
                    if (subSystemViewModelIsArmed != null) {
                        // read subSystemViewModel.isArmed.get()
                        subSystemViewModelIsArmedGet = subSystemViewModelIsArmed.get();
                    }
                if((dirtyFlags & 0xdL) != 0) {
                    if(subSystemViewModelIsArmedGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read subSystemViewModel.isArmed.get() ? View.VISIBLE : View.GONE
                    thirdLayoutVisibilityAndroidViewViewGONESubSystemViewModelIsGetVIEWGONEVISIBLE = ((subSystemViewModelIsArmedGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xe is 0x2, 0x4 and 0x8 together, the text counterpart of the 0xd check.
            if ((dirtyFlags & 0xeL) != 0) {



                        if (subSystemViewModel != null) {
                            // read subSystemViewModel.statusText
                            subSystemViewModelStatusText1 = subSystemViewModel.getAlarmCount();
                        }
                        // Slot 1 follows the same replace-on-rebind rule as slot 0, so only the
                        // current model's text observable stays registered.
                        updateRegistration(1, subSystemViewModelStatusText1);


                        if (subSystemViewModelStatusText1 != null) {
                            // read subSystemViewModel.statusText.get()
                            subSystemViewModelStatusText = subSystemViewModelStatusText1.get();
                        }
            }
        }
        // Listeners depend on no model data, so they are attached only on a full invalidation,
        // which the constructor ensures for the first pass; thirdLayout gets no click listener.
        if ((dirtyFlags & 0x8L) != 0) {

            this.firstLayout.setOnClickListener(mCallback2);
            this.secondLayout.setOnClickListener(mCallback3);
            this.fourthLayout.setOnClickListener(mCallback4);
            this.mboundView3.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.thirdLayout.setVisibility(thirdLayoutVisibilityAndroidViewViewGONESubSystemViewModelIsGetVIEWGONEVISIBLE);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // A null model or observable passes null text to the adapter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, subSystemViewModelStatusText);
        }
    }

    /**
     * Receives the source id of the callback that fired; each case calls one view-model action
     * with the clicked view, and a click while no model is set does nothing. For example, tapping
     * mboundView3 fires mCallback1 with id 1, which calls disarmArea.
     */
    @Override
    public final void onViewClick(int sourceId , android.view.View callbackArg_0) {
        // subSystemViewModel != null
        boolean subSystemViewModelJavaLangObjectNull = false;
        // subSystemViewModel != null
        boolean subSystemViewModelJavaLangObjectNull1 = false;
        // subSystemViewModel
        hik.pm.business.alarmhost.viewmodel.SubSystemViewModel subSystemViewModel = this.subSystemViewModel;
        // subSystemViewModel != null
        boolean subSystemViewModelJavaLangObjectNull2 = false;
        // subSystemViewModel != null
        boolean subSystemViewModelJavaLangObjectNull3 = false;



        switch(sourceId) {
            case 1: {
                // subSystemViewModel != null
                subSystemViewModelJavaLangObjectNull2 = (subSystemViewModel) != (null);
                if (subSystemViewModelJavaLangObjectNull2) {


                    subSystemViewModel.disarmArea(callbackArg_0);
                }
                break;
            }
            case 2: {
                // subSystemViewModel != null
                subSystemViewModelJavaLangObjectNull3 = (subSystemViewModel) != (null);
                if (subSystemViewModelJavaLangObjectNull3) {


                    subSystemViewModel.armHome(callbackArg_0);
                }
                break;
            }
            case 3: {
                // subSystemViewModel != null
                subSystemViewModelJavaLangObjectNull = (subSystemViewModel) != (null);
                if (subSystemViewModelJavaLangObjectNull) {


                    subSystemViewModel.armOut(callbackArg_0);
                }
                break;
            }
            case 4: {
                // subSystemViewModel != null
                subSystemViewModelJavaLangObjectNull1 = (subSystemViewModel) != (null);
                if (subSystemViewModelJavaLangObjectNull1) {


                    subSystemViewModel.disarm(callbackArg_0);
                }
                break;
            }
        }
    }
}
