/*
 * A list row for one alarm host, identified by its serial, showing the host name, an offline mask
 * and the arming state of its subsystems. Each time the window becomes visible, it reloads the
 * view model and asks an AlarmHostItemPresenter for the device ability. getAbilitySuccess then
 * requests the data, and getDataSuccess or hideLoading draws the subsystems. One subsystem is
 * shown directly; several are cycled every two seconds by an RxJava interval, which is disposed
 * when the window hides, on failure, or before a restart. Tapping the row opens AlarmHostActivity
 * for the serial.
 */
package hik.pm.business.isapialarmhost.view.alarmhost;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.common.NoDoubleClickListener;
import hik.pm.business.isapialarmhost.presenter.alarmhost.AlarmHostItemPresenter;
import hik.pm.business.isapialarmhost.presenter.alarmhost.AlarmHostViewModel;
import hik.pm.business.isapialarmhost.presenter.alarmhost.IAlarmHostItemContract;
import hik.pm.business.isapialarmhost.presenter.manager.AlarmHostViewModelManager;
import hik.pm.business.isapialarmhost.presenter.subsystem.SubSystemViewModel;
import hik.pm.tool.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * V
 * <p>
 * 主机列表主机子项
 */
public class NewAlarmHostItemView extends LinearLayout implements IAlarmHostItemContract.IAlarmHostItemView {
    private Context context;

    private RelativeLayout offlineMaskView;

    private TextView nameText;

    private ImageView statusImage;

    private ProgressBar statusProgress;

    private TextView statusText;

    private ImageView videoMarkImage;

    private Button liveViewButton;

    /**
     * Replaced by the view model's list in refreshSubSystems. The rotation and showSubSystemStatus
     * read this field, and its size decides whether a prefix is shown.
     */
    private List<SubSystemViewModel> subSystemList = new ArrayList<>();

    private AlarmHostViewModel viewModel;

    /**
     * Index of the next subsystem the rotation will show; reset to 0 at each start.
     */
    private int subSystemIndex;

    /**
     * Holds the running rotation subscription; cancelSubSystemRotation disposes it so that only
     * one interval runs at a time.
     */
    private Disposable disposable;

    private IAlarmHostItemContract.IAlarmHostItemPresenter presenter;

    private String deviceSerial;



    /**
     * The two XML constructors inflate nothing and set no fields, so deviceSerial, the views and
     * the presenter stay null.
     */
    public NewAlarmHostItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewAlarmHostItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NewAlarmHostItemView(Context context, String deviceSerial) {
        super(context);
        this.deviceSerial = deviceSerial;
        this.context = context;
        this.viewModel = AlarmHostViewModelManager.getInstance().getViewModel(deviceSerial);

        View view = View.inflate(context, R.layout.business_isah_item_alarmhost, this);
        offlineMaskView = view.findViewById(R.id.alarmhost_offline_maskview);
        nameText = view.findViewById(R.id.alarmhost_name);
        statusImage = view.findViewById(R.id.status_iv);
        statusProgress = view.findViewById(R.id.status_pb);
        statusText = view.findViewById(R.id.status_tv);
        videoMarkImage = view.findViewById(R.id.video_mark_imageview);
        liveViewButton = findViewById(R.id.camera_live_view);
        // A tap anywhere on the row opens the detail screen for this row's serial.
        view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onViewClick(View v) {
                openAlarmHostDetail(deviceSerial);
            }
        });

        nameText.setText(viewModel.getName());
        // The mask is hidden only when the online status is exactly 1. Unlike refreshViewModel, this does not
        // change the live view button.
        if (viewModel.getOnlineStatus() == 1) {
            offlineMaskView.setVisibility(INVISIBLE);
        } else {
            offlineMaskView.setVisibility(VISIBLE);
        }

        // The presenter is created last, after every view it may update has been found.
        initPresenter();
    }


    /**
     * Description of intent method:初始化P
     */
    private void initPresenter() {
        presenter = new AlarmHostItemPresenter(this);
    }

    /**
     * Description:请求设备能力
     *
     * @param serial 设备序列号
     */
    private void requestAbility(String serial) {
        presenter.getAbility(serial);
    }

    /**
     * Skips every update when the manager gives no view model for the serial.
     */
    private void refreshViewModel() {
        viewModel = AlarmHostViewModelManager.getInstance().getViewModel(deviceSerial);
        if (viewModel != null) {
            nameText.setText(viewModel.getName());
            if (viewModel.getOnlineStatus() == 1) {
                offlineMaskView.setVisibility(INVISIBLE);
                liveViewButton.setEnabled(true);
            } else {
                offlineMaskView.setVisibility(VISIBLE);
                liveViewButton.setEnabled(false);
            }
        }
    }

    /**
     * Description:显示子系统布撤防状态
     */
    private void refreshSubSystems() {
        AlarmHostViewModel alarmHostViewModel = AlarmHostViewModelManager.getInstance().getViewModel(deviceSerial);
        // An empty list cancels any rotation and shows the failure icon with the
        // subsystem-disabled text. One subsystem is shown once, and more than one starts the
        // rotation.
        if (alarmHostViewModel.getSubSystemList().size() == 0) {
            cancelSubSystemRotation();
            statusImage.setImageResource(R.mipmap.business_isah_list_failure_bg);
            statusText.setText(R.string.business_isah_kSubSytemDisable);
        } else {
            subSystemList = alarmHostViewModel.getSubSystemList();
            if (subSystemList.size() > 1) {
                startSubSystemRotation();
            } else if (subSystemList.size() == 1) {
                showSubSystemStatus(subSystemList.get(0));
            }
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtil.d("AlarmHostItemView", "onAttachedToWindow");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.d("AlarmHostItemView", "onDetachedFromWindow");
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Becoming visible restarts the fetch chain; any other visibility only stops the rotation.
        if (visibility == VISIBLE) {
            refreshViewModel();
            requestAbility(deviceSerial);
        } else {
            cancelSubSystemRotation();
        }
    }

    @Override
    public void hideLoading() {
        // Draws the subsystems, the same as getDataSuccess.
        refreshSubSystems();
    }

    /**
     * 跳转到主机详情
     *
     * @param serial 设备序列号
     */
    private void openAlarmHostDetail(String serial) {
        Intent intent = new Intent(getContext(), AlarmHostActivity.class);
        intent.putExtra("deviceSerial", serial);
        getContext().startActivity(intent);
    }

    public Context getCtx() {
        return context;
    }

    @Override
    public void setPresenter(IAlarmHostItemContract.IAlarmHostItemPresenter iPresenter) {}

    @Override
    public void showErrorToast(String errMsg) {}

    @Override
    public String getItemText(int id) {
        return getContext().getString(id);
    }

    @Override
    public boolean isActive() {
        // Reports active unconditionally, whatever the window visibility.
        return true;
    }

    /**
     * Description of intent method:请求设备能力时，显示加载中及提示信息
     *
     * @param msg 提示信息
     */
    @Override
    public void setItemTitle(String msg) {
        // Shows the spinner in place of the status icon next to the message; showLoading swaps
        // them back.
        statusProgress.setVisibility(VISIBLE);
        statusImage.setVisibility(INVISIBLE);
        statusText.setText(msg);
    }

    /**
     * Description of intent method:请求设备能力完成，无论成功失败，显示状态图标
     */
    @Override
    public void showLoading() {
        statusProgress.setVisibility(INVISIBLE);
        statusImage.setVisibility(VISIBLE);
    }

    /**
     * Description of intent method:设备状态已变化，请求设备能力
     */
    @Override
    public void setItemSubtitle(String serial) {
        // Clears queued handler messages and stops the rotation before reloading, so the old
        // subsystem list is not drawn over the new request.
        handler.removeCallbacksAndMessages(null);
        cancelSubSystemRotation();
        refreshViewModel();
        requestAbility(serial);
    }

    /**
     * Description of intent method:获取设备能力成功，获取子系统状态
     */
    @Override
    public void getAbilitySuccess() {
        // Second step of the chain: once the ability has been fetched, the subsystem data for the
        // same serial is requested.
        presenter.getData(deviceSerial);
    }

    /**
     * Description of intent method:获取数据成功，显示子系统状态
     */
    @Override
    public void getDataSuccess() {
        refreshSubSystems();
    }

    /**
     * Description of intent method:获取数据失败：显示失败状态
     *
     * @param errorCode 错误码
     */
    @Override
    public void setItemIcon(int errorCode) {
        statusImage.setImageResource(R.mipmap.business_isah_list_failure_bg);
        // Error code 7007, or an online status of 0, is shown as offline; any other failure shows the
        // deploy-status failure text.
        if (viewModel.getOnlineStatus() != 0 && errorCode != 7007) {
            statusText.setText(R.string.business_isah_kGetDeployStatusFailed);
        } else {
            statusText.setText(R.string.business_isah_kOffline);
        }
        // The rotation is stopped after the failure text is set, so no later tick overwrites it.
        cancelSubSystemRotation();
    }

    private void showSubSystemStatus(SubSystemViewModel subSystem) {
        String prefixString;
        // The prefix appears only with more than one subsystem: the kSubSystem text, the subsystem
        // number, then a space.
        if (subSystemList.size() == 1) {
            prefixString = "";
        } else {
            // Example: with two subsystems and subsystem number 3, the text is the kSubSystem
            // string followed by "3 ", then the state text.
            prefixString = getContext().getString(R.string.business_isah_kSubSystem) + String.valueOf(subSystem.getSubSystemNo()) + " ";
        }
        // Status 0 is tested first and wins over any guard type. Guard types 1 or 2 and 3 share the
        // arming icon but differ in text; anything else shows the failure text without the prefix.
        if (subSystem.getStatus() == 0) {
            statusText.setText(prefixString + getContext().getString(R.string.business_isah_kDisarmed));
            statusImage.setImageResource(R.mipmap.business_isah_list_disarming_bg);
        } else if (subSystem.getGuardType() == 1 || subSystem.getGuardType() == 2) {
            statusText.setText(prefixString + getContext().getString(R.string.business_isah_kOutSideArm));
            statusImage.setImageResource(R.mipmap.business_isah_list_arming_bg);
        } else if (subSystem.getGuardType() == 3) {
            statusText.setText(prefixString + getContext().getString(R.string.business_isah_kStayHomeArm));
            statusImage.setImageResource(R.mipmap.business_isah_list_arming_bg);
        } else {
            statusImage.setImageResource(R.mipmap.business_isah_list_failure_bg);
            statusText.setText(R.string.business_isah_kGetDeployStatusFailed);
        }
    }

    /**
     * Description:每2秒轮换显示下一个子系统的状态
     */
    private void startSubSystemRotation() {
        cancelSubSystemRotation();
        subSystemIndex = 0;
        // The delay is 0, so the first subsystem appears at once; after that a tick arrives every
        // 2 seconds on the main thread.
        disposable = Observable.interval(0, 2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        rotateSubSystem((Long) o);
                    }

                    public void rotateSubSystem(Long times) throws Exception {
                        // Reads the current index, then advances it and wraps after the last one.
                        // With 3 subsystems the order is 0, 1, 2, 0 and so on; the tick count
                        // itself is not used.
                        SubSystemViewModel subSystemViewModel = subSystemList.get(subSystemIndex);
                        if (subSystemIndex < subSystemList.size() - 1) {
                            ++subSystemIndex;
                        } else {
                            subSystemIndex = 0;
                        }
                        showSubSystemStatus(subSystemViewModel);
                    }
                });
    }

    /**
     * Description:取消子项状态显示轮换任务，防止页面未销毁时，定时器未取消，
     * 开启相同定时器，导致出现多个子项随机显示的情况
     */
    private void cancelSubSystemRotation() {
        // The isDisposed check avoids disposing twice; the field keeps the old disposable after
        // disposal.
        if(disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Advances subSystemIndex with the same wrap-around as the rotation. It posts the index that
     * was current to the view's handler as the message's what value, and holds the view through a
     * WeakReference.
     */
    private static class MyTimerTask extends TimerTask {

        WeakReference<NewAlarmHostItemView> viewRef;

        @Override
        public void run() {
            NewAlarmHostItemView itemView = viewRef.get();
            Message message = new Message();
            if (itemView.subSystemIndex < itemView.subSystemList.size() - 1) {
                message.what = itemView.subSystemIndex;
                ++itemView.subSystemIndex;
            } else {
                message.what = itemView.subSystemIndex;
                itemView.subSystemIndex = 0;
            }
            itemView.handler.sendMessage(message);
        }
    }

    /**
     * Shows the subsystem at the index carried in msg.what; setItemSubtitle clears this handler's
     * queue before reloading.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int index = msg.what;
            SubSystemViewModel subSystem = subSystemList.get(index);
            showSubSystemStatus(subSystem);
        }
    };
}
