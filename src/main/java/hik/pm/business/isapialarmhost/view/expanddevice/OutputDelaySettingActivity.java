/*
 * Lets the user choose how long an output stays active, either from a fixed list of seconds or as
 * a custom value typed into a dialog, and saves the choice through OutputDelaySettingViewModel.
 * onCreate reads the module id, trigger id, module-type flag and current duration text from the
 * launching intent. It registers observers and then asks the view model to load the settings; the
 * list is built only after that load succeeds. A tap turns the row position into seconds held in
 * delayTime and saves it, and a successful save returns that value under "Select_Time" with
 * RESULT_OK and closes the screen.
 */
package hik.pm.business.isapialarmhost.view.expanddevice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.common.BaseActivity;
import hik.pm.business.isapialarmhost.view.area.InputDelayTimeDialog;
import hik.pm.business.isapialarmhost.view.area.TimeSelectAdapter;
import hik.pm.business.isapialarmhost.viewmodel.Event;
import hik.pm.business.isapialarmhost.viewmodel.Resource;
import hik.pm.business.isapialarmhost.viewmodel.Status;
import hik.pm.business.isapialarmhost.viewmodel.ViewModelFactory;
import hik.pm.business.isapialarmhost.viewmodel.expanddevice.OutputDelaySettingViewModel;
import hik.pm.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class OutputDelaySettingActivity extends BaseActivity {
    /**
     * Seconds most recently chosen, written by a list tap or the dialog. Both saveDelayTime and
     * finishWithResult read it, so the value returned to the caller is the one last sent for
     * saving.
     */
    private int delayTime;  // 延时时间
    /**
     * The current duration as display text from the caller, passed unchanged to loadDelaySettings.
     */
    private String selectTime;  // 输出持续时间
    private TitleBar titleBar;
    private ListView timeListView;
    private OutputDelaySettingViewModel viewModel;
    private int outputModuleId;
    private int triggerId;
    private boolean outputModuleType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_isah_activity_timeselect);

        // Defaults to true for a launch without extras; when extras exist but lack the key,
        // getBoolean returns false instead.
        outputModuleType = true;

        // Without extras, both ids stay 0 and selectTime stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            selectTime = bundle.getString("Select_Time");
            outputModuleId = bundle.getInt("outputModuleId");
            triggerId = bundle.getInt("TriggerID");
            outputModuleType = bundle.getBoolean("outputModuleType");
        }

        viewModel = ViewModelProviders.of(this, new ViewModelFactory(getApplication()))
                .get(OutputDelaySettingViewModel.class);

        initTitleBar();
        observeViewModel();
        // Runs after observeViewModel, so the observers are already registered when this load
        // reports its result.
        viewModel.loadDelaySettings(outputModuleId, triggerId, outputModuleType, selectTime);
    }

    @Override
    protected void onDestroy() {
        // The dialog comes from getInstance() and was given a listener that refers to this
        // activity, so release() is called on it when this screen ends.
        InputDelayTimeDialog.getInstance().release();
        super.onDestroy();
        viewModel.clearDisposables();
    }

    /**
     * 初始化标题栏控件
     */
    private void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_isah_kSetOutputDuration);
        titleBar.setRightVisible(false);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        timeListView = findViewById(R.id.timelistView);
    }

    /**
     * 监听ViewModel
     */
    private void observeViewModel() {
        viewModel.getDelayResult().observe(this, new Observer<Event<Resource<Integer>>>() {
            @Override
            public void onChanged(@Nullable Event<Resource<Integer>> wrapper) {
                // Null content is ignored, so such a delivery neither rebuilds the list nor saves
                // anything.
                Resource<Integer> result = wrapper.getContentIfNotHandled();
                if (result == null) {
                    return;
                }

                // Only SUCCESS is acted on; during loading or after an error the list stays
                // without an adapter and cannot be tapped.
                if (result.getStatus() == Status.SUCCESS) {
                    // The count and order of these options must match the position-to-seconds
                    // tables in showTimeList, or a tap saves a value other than the label shown.
                    ArrayList<String> list = viewModel.getDurationOptions();
                    showTimeList(result.getData(), list);
                }
            }
        });

        viewModel.getSaveResult().observe(this, new Observer<Event<Resource<Boolean>>>() {
            @Override
            public void onChanged(@Nullable Event<Resource<Boolean>> wrapper) {
                Resource<Boolean> result = wrapper.getContentIfNotHandled();
                if (result == null) {
                    return;
                }

                Status status = result.getStatus();
                // LOADING shows a progress dialog, SUCCESS returns the saved value to the caller,
                // and ERROR keeps the screen open so another value can be picked.
                if (status == Status.LOADING) {
                    showLoading(R.string.business_isah_kModifying);
                } else if (status == Status.SUCCESS) {
                    // delayTime still holds the value passed to saveDelay, so that value is what
                    // the caller receives.
                    finishWithResult();
                    dismissLoading4();
                } else if (status == Status.ERROR) {
                    dismissLoading4();
                    showErrorToast(titleBar, result.getErrorMessage());
                }
            }
        });
    }

    /**
     * 显示输出持续时间列表
     *
     * @param currentDelay 当前时长
     * @param timeOptions  待选列表
     */
    private void showTimeList(int currentDelay, List<String> timeOptions) {
        TimeSelectAdapter adapter = new TimeSelectAdapter(currentDelay, timeOptions, getApplicationContext());
        timeListView.setAdapter(adapter);
        timeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When getDurationEnable() is true, the list has an extra first row that saves 0
                // seconds, which shifts every later option down by one. For example, row 3 saves
                // 30 s in this branch but 60 s in the other.
                if (viewModel.getDurationEnable()) {
                    switch (position) {
                        case 0:
                            delayTime = 0;
                            break;
                        case 1:
                            delayTime = 5;
                            break;
                        case 2:
                            delayTime = 10;
                            break;
                        case 3:
                            delayTime = 30;
                            break;
                        case 4:
                            delayTime = 60;
                            break;
                        case 5:
                            delayTime = 90;
                            break;
                        case 6:
                            delayTime = 120;
                            break;
                        case 7:
                            delayTime = 240;
                            break;
                        case 8:
                            // This row only opens the custom-value dialog; the save happens later
                            // in the dialog's listener.
                            showInputDelayDialog();
                            break;
                        default:
                            break;
                    }

                    // No save for the dialog row, because delayTime has not been set yet and still
                    // holds the previous choice.
                    if (position != 8) {
                        saveDelayTime();
                    }
                } else {
                    switch (position) {
                        case 0:
                            delayTime = 5;
                            break;
                        case 1:
                            delayTime = 10;
                            break;
                        case 2:
                            delayTime = 30;
                            break;
                        case 3:
                            delayTime = 60;
                            break;
                        case 4:
                            delayTime = 90;
                            break;
                        case 5:
                            delayTime = 120;
                            break;
                        case 6:
                            delayTime = 240;
                            break;
                        case 7:
                            showInputDelayDialog();
                            break;
                        default:
                            break;
                    }

                    // The same rule for the shorter list, where the dialog row is 7.
                    if (position != 7) {
                        saveDelayTime();
                    }
                }
            }
        });
    }

    /**
     * 显示输出持续时间输入框
     */
    private void showInputDelayDialog() {
        // The limits are set before the dialog is shown. The listener then writes the entered
        // seconds into delayTime and takes the same save path as a list tap.
        prepareInputDelayDialog();
        InputDelayTimeDialog.getInstance().show(this);
        InputDelayTimeDialog.getInstance().setOnInputDelayTimeFinishedListener(new InputDelayTimeDialog.OnInputDelayTimeFinishedListener() {
            @Override
            public void onDelayTimeFinished(int delaySeconds) {
                delayTime = delaySeconds;
                saveDelayTime();
            }
        });
    }

    /**
     * 输出持续时间输入框数据准备
     */
    private void prepareInputDelayDialog() {
        InputDelayTimeDialog.getInstance().setLimitEnabled(false);
        // The bounds are read from the view model each time the dialog opens, so they follow
        // whatever that view model has loaded.
        InputDelayTimeDialog.getInstance().setRange(viewModel.getDurationMin(), viewModel.getDurationMax());
    }

    /**
     * 保存输出时间
     */
    private void saveDelayTime() {
        // The outcome is reported through the getSaveResult() observer, not returned here.
        viewModel.saveDelay(delayTime);
    }

    /**
     * 保存成功后,携带时间数据结束页面
     */
    private void finishWithResult() {
        Intent i = new Intent();
        Bundle bundle = new Bundle();
        // Returned as an int number of seconds, under the same key the caller used for the display
        // text. OutputDetailActivity reads it with getIntExtra and shows 0 as the on/off label.
        bundle.putInt("Select_Time", delayTime);
        i.putExtras(bundle);
        setResult(RESULT_OK, i);
        finish();
    }
}
