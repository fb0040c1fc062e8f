/*
 * Lets the user choose which relay outputs a zone triggers and saves that choice through the
 * presenter. onDataReset flattens the outputs of every cloned wireless output module into one list
 * and preselects the outputs already related to the zone. Each tap toggles an output in
 * selectedOutputs, matching by output id against a snapshot, and then redraws the adapter. The
 * Save button sends the zone's subsystem number, the zone id and the current selection to
 * applyTriggers. On success, a toast shows for one second before returnResult sets the result and
 * finishes.
 */
package hik.pm.business.alarmhost.view.area;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import hik.pm.business.alarmhost.R;
import hik.pm.business.alarmhost.common.BaseActivity;
import hik.pm.business.alarmhost.presenter.area.AreaAssociateTriggerPresenter;
import hik.pm.business.alarmhost.presenter.area.IAreaAssociateTriggerContract;
import hik.pm.business.alarmhost.viewmodel.AlarmHostModelStore;
import hik.pm.frame.mvp.base.IMvpBasePresenter;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.coredata.alarmhost.entity.Output;
import hik.pm.service.coredata.alarmhost.entity.OutputModule;
import hik.pm.service.coredata.detector.Zone;
import hik.pm.tool.statusbar.StatusBarUtil;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class AssociateTriggerActivity extends BaseActivity implements IAreaAssociateTriggerContract.ITriggerView {
    private Handler handler = new Handler();

    private ListView triggerListView;
    private TitleBar titleBar;
    /**
     * Holds the outputs of all wireless output modules, module after module, so a row position
     * indexes straight into this list.
     */
    private List<Output> outputList;
    private int currentIndex;
    private int areaNo;
    private String deviceSerial;
    /**
     * The working selection: the adapter shares this list, and applyTriggers sends it.
     */
    private List<Output> selectedOutputs;
    /**
     * Snapshot of selectedOutputs taken after each change. A tap searches it by id, so objects
     * that are equal in id but distinct in memory still count as selected.
     */
    private List<Output> lastSelectedOutputs = new ArrayList<>();
    private int selectedPosition;
    private Zone zone;
    private IAreaAssociateTriggerContract.ITriggerPresenter presenter;
    private boolean resumed;
    /**
     * Reassigned for each module in onDataReset, so it ends up holding only the last module's
     * outputs, which are all that returnResult scans.
     */
    private List<Output> triggerOutputs;
    private AreaTriggerSelectAdapter adapter;

    @Override
    public void setPresenter(hik.pm.business.alarmhost.presenter.area.IAreaAssociateTriggerContract.ITriggerPresenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_ah_activity_associate_trigger);
        StatusBarUtil.setLightMode(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            currentIndex = bundle.getInt("index");
            areaNo = bundle.getInt("areaNo");
        }

        // The device serial goes to applyTriggers when the user saves.
        deviceSerial = AlarmHostModelStore.getInstance().getAlarmHostDevice().getDeviceSerial();
        // An areaNo of -1 leaves zone null. onDataReset then preselects nothing, and Save does
        // nothing.
        if (areaNo != -1) {
            zone = AlarmHostModelStore.getInstance().getAlarmHostDevice().getZone(areaNo);
        }

        // Created before onDataReset, which clears and fills this list.
        selectedOutputs = new ArrayList<>();
        onDataRefresh();
        onDataReset();
        initPresenter();
    }

    @Override
    public void onDataRefresh() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("设置防区关联继电器").setRightVisible(false).setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AssociateTriggerActivity.this.finish();
            }
        });
        titleBar.setTitleTextColor(R.color.business_ah_black);
        titleBar.setTitleBarBackground(R.color.business_ah_white);
        titleBar.setLeftIcon(R.mipmap.business_ah_back_icon_dark);

        // The right side of the title bar is turned into a black "Save" text button.
        titleBar.setRightState(1);
        titleBar.setRightTextRes(R.string.business_ah_kSave);
        titleBar.setRightVisible(true);
        titleBar.setRightTextColor(R.color.business_ah_black);

        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存继电器关联
                if (zone == null) {
                    // Without a zone, there is no subsystem or zone id to save against, so the tap
                    // is ignored.
                    return;
                }
                int subSys = zone.getSubSystemNo();
                int zoneId = zone.getId();
                presenter.applyTriggers(deviceSerial, subSys, zoneId, selectedOutputs);
            }
        });

        triggerListView = findViewById(R.id.areatriggerlistView);

        triggerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggle example: if outputs with ids 2 and 4 are selected, tapping id 2 removes
                // it and leaves {4}, while tapping id 5 adds it and gives {2, 4, 5}.
                Output output = outputList.get(position);
                if (!selectedOutputs.isEmpty()) {//selectedOutputs不为空
                    boolean isInList = false;
                    for (Output oposition: lastSelectedOutputs){
                        if (oposition.getId() == output.getId()){//list包含当前output，删除,在输出模块中区分用getId
                            // Removes the snapshot's object from selectedOutputs. This works
                            // because the snapshot holds the same references that selectedOutputs
                            // holds.
                            selectedOutputs.remove(oposition);
                            isInList = true;
                            break;
                        }
                    }
                    if (!isInList){//新的，添加
                        selectedOutputs.add(output);
                    }
                } else {//list为空，则直接添加
                    selectedOutputs.add(output);
                }
                // Refreshing the snapshot after every change keeps the next tap's lookup in step
                // with the selection.
                lastSelectedOutputs.clear();
                lastSelectedOutputs.addAll(selectedOutputs);
                adapter.setSelectedOutputs(selectedOutputs);
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onDataReset() {
        outputList = new ArrayList<>();
        AlarmHostDevice alarmHostDevice = AlarmHostModelStore.getInstance().getAlarmHostDevice();
        // The modules and their outputs are clones, so the toggling here does not change the
        // stored device objects until the presenter saves.
        ArrayList<OutputModule> modules = alarmHostDevice.getWirelessOutputModuleListWithClone();//此处获取clone
        List<Output> relOutputs = zone != null ? alarmHostDevice.getRelateOutputList(zone.getId()) : null;
        selectedOutputs.clear();
        if (relOutputs != null && !relOutputs.isEmpty()) {
            selectedOutputs.addAll(relOutputs);
            // Seeds the snapshot with the related outputs so that the first tap on an already
            // related output removes it.
            lastSelectedOutputs.addAll(selectedOutputs);
        }
        if (modules != null) {
            for (OutputModule module :
                    modules) {
                triggerOutputs = module.getTriggerArrayListWithClone();
                outputList.addAll(triggerOutputs);
            }
        }
        adapter = new AreaTriggerSelectAdapter(selectedOutputs, getApplicationContext(), outputList);
        triggerListView.setAdapter(adapter);
        // Save is disabled when there are no outputs to choose from.
        if (outputList.isEmpty()) {
            titleBar.getRightLayout().setEnabled(false);
        } else {
            titleBar.getRightLayout().setEnabled(true);
        }
    }

    private void initPresenter() {
        presenter = new AreaAssociateTriggerPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending callbacks keeps the delayed returnResult from running after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        destroyLoading();
        resumed = false;
    }

    @Override
    public void onSaveSuccess() {
        final SweetToast successToast = new SuccessSweetToast(this)
                .setTitleRes(R.string.business_ah_kSaveSucceed)
                .enableDefaultTimeout();
        successToast.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (successToast.isShowing()) {
                    successToast.dismiss();
                }
                // The result is set and the activity finished only after the toast delay, not as
                // soon as the save succeeds.
                returnResult();
            }
        }, 1000);
    }

    private void returnResult() {
        String name = "";
        for (Output output :
                triggerOutputs) {
            // Looks for the output whose trigger index is selectedPosition + 1, so a position of 0
            // matches trigger index 1. The last match wins, and name stays empty if nothing
            // matches.
            if (output.getTriggerIndex() == selectedPosition + 1) {
                name = output.getName();
            }
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("Select_Index", selectedPosition);
        bundle.putString("name", name);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showSaveError(String errorMessage) {
        showErrorToast(errorMessage);
    }

    @Override
    public boolean isActive() {
        return resumed;
    }

    @Override
    public void showErrorToast(String errorMessage) {
        new ErrorSweetToast(this)
                .setCancelableOnTouchOutside(true)
                .setTitle(errorMessage)
                .enableDefaultTimeout()
                .show();
    }

    @Override
    public String getResourceString(int textId) {
        return getString(textId);
    }

    @Override
    public void showLoading(String content) {
        showLoading3(content);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    public void attachPresenter(IAreaAssociateTriggerContract.ITriggerPresenter presenter) {
    }
}
