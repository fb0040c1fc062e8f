/*
 * Builds the entry view of a net-box lock's detail screen. Two flags fixed at construction decide
 * whether the detector and camera entries show. The public constructor shows both, and subclasses
 * can hide either. Clicks on the user, visitor and detector entries open screens through the
 * activity; the camera entry goes to the presenter. initView must run before setIpcStatus, because
 * the camera text only exists once the view is built.
 */
package hik.pm.business.smartlock.ui.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.presenter.smartlock.ISmartLockDetailContract;

/**
 * The entries of a net-box lock's detail screen: its users, its visitor passcodes, its detectors
 * and its linked camera (live view, or linking one when there is none).
 */
public class NetSmartLockPage {
    protected final SmartLockDetailActivity activity;
    protected final ISmartLockDetailContract.ISmartLockDetailPresenter presenter;
    /**
     * Fixed for the life of the page, and applied only when initView builds the view.
     */
    private final boolean sensorShown;
    private final boolean ipcShown;
    /**
     * Null until initView runs, and replaced by each later call.
     */
    private TextView ipcText;

    public NetSmartLockPage(SmartLockDetailActivity activity, ISmartLockDetailContract.ISmartLockDetailPresenter presenter) {
        this(activity, presenter, true, true);
    }

    protected NetSmartLockPage(SmartLockDetailActivity activity, ISmartLockDetailContract.ISmartLockDetailPresenter presenter,
                               boolean sensorShown, boolean ipcShown) {
        this.activity = activity;
        this.presenter = presenter;
        this.sensorShown = sensorShown;
        this.ipcShown = ipcShown;
    }

    public View initView() {
        // Inflated with no parent, so the caller must add the view to its container.
        View view = LayoutInflater.from(activity).inflate(R.layout.business_sl_smartlock_page, null);
        view.findViewById(R.id.business_sl_page_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startUserInfoListActivity();
            }
        });
        view.findViewById(R.id.business_sl_page_visitor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startVisitorNameListActivity();
            }
        });
        View sensor = view.findViewById(R.id.business_sl_page_sensor);
        // GONE removes the entry from the layout entirely, so no empty gap remains. The click
        // listener below is still attached.
        sensor.setVisibility(sensorShown ? View.VISIBLE : View.GONE);
        sensor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startSensorListActivity();
            }
        });
        ipcText = view.findViewById(R.id.business_sl_page_ipc);
        // The listener below is attached even when the entry is hidden; a GONE view cannot be
        // tapped.
        ipcText.setVisibility(ipcShown ? View.VISIBLE : View.GONE);
        ipcText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.startLinkedVideo();
            }
        });
        return view;
    }

    /** The camera entry's picture and text: live view of the linked camera, or linking one. */
    public void setIpcStatus(int drawableRes, int textRes) {
        // A call made before initView does nothing, so the camera status shown is the one set
        // after the view exists.
        if (ipcText != null) {
            // The picture goes above the text; 0 leaves the left, right and bottom sides with no
            // picture.
            ipcText.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
            ipcText.setText(textRes);
        }
    }
}
