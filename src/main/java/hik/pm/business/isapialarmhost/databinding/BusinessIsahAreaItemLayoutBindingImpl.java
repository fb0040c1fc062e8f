/*
 * Binds one area item row to an AreaItemViewModel. Thirteen observable values from the view model
 * drive the icons, texts and visibilities of the row's views, and two click sources forward to the
 * view model. Each observable is registered under a local field id from 0 to 12, and a change to
 * it sets one bit of mDirtyFlags. setViewModel sets bit 0x2000 and invalidateAll sets 0x4000. A
 * requested rebind ends in executeBindings, which takes and clears the flags under the lock,
 * re-reads only the observables whose masks match and pushes the values into the views. Clicks
 * come back through onItemClick with source id 1 for the root layout and 2 for the bypass button.
 */
package hik.pm.business.isapialarmhost.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hik.pm.business.isapialarmhost.BR;
import hik.pm.business.isapialarmhost.R;

/**
 * Serves as the callback target of both click wrappers, so every click on the row lands in
 * onItemClick with the numeric id the wrapper was built with.
 */
public class BusinessIsahAreaItemLayoutBindingImpl extends BusinessIsahAreaItemLayoutBinding implements hik.pm.business.isapialarmhost.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    /**
     * Lists the views that mapBindings finds by view id rather than by binding tag: slots 11, 12
     * and 13. Slots 0 to 10 come from tagged views and are cleared in the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.area_offline_maskview, 11);
        sViewsWithIds.put(R.id.areastatus_progressbar, 12);
        sViewsWithIds.put(R.id.control_btn1, 13);
    }
    // views
    @SuppressWarnings("FieldCanBeLocal")
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener secondClickListener;
    @Nullable
    private final android.view.View.OnClickListener firstClickListener;
    /**
     * Holds one bit of pending work per source. Bits 0x1 to 0x1000 stand for observed fields 0 to
     * 12, 0x2000 for a new view model and 0x4000 for a full rebind. The starting value of -1 is
     * replaced with 0x4000 by the invalidateAll call at the end of the constructor.
     */
    private long mDirtyFlags = -1L;

    public BusinessIsahAreaItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Sizes the bindings array at 14, so slots 0 to 13 hold every view the row touches;
        // mapBindings walks the root view and fills them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludedLayouts, sViewsWithIds));
    }
    private BusinessIsahAreaItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 13 as the observed-field count, matching ids 0 to 12 in onFieldChange and in
        // updateRegistration. The views go to the superclass in its parameter order, which differs
        // from slot order; for example, slot 1 is the first argument and slot 3 is the second.
        super(bindingComponent, root, 13
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            );
        // Clears the tags that mapBindings read. rootLayout is kept here from slot 0 because slot
        // 0 is not among the views handed to the superclass.
        this.zoneIconView.setTag(null);
        this.statusBgView.setTag(null);
        this.zoneNameView.setTag(null);
        this.statusIconView.setTag(null);
        this.statusTextView.setTag(null);
        this.bypassButton.setTag(null);
        this.electricityIconView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.notWiredView.setTag(null);
        this.signalIconView.setTag(null);
        this.relatedChannelView.setTag(null);
        // Attaches this binding to the root view as its tag, so the binding can be looked up again
        // from the view.
        setRootTag(root);
        // listeners
        secondClickListener = new hik.pm.business.isapialarmhost.generated.callback.OnClickListener(this, 2);
        firstClickListener = new hik.pm.business.isapialarmhost.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Overwrites rather than ORs the flags. Every mask tested in executeBindings contains 0x4000,
     * so the next pass re-reads all thirteen observables and re-attaches both click listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    /**
     * Reports pending work from the moment any bit is set until executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x2000 appears in every field mask, so the next pass fetches all thirteen observables
     * from the new model and re-registers them. The click listeners are not reattached, because
     * their block tests only 0x4000. A null model is accepted: images get 0, texts get null, and
     * the boolean-driven views become GONE, except electricityIconView, which turns VISIBLE.
     */
    @Override
    public void setViewModel(@Nullable hik.pm.business.isapialarmhost.viewmodel.area.AreaItemViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Runs when an observable registered under localFieldId changes; the id selects the handler
     * that marks the matching bit. True tells the base class to schedule a rebind. An unknown id
     * returns false and changes nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onIconResChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onEnabledChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onStatusCodeChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onTitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onColorChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onBackgroundChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onFooterVisibilityChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onCountChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 8 :
                return onTipVisibilityChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onSubVisibilityChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return onSubtitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onActionVisibilityChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 12 :
                return onButtonTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Field 0, bit 0x1, feeds zoneIconView's image. Like every handler below, it marks its bit
     * only when fieldId is BR._all, the id an observable wrapper reports when its whole value is
     * set; any other field id is ignored and returns false.
     */
    private boolean onIconResChanged(androidx.databinding.ObservableInt ViewModelIconRes, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 1, bit 0x2, feeds the boolean passed to setViewVisible for notWiredView.
     */
    private boolean onEnabledChanged(androidx.databinding.ObservableBoolean ViewModelEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 2, bit 0x4, feeds signalIconView's image.
     */
    private boolean onStatusCodeChanged(androidx.databinding.ObservableInt ViewModelStatusCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 3, bit 0x8, feeds statusTextView's text.
     */
    private boolean onTitleChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 4, bit 0x10, feeds statusIconView's image.
     */
    private boolean onColorChanged(androidx.databinding.ObservableInt ViewModelColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 5, bit 0x20, feeds statusBgView's image.
     */
    private boolean onBackgroundChanged(androidx.databinding.ObservableInt ViewModelBackground, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 6, bit 0x40, feeds relatedChannelView's visibility.
     */
    private boolean onFooterVisibilityChanged(androidx.databinding.ObservableBoolean ViewModelFooterVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 7, bit 0x80, feeds electricityIconView's image.
     */
    private boolean onCountChanged(androidx.databinding.ObservableInt ViewModelCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 8, bit 0x100, feeds bypassButton's visibility.
     */
    private boolean onTipVisibilityChanged(androidx.databinding.ObservableBoolean ViewModelTipVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 9, bit 0x200, feeds signalIconView's visibility.
     */
    private boolean onSubVisibilityChanged(androidx.databinding.ObservableBoolean ViewModelSubVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 10, bit 0x400, feeds zoneNameView's text.
     */
    private boolean onSubtitleChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelSubtitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 11, bit 0x800, feeds electricityIconView's visibility in inverted form.
     */
    private boolean onActionVisibilityChanged(androidx.databinding.ObservableBoolean ViewModelActionVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 12, bit 0x1000, feeds bypassButton's text.
     */
    private boolean onButtonTextChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelButtonText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes mDirtyFlags inside the lock, so a change that arrives during this pass
     * sets fresh bits and leads to another rebind instead of being lost. Each block runs when its
     * field bit, 0x2000 or 0x4000 is set. For example, setting the electricity icon observable
     * raises only 0x80. Only the 0x6080 block then re-reads it and updates electricityIconView's
     * image, while the 0x6800 visibility block is skipped.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the model once into a local, so the whole pass works on the same instance even if
        // setViewModel runs meanwhile.
        hik.pm.business.isapialarmhost.viewmodel.area.AreaItemViewModel viewModel = this.viewModel;
        int viewModelIconResGet = 0;
        boolean viewModelEnabledGet = false;
        int viewModelStatusCodeGet = 0;
        java.lang.String viewModelTitleGet = null;
        int viewModelColorGet = 0;
        int viewModelBackgroundGet = 0;
        boolean viewModelFooterVisibilityGet = false;
        int viewModelFooterVisibilityViewVISIBLEViewGONE = 0;
        int viewModelCountGet = 0;
        boolean viewModelTipVisibilityGet = false;
        int viewModelTipVisibilityViewVISIBLEViewGONE = 0;
        boolean viewModelSubVisibilityGet = false;
        int viewModelSubVisibilityViewVISIBLEViewGONE = 0;
        java.lang.String viewModelSubtitleGet = null;
        boolean viewModelActionVisibilityGet = false;
        int viewModelActionVisibilityViewGONEViewVISIBLE = 0;
        java.lang.String viewModelButtonTextGet = null;
        androidx.databinding.ObservableInt viewModelIconRes = null;
        androidx.databinding.ObservableBoolean viewModelEnabled = null;
        androidx.databinding.ObservableInt viewModelStatusCode = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        androidx.databinding.ObservableInt viewModelColor = null;
        androidx.databinding.ObservableInt viewModelBackground = null;
        androidx.databinding.ObservableBoolean viewModelFooterVisibility = null;
        androidx.databinding.ObservableInt viewModelCount = null;
        androidx.databinding.ObservableBoolean viewModelTipVisibility = null;
        androidx.databinding.ObservableBoolean viewModelSubVisibility = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSubtitle = null;
        androidx.databinding.ObservableBoolean viewModelActionVisibility = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelButtonText = null;

        // 0x7fff covers all fifteen bits from 0x1 to 0x4000; the fetch phase runs only if at least
        // one of them is set.
        if ((dirtyFlags & 0x7fffL) != 0) {


            // updateRegistration moves field id 0 onto whatever getZoneIcon returns now and drops
            // the listener on any previous object. With a null model it registers nothing, and 0
            // goes to the image adapter.
            if ((dirtyFlags & 0x6001L) != 0) {

                    if (viewModel != null) {
                        viewModelIconRes = viewModel.getZoneIcon();
                    }
                    updateRegistration(0, viewModelIconRes);


                    if (viewModelIconRes != null) {
                        viewModelIconResGet = viewModelIconRes.get();
                    }
            }
            // The notWired boolean is passed on as is to MyBindingAdapter.setViewVisible, not
            // turned into a visibility constant here.
            if ((dirtyFlags & 0x6002L) != 0) {

                    if (viewModel != null) {
                        viewModelEnabled = viewModel.getNotWired();
                    }
                    updateRegistration(1, viewModelEnabled);


                    if (viewModelEnabled != null) {
                        viewModelEnabledGet = viewModelEnabled.get();
                    }
            }
            if ((dirtyFlags & 0x6004L) != 0) {

                    if (viewModel != null) {
                        viewModelStatusCode = viewModel.getSignalIcon();
                    }
                    updateRegistration(2, viewModelStatusCode);


                    if (viewModelStatusCode != null) {
                        viewModelStatusCodeGet = viewModelStatusCode.get();
                    }
            }
            if ((dirtyFlags & 0x6008L) != 0) {

                    if (viewModel != null) {
                        viewModelTitle = viewModel.getStatusText();
                    }
                    updateRegistration(3, viewModelTitle);


                    if (viewModelTitle != null) {
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            if ((dirtyFlags & 0x6010L) != 0) {

                    if (viewModel != null) {
                        viewModelColor = viewModel.getStatusIcon();
                    }
                    updateRegistration(4, viewModelColor);


                    if (viewModelColor != null) {
                        viewModelColorGet = viewModelColor.get();
                    }
            }
            if ((dirtyFlags & 0x6020L) != 0) {

                    if (viewModel != null) {
                        viewModelBackground = viewModel.getStatusIcon();
                    }
                    updateRegistration(5, viewModelBackground);


                    if (viewModelBackground != null) {
                        viewModelBackgroundGet = viewModelBackground.get();
                    }
            }
            // Maps true to VISIBLE and false to GONE. A null model or null observable therefore
            // hides relatedChannelView.
            if ((dirtyFlags & 0x6040L) != 0) {

                    if (viewModel != null) {
                        viewModelFooterVisibility = viewModel.getHasRelatedChannel();
                    }
                    updateRegistration(6, viewModelFooterVisibility);


                    if (viewModelFooterVisibility != null) {
                        viewModelFooterVisibilityGet = viewModelFooterVisibility.get();
                    }
                if((dirtyFlags & 0x6040L) != 0) {
                    if(viewModelFooterVisibilityGet) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }


                    viewModelFooterVisibilityViewVISIBLEViewGONE = ((viewModelFooterVisibilityGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x6080L) != 0) {

                    if (viewModel != null) {
                        viewModelCount = viewModel.getElectricityIcon();
                    }
                    updateRegistration(7, viewModelCount);


                    if (viewModelCount != null) {
                        viewModelCountGet = viewModelCount.get();
                    }
            }
            // Uses the same mapping for bypassButton. When false it becomes GONE, not INVISIBLE,
            // so it takes no room in the layout.
            if ((dirtyFlags & 0x6100L) != 0) {

                    if (viewModel != null) {
                        viewModelTipVisibility = viewModel.getBypassVisible();
                    }
                    updateRegistration(8, viewModelTipVisibility);


                    if (viewModelTipVisibility != null) {
                        viewModelTipVisibilityGet = viewModelTipVisibility.get();
                    }
                if((dirtyFlags & 0x6100L) != 0) {
                    if(viewModelTipVisibilityGet) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    viewModelTipVisibilityViewVISIBLEViewGONE = ((viewModelTipVisibilityGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // This visibility and field 2's image both act on signalIconView, and each is applied
            // only when its own mask matches.
            if ((dirtyFlags & 0x6200L) != 0) {

                    if (viewModel != null) {
                        viewModelSubVisibility = viewModel.getWifiVisible();
                    }
                    updateRegistration(9, viewModelSubVisibility);


                    if (viewModelSubVisibility != null) {
                        viewModelSubVisibilityGet = viewModelSubVisibility.get();
                    }
                if((dirtyFlags & 0x6200L) != 0) {
                    if(viewModelSubVisibilityGet) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                    viewModelSubVisibilityViewVISIBLEViewGONE = ((viewModelSubVisibilityGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x6400L) != 0) {

                    if (viewModel != null) {
                        viewModelSubtitle = viewModel.getZoneName();
                    }
                    updateRegistration(10, viewModelSubtitle);


                    if (viewModelSubtitle != null) {
                        viewModelSubtitleGet = viewModelSubtitle.get();
                    }
            }
            // A null model or null observable leaves the value false, so electricityIconView stays
            // VISIBLE.
            if ((dirtyFlags & 0x6800L) != 0) {

                    if (viewModel != null) {
                        viewModelActionVisibility = viewModel.getAlarmHidden();
                    }
                    updateRegistration(11, viewModelActionVisibility);


                    if (viewModelActionVisibility != null) {
                        viewModelActionVisibilityGet = viewModelActionVisibility.get();
                    }
                if((dirtyFlags & 0x6800L) != 0) {
                    if(viewModelActionVisibilityGet) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }


                    // the view is hidden while the flag is set
                    viewModelActionVisibilityViewGONEViewVISIBLE = ((viewModelActionVisibilityGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Mask 0x7000 is bit 0x1000 together with the view-model bit and the full-rebind bit.
            if ((dirtyFlags & 0x7000L) != 0) {

                    if (viewModel != null) {
                        viewModelButtonText = viewModel.getBypassText();
                    }
                    updateRegistration(12, viewModelButtonText);


                    if (viewModelButtonText != null) {
                        viewModelButtonTextGet = viewModelButtonText.get();
                    }
            }
        }
        // In the apply phase, each view update repeats the mask of the fetch block that produced
        // its value, so a view is touched only when its input may have changed.
        if ((dirtyFlags & 0x6001L) != 0) {

            hik.pm.business.isapialarmhost.viewmodel.databinding.MyBindingAdapter.setImageResourceId(this.zoneIconView, viewModelIconResGet);
        }
        if ((dirtyFlags & 0x6020L) != 0) {

            hik.pm.business.isapialarmhost.viewmodel.databinding.MyBindingAdapter.setImageResourceId(this.statusBgView, viewModelBackgroundGet);
        }
        if ((dirtyFlags & 0x6400L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.zoneNameView, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x6010L) != 0) {

            hik.pm.business.isapialarmhost.viewmodel.databinding.MyBindingAdapter.setImageResourceId(this.statusIconView, viewModelColorGet);
        }
        if ((dirtyFlags & 0x6008L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusTextView, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x7000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bypassButton, viewModelButtonTextGet);
        }
        // Listeners are attached only on a full rebind. They read this.viewModel at click time, so
        // a later setViewModel does not need to re-attach them.
        if ((dirtyFlags & 0x4000L) != 0) {

            this.bypassButton.setOnClickListener(secondClickListener);
            this.rootLayout.setOnClickListener(firstClickListener);
        }
        if ((dirtyFlags & 0x6100L) != 0) {

            this.bypassButton.setVisibility(viewModelTipVisibilityViewVISIBLEViewGONE);
        }
        // electricityIconView gets its image from field 7 here and its visibility from field 11
        // below, each applied independently.
        if ((dirtyFlags & 0x6080L) != 0) {

            hik.pm.business.isapialarmhost.viewmodel.databinding.MyBindingAdapter.setImageResourceId(this.electricityIconView, viewModelCountGet);
        }
        if ((dirtyFlags & 0x6800L) != 0) {

            this.electricityIconView.setVisibility(viewModelActionVisibilityViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x6002L) != 0) {

            hik.pm.business.isapialarmhost.viewmodel.databinding.MyBindingAdapter.setViewVisible(this.notWiredView, viewModelEnabledGet);
        }
        if ((dirtyFlags & 0x6004L) != 0) {

            hik.pm.business.isapialarmhost.viewmodel.databinding.MyBindingAdapter.setImageResourceId(this.signalIconView, viewModelStatusCodeGet);
        }
        if ((dirtyFlags & 0x6200L) != 0) {

            this.signalIconView.setVisibility(viewModelSubVisibilityViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x6040L) != 0) {

            this.relatedChannelView.setVisibility(viewModelFooterVisibilityViewVISIBLEViewGONE);
        }
    }

    /**
     * Dispatches on the source id given to each click wrapper: 2 (bypassButton) calls
     * onBypassClick and 1 (rootLayout) calls onDetailClick, each with the clicked view. The model
     * is read at click time, and a click while no model is set does nothing.
     */
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {

        switch(sourceId) {
            case 2: {
                hik.pm.business.isapialarmhost.viewmodel.area.AreaItemViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onBypassClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                hik.pm.business.isapialarmhost.viewmodel.area.AreaItemViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onDetailClick(callbackArg_0);
                }
                break;
            }
        }
    }
}
