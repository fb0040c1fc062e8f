/*
 * Screen for creating a new scene or editing an existing one. It collects an icon index, a name, a
 * set of detector zone numbers and a list of device actions, then asks the presenter to add or
 * update the scene. The intent's "pos" and "SCENETYPE" extras pick the mode, and in edit mode the
 * presenter loads the scene's actions and hands them back through showSceneActions. Icon choice,
 * detector selection and new actions return through onActivityResult from child screens, while
 * tapping an action opens an editor chosen by device type. The detectorNums and sceneDevices lists
 * are shared with the two adapters, so they are changed in place and the adapters refreshed.
 */
package hik.pm.business.visualintercom.ui.scene.add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.common.view.EditDialog;
import hik.pm.business.visualintercom.presenter.main.smarthome.DetectorViewModel;
import hik.pm.business.visualintercom.presenter.main.smarthome.IndoorViewModel;
import hik.pm.business.visualintercom.presenter.manager.IndoorViewModelManager;
import hik.pm.business.visualintercom.presenter.scene.INewBuildSceneContract;
import hik.pm.business.visualintercom.presenter.scene.NewBuildScenePresenter;
import hik.pm.business.visualintercom.presenter.scene.SceneActionsViewModel;
import hik.pm.business.visualintercom.presenter.scene.SceneDevicesViewModel;
import hik.pm.business.visualintercom.presenter.scene.SceneViewModel;
import hik.pm.business.visualintercom.presenter.smartdevice.DeviceTypeEnum;
import hik.pm.business.visualintercom.presenter.smartdevice.SmartDeviceViewModel;
import hik.pm.business.visualintercom.ui.BaseActivity;
import hik.pm.business.visualintercom.ui.detector.DetectorManagerActivity;
import hik.pm.business.visualintercom.ui.detector.DetectorManagerAdapter;
import hik.pm.business.visualintercom.ui.scene.addAction.AddActionActivity;
import hik.pm.business.visualintercom.ui.scene.addAction.NewTypeDeviceActivity;
import hik.pm.business.visualintercom.ui.scene.addAction.SelectSceneDeviceActionActivity;
import hik.pm.business.visualintercom.ui.scene.addAction.SingleSwitchActivity;
import hik.pm.business.visualintercom.util.ActivityUtil;
import hik.pm.service.cd.visualintercom.constant.SceneConstant;
import hik.pm.widget.CommonToastType;
import hik.pm.widget.ToastUtil;
import hik.pm.widget.sweetdialog.SweetDialog;
import hik.pm.widget.sweetdialog.preset.WarningSweetDialog;
import hik.pm.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * 新建场景
 */
public class NewBuildSceneActivity extends BaseActivity implements
        INewBuildSceneContract.INewBuildSceneView {
    private FrameLayout frameLayout2;
    private FrameLayout frameLayout1;
    private FrameLayout frameLayout3;
    private LinearLayout sceneInfoLayout;
    private LinearLayout sceneIconLayout;
    private LinearLayout sceneNameLayout;
    private LinearLayout detectorLayout;
    private LinearLayout sceneAddItem;
    private ImageView sceneIconImage;
    private TextView roomPosition;
    private ImageView detectorIconImage1;
    private ImageView detectorIconImage2;
    private ImageView detectorIconImage3;
    /**
     * Icon drawables indexed by the scene's icon index, the same array the icon picker's positions
     * refer to.
     */
    private int[] iconResIds = SceneConstant.sceneIcons;

    private static final int DEFAULT_POSITION = 0;
    /**
     * In add mode this holds the icon index from the "pos" extra. In edit mode it first holds the
     * scene's index in indoorViewModel.getScenes(), and initSceneMode then replaces it with that
     * scene's icon index. The save calls and the icon picker read it as the icon index.
     */
    private int position = DEFAULT_POSITION;
    private String indoorId;
    private IndoorViewModel indoorViewModel;
    /**
     * Selected detector zone numbers. The same list object is given to detectorAdapter, so it is
     * only cleared and refilled, never reassigned.
     */
    private ArrayList<Integer> detectorNums = new ArrayList<>();
    //scene action
    private NewBuildSceneAdapter actionAdapter;
    /**
     * Action devices of the scene being built, also held by actionAdapter. Changes must be
     * followed by actionAdapter.refresh().
     */
    private List<SceneDevicesViewModel> sceneDevices = new ArrayList<>();
    private RecyclerView actionRecyclerView;
    //detector action
    private DetectorManagerAdapter detectorAdapter;

    private List<DetectorViewModel> detectors;
    private INewBuildSceneContract.INewBuildScenePresenter presenter;
    /**
     * These two values are compared with the "SCENETYPE" intent extra to choose between edit and
     * add mode.
     */
    private final String editSceneType = "edit_scene_type";
    private final String addSceneType = "add_scene_type";

    private String sceneType = addSceneType;
    private SceneViewModel sceneViewModel;
    private RecyclerView zoneRecyclerView;
    /**
     * Text form of the zone list as built in updateDetectorNums, for example "[1, 3]". It is sent
     * by the update issued from the discard dialog.
     */
    private String selectedDetectorsText;
    private ToastUtil toastUtil3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_visual_intercom_activity_new_build_scene);
        // The order matters. initData sets indoorId, which setPresenter passes to presenter.start.
        // initPresenter must run before initViews, which calls presenter.isSupportSmartProduct2.
        // initSceneMode needs the views and the titleBar set up in onContentViewReady.
        initData();
        initPresenter();
        initViews();
        setListeners();
        initSceneMode();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            position = intent.getIntExtra("pos", DEFAULT_POSITION);
            // A missing "SCENETYPE" extra leaves sceneType null. initSceneMode then takes the add
            // branch, while the save handler matches neither type and does nothing.
            sceneType = intent.getStringExtra("SCENETYPE");
        }
        indoorViewModel = IndoorViewModelManager.getInstance().getCurrentIndoor();
        indoorId = indoorViewModel.getDeviceSerial();
        detectors = indoorViewModel.getDetectors();
    }

    @Override
    protected void onContentViewReady() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleBarBackground(R.color.title_bg);
        titleBar.setTitleTextColor(R.color.common_black);
        titleBar.setLeftState(1);
        titleBar.setLeftTextRes(R.string.business_visual_intercom_kCancel);
        titleBar.setLeftTextColor(R.color.title_text_color);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setRightState(1);
        titleBar.setRightTextRes(R.string.business_visual_intercom_kSave);
        titleBar.setRightTextColor(R.color.title_text_color);
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty name stops the save with a warning toast. The toast is kept in a field
                // so onStop can cancel it.
                if (TextUtils.isEmpty(roomPosition.getText().toString())) {
                    toastUtil3 = new ToastUtil(NewBuildSceneActivity.this, CommonToastType.WARN);
                    toastUtil3.show(getString(R.string.business_visual_intercom_kInputSceneName));
                    return;
                }

                if (addSceneType.equals(sceneType)) {
                    // The zone list is sent both as its text form, for example [2, 5] gives "[2,
                    // 5]", and as the list itself.
                    presenter.addScene(position, roomPosition.getText().toString(), detectorNums.toString(), detectorNums, sceneDevices);
                } else if (editSceneType.equals(sceneType)) {
                    // Scenes holding actions for unknown devices are not updated directly. The
                    // user must first agree in the dialog to drop those actions.
                    if (indoorViewModel.hasUnknownDevice(sceneDevices)) {
                        showDiscardDialog();
                    } else {
                        presenter.updateScene(sceneViewModel.getSceneId(), position,
                                roomPosition.getText().toString(), detectorNums.toString(), detectorNums, sceneDevices);
                    }
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels a still-showing name warning so it does not outlast the screen.
        if (toastUtil3 != null)
            toastUtil3.cancel();
    }

    private void showDiscardDialog() {
        SweetDialog dialog = new WarningSweetDialog(getContext())
                .setDetailsTextRes(R.string.business_visual_intercom_kUnknownActionPoint);
        dialog.setLeftButtonRes(R.string.business_visual_intercom_kCancel,
                false, new SweetDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetDialog sweetDialog) {
                        sweetDialog.dismiss();
                    }
                });
        dialog.setRightButtonRes(R.string.business_visual_intercom_kConfirm, true, new SweetDialog.OnSweetClickListener() {
            @Override
            public void onClick(final SweetDialog sweetDialog) {
                sweetDialog.dismiss();
                // Unknown devices are removed from sceneDevices and the list is refreshed before
                // the update, so the saved scene holds only known devices.
                indoorViewModel.removeUnknownDevices(sceneDevices);
                actionAdapter.refresh();
                presenter.updateScene(sceneViewModel.getSceneId(), position,
                        roomPosition.getText().toString(), selectedDetectorsText, detectorNums, sceneDevices);
            }
        });
        dialog.show();
    }

    private void initPresenter() {
        // The new presenter is not stored here. The presenter field is set only by setPresenter,
        // which initViews depends on having run by the time this returns.
        new NewBuildScenePresenter(this);
    }

    private void initViews() {
        sceneInfoLayout = (LinearLayout) findViewById(R.id.scene_info_layout);
        // The scene info section is shown only when the presenter reports support for the second
        // smart product line.
        sceneInfoLayout.setVisibility(presenter.isSupportSmartProduct2() ? View.VISIBLE : View.GONE);
        sceneIconLayout = (LinearLayout) findViewById(R.id.scene_icon_layout);
        sceneNameLayout = (LinearLayout) findViewById(R.id.scene_name_layout);
        detectorLayout = (LinearLayout) findViewById(R.id.detector_layout);
        sceneIconImage = (ImageView) findViewById(R.id.scene_icon_iv);
        roomPosition = (TextView) findViewById(R.id.room_position);
        sceneAddItem = (LinearLayout) findViewById(R.id.scene_add_item);
        frameLayout1 = (FrameLayout) findViewById(R.id.fl_1);
        frameLayout2 = (FrameLayout) findViewById(R.id.fl_2);
        frameLayout3 = (FrameLayout) findViewById(R.id.fl_3);
        detectorIconImage1 = (ImageView) findViewById(R.id.detector_icon_iv_1);
        detectorIconImage2 = (ImageView) findViewById(R.id.detector_icon_iv_2);
        detectorIconImage3 = (ImageView) findViewById(R.id.detector_icon_iv_3);
        actionRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_action);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        actionRecyclerView.setLayoutManager(layoutManager);
        // The adapter receives the sceneDevices list itself, so it sees every in-place change made
        // by this activity.
        actionAdapter = new NewBuildSceneAdapter(this, actionRecyclerView, sceneDevices);
        actionRecyclerView.setAdapter(actionAdapter);
        actionRecyclerView.setNestedScrollingEnabled(false);

        zoneRecyclerView = (RecyclerView) findViewById(R.id.zone_recycler_view);
        LinearLayoutManager dLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        zoneRecyclerView.setLayoutManager(dLayoutManager);
        zoneRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // detectors and detectorNums are passed as the same list objects this activity keeps, so
        // checked states follow detectorNums.
        detectorAdapter = new DetectorManagerAdapter(this, zoneRecyclerView, detectors, detectorNums);
        zoneRecyclerView.setAdapter(detectorAdapter);
    }

    private void setListeners() {
        sceneIconLayout.setOnClickListener(clickListener);
        sceneNameLayout.setOnClickListener(clickListener);
        detectorLayout.setOnClickListener(clickListener);
        sceneAddItem.setOnClickListener(clickListener);

        actionAdapter.setOnItemClickListener(new NewBuildSceneAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SmartDeviceViewModel device, int position) {
                // The device types are split into three groups, each opening a different editor.
                // Any type not listed falls to default and does nothing.
                SceneDevicesViewModel smartDevice = NewBuildSceneActivity.this.sceneDevices.get(position);
                DeviceTypeEnum type = device.getDeviceTypeEnum();
                switch (type) {
                    case DEVICE_TYPE_SWITCH_1:
                    case DEVICE_TYPE_AUXILIARY_SWITCH_1:
                    case DEVICE_TYPE_SOCKET_1:
                    case DEVICE_TYPE_SOCKET_2:
                    case DEVICE_TYPE_SOCKET_3:
                    case DEVICE_TYPE_SOCKET_4:
                    case DEVICE_TYPE_SCENE_SWITCH:
                    case DEVICE_TYPE_CURTAIN:
                    case DEVICE_TYPE_CURTAIN_AUXILIARY:
                        startSingleSwitch(device);
                        break;
                    case DEVICE_TYPE_SWITCH_2:
                    case DEVICE_TYPE_AUXILIARY_SWITCH_2:
                    case DEVICE_TYPE_SWITCH_3:
                    case DEVICE_TYPE_AUXILIARY_SWITCH_3:
                    case DEVICE_TYPE_SWITCH_4:
                    case DEVICE_TYPE_AUXILIARY_SWITCH_4:

                    case DEVICE_TYPE_ADJUST_SWITCH_1:
                    case DEVICE_TYPE_ADJUST_SWITCH_2:
                    case DEVICE_TYPE_ADJUST_SWITCH_3:
                    case DEVICE_TYPE_ADJUST_SWITCH_4:
                        // Multi-way and adjustable switches all use the AddActionActivity editor.
                        startAddAction(device);
                        break;
                    case DEVICE_TYPE_AIR_CONDITIONER:
                    case DEVICE_TYPE_FRESH_AIR:
                    case DEVICE_TYPE_FLOOR_HEATING:
                        startNewTypeDevice(device);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onItemLongClick(final SmartDeviceViewModel device, final int position) {
                SweetDialog dialog = new WarningSweetDialog(NewBuildSceneActivity.this)
                        .setDetailsTextRes(R.string.business_visual_intercom_kDeleteSceneActionPoint);

                dialog.setLeftButtonRes(R.string.business_visual_intercom_kCancel,
                        false, new SweetDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetDialog sweetDialog) {
                                sweetDialog.dismiss();
                            }
                        });
                dialog.setRightButtonRes(R.string.business_visual_intercom_kDelete,
                        true, new SweetDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetDialog sweetDialog) {
                                // The entry is read at position before it is removed below. The
                                // device is taken out of the indoor model's scene devices and put
                                // back among its smart devices, so it can be chosen again.
                                indoorViewModel.removeSceneDevice(NewBuildSceneActivity.this.sceneDevices.get(position));
                                indoorViewModel.addSmartDevice(device);
                                NewBuildSceneActivity.this.sceneDevices.remove(position);
                                actionAdapter.refresh();
                                sweetDialog.dismiss();
                            }
                        });
                dialog.show();
            }
        });

        detectorAdapter.setOnItemClickListener(new DetectorManagerAdapter.OnItemClickListener() {
            @Override
            public void onItemChecked(int deviceNo, int position, boolean isChecked) {

                // A checked number not yet in the list is appended. A number already present is
                // removed, which is how unchecking drops it. For example, unchecking zone 4 when
                // detectorNums is [2, 4] leaves [2].
                if (isChecked && !NewBuildSceneActivity.this.detectorNums.contains(deviceNo)) {
                    NewBuildSceneActivity.this.detectorNums.add(deviceNo);
                } else if (NewBuildSceneActivity.this.detectorNums.contains(deviceNo)) {
                    // The cast to Integer makes this remove by value. Passing the int directly
                    // would call remove(int index) instead.
                    NewBuildSceneActivity.this.detectorNums.remove((Integer) deviceNo);
                }
            }
        });
    }

    /**
     * One listener serves all four rows, told apart by identity with the view fields. Request
     * codes are 0 for the icon picker, 2 for detector selection and 3 for adding an action, and
     * onActivityResult branches on these.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (sceneIconLayout == v) {
                Intent intent = new Intent(NewBuildSceneActivity.this, SceneCustomIconActivity.class);
                // The current icon index is passed so the picker can mark it as selected.
                intent.putExtra("selectedPosition", position);
                startActivityForResult(intent, 0);
            } else if (sceneNameLayout == v) {
                showEditNameDialog();
            } else if (detectorLayout == v) {
                Intent intent = new Intent(NewBuildSceneActivity.this, DetectorManagerActivity.class);
                // The detector screen gets the current zone numbers and returns its choice under
                // the same "DETECTOR_NUM" key.
                intent.putIntegerArrayListExtra("DETECTOR_NUM", detectorNums);
                startActivityForResult(intent, 2);
            } else if (sceneAddItem == v) {
                Intent intent = new Intent(NewBuildSceneActivity.this, SelectSceneDeviceActionActivity.class);
                startActivityForResult(intent, 3);
            }
        }
    };

    private void startNewTypeDevice(SmartDeviceViewModel device) {
        // The editor is started with the activity instance that ActivityUtil returns for this
        // class, not with this.
        NewTypeDeviceActivity.start(device, ActivityUtil.getInstance().getActivity(NewBuildSceneActivity.class));
    }

    private void startSingleSwitch(SmartDeviceViewModel smartDevice) {
        SingleSwitchActivity.start(smartDevice, ActivityUtil.getInstance().getActivity(NewBuildSceneActivity.class));
    }

    private void startAddAction(SmartDeviceViewModel smartDevice) {
        AddActionActivity.start(smartDevice, ActivityUtil.getInstance().getActivity(NewBuildSceneActivity.class));
    }

    private void initSceneMode() {
        if (editSceneType.equals(sceneType)) {
            titleBar.setTitleRes(R.string.business_visual_intercom_kSceneModify);
            // In edit mode position is the scene's list index here. It is overwritten with the
            // icon index a few lines below.
            sceneViewModel = indoorViewModel.getScenes().get(position);
            // An icon index outside the app's icons shows the first one, as the scene list does.
            int iconIndex = sceneViewModel.getIconIndex();
            // Example: with five icons, an icon index of 7 or -1 shows iconResIds[0].
            sceneIconImage.setImageResource(iconResIds[iconIndex >= 0 && iconIndex < iconResIds.length ? iconIndex : 0]);
            roomPosition.setText(sceneViewModel.getSceneName());
            position = sceneViewModel.getIconIndex();
            // The presenter fetches the scene's actions and replies through showSceneActions.
            presenter.loadSceneActions(sceneViewModel.getSceneId());
        } else {
            titleBar.setTitleRes(R.string.business_visual_intercom_kAddScene);
            indoorViewModel.getSmartDevices();
        }
    }

    private void showEditNameDialog() {

        // The dialog's input limit comes from the presenter.
        int maxLength = presenter.getSceneNameMaxLength();
        EditDialog dialog = new EditDialog(getContext(), maxLength);
        dialog.setTitleText(getString(R.string.business_visual_intercom_kInputSceneName));
        dialog.setInputText(roomPosition.getText().toString());
        dialog.setYesOnclickListener(getString(R.string.business_visual_intercom_kConfirm),
                new EditDialog.onYesOnclickListener() {
                    @Override
                    public void onConfirm(EditDialog dialog, String name) {
                        // An empty name leaves the dialog open and shows a warning, so the name
                        // row can never be set to empty text from here.
                        if (TextUtils.isEmpty(name)) {
                            toastUtil3 = new ToastUtil(NewBuildSceneActivity.this, CommonToastType.WARN);
                            toastUtil3.show(getString(R.string.business_visual_intercom_kInputSceneName));
                        } else {
                            roomPosition.setText(name);
                            dialog.dismiss();
                        }

                    }

                });
        dialog.setNoOnclickListener(getString(R.string.business_visual_intercom_kCancel), new EditDialog.onNoOnclickListener() {
            @Override
            public void onClick2(EditDialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The icon picker is expected to return its choice under "selectedPosition" with result
        // code 0. The index is used directly on iconResIds and also becomes the position saved
        // with the scene.
        if (null != data && requestCode == 0 && resultCode == 0) {
            position = data.getIntExtra("selectedPosition", -1);
            sceneIconImage.setImageResource(iconResIds[position]);
        } else if (null != data && requestCode == 2) {
            // The returned zone numbers go through updateDetectorNums, which sorts and dedupes
            // them into the shared list.
            setDetectorNums(data.getIntegerArrayListExtra("DETECTOR_NUM"));
        } else if (requestCode == 3 || requestCode == 1) {
            List<SceneDevicesViewModel> devices = indoorViewModel.getSceneDevices();
            sceneDevices.clear();
            sceneDevices.addAll(devices);
            actionAdapter.refresh();
        }
    }

    @Override
    public void setPresenter(INewBuildSceneContract.INewBuildScenePresenter presenter) {
        this.presenter = presenter;
        // Starts the presenter for the current indoor device, so indoorId must already be set by
        // initData.
        this.presenter.start(indoorId);
    }

    @Override
    public boolean isActive() {
        // active is inherited from BaseActivity and reports whether the screen can still take view
        // updates.
        return active;
    }


    @Override
    public void showLoading(String message) {
        super.showLoading(message);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void showError(String errorMessage) {
        super.showError(errorMessage);
    }

    @Override
    public void showToast(String message) {
        // Presenter toasts are all shown in the success style.
        super.showSuccess(message);
    }

    @Override
    public void onAddSuccess() {
        // RESULT_OK tells the launching screen that a scene was added. onUpdateSuccess does the
        // same for an update.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onUpdateSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showSceneActions(SceneActionsViewModel sceneActionsViewModel) {
        // A null result leaves the screen as it is.
        if (null == sceneActionsViewModel)
            return;
        List<SceneDevicesViewModel> devices = sceneActionsViewModel.getDevices();
        if (null != devices && !devices.isEmpty())
            sceneDevices.addAll(sceneActionsViewModel.getDevices());
        List<Integer> zoneEnables = sceneActionsViewModel.getZoneEnables();
        if (null != zoneEnables && !zoneEnables.isEmpty())
            updateDetectorNums((ArrayList<Integer>) zoneEnables);
        else
            updateDetectorNums(detectorNums);
        actionAdapter.refresh();
    }

    public void setDetectorNums(ArrayList<Integer> detectorNums) {
        updateDetectorNums(detectorNums);
    }

    /**
     * The argument is sorted in place, copied into detectorNums and deduplicated through a
     * HashSet. selectedDetectorsText is taken from the sorted argument, not from the deduplicated
     * list. Example: [3, 1, 3] gives the text "[1, 3, 3]" while detectorNums holds only 1 and 3.
     * The result is kept in the same list object, so detectorAdapter keeps seeing it.
     */
    private void updateDetectorNums(ArrayList<Integer> detectorNums) {
        selectedDetectorsText = "";
        Collections.sort(detectorNums);
        this.detectorNums.clear();
        this.detectorNums.addAll(detectorNums);
        HashSet<Integer> zoneEnableHashSet = new HashSet<>(this.detectorNums);
        this.detectorNums.clear();
        this.detectorNums.addAll(zoneEnableHashSet);
        this.selectedDetectorsText = detectorNums.toString();
    }

    @Override
    protected void onDestroy() {
        // Clears the list returned by getSceneDevices, the same source onActivityResult copies
        // actions from, before the presenter is disposed.
        indoorViewModel.getSceneDevices().clear();
        presenter.dispose();
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return NewBuildSceneActivity.this;
    }
}
