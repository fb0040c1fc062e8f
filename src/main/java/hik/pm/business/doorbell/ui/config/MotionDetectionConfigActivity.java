/*
 * Lets the user pick motion-detection cells on a grid and set a sensitivity slider for one device.
 * A 395-entry Boolean list is built here and handed to the grid adapter as the same object, so
 * select-all, single toggles and loaded positions all change one shared list. onCreate reads the
 * device serial and passes it with the preview window to the presenter through execute, then asks
 * for sensitivity. When showSensitivityLevels delivers positions, they are written into the list
 * and pushed to the adapter. Every change recounts the selected cells for the label. Back and the
 * title-bar arrow both leave through exit.
 */
package hik.pm.business.doorbell.ui.config;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import hik.pm.business.doorbell.R;
import hik.pm.business.doorbell.presenter.config.IMotionDetectionConfigContract;
import hik.pm.business.doorbell.presenter.config.MotionDetectionConfigPresenter;
import hik.pm.business.visualintercom.ui.main.CustomGridView;
import hik.pm.business.doorbell.util.BaseActivity;
import hik.pm.tool.utils.LogUtil;
import hik.pm.widget.augustus.window.display.view.AugustusWindowDisplay;
import hik.pm.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class MotionDetectionConfigActivity extends BaseActivity implements View.OnClickListener, IMotionDetectionConfigContract.IMotionDetectionConfigView {
    /**
     * Both this view and saveButton use the activity as click listener, and onClick tells them
     * apart by identity.
     */
    private View selectAllView;
    private TextView selectNumber;
    private AugustusWindowDisplay areaWindow;
    private CustomGridView areaGrid;
    private SeekBar sensitivitySeekBar;
    private TextView sensitivityValue;
    private Button saveButton;

    private IMotionDetectionConfigContract.IMotionDetectionConfigPresenter presenter;
    private MotionDetectionGridViewAdapter gridAdapter;
    /**
     * One entry per grid cell, with the index equal to the grid position. The adapter holds this
     * same list, so a change made through either one is seen by both.
     */
    private List<Boolean> selectedStates;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.business_doorbell_activity_motion_detection_config, null);
        setContentView(v);

        // Filled before initViews because the adapter is built there from this list. Without it
        // the adapter would be given null.
        selectedStates = new ArrayList<>();
        for (int i = 0; i < 395; i++) {
            selectedStates.add(false);
        }

        // Must run before the presenter is set up, because areaWindow is only assigned here and is
        // passed in params.
        initViews();
        // Presenter
        String deviceSerial = getIntent().getExtras().getString("DEVICE_SERIAL");
        // The launching intent must carry extras, and the serial is read under the key
        // DEVICE_SERIAL.
        presenter = new MotionDetectionConfigPresenter(this);
        // Order matters to the receiver: the serial comes first, then the preview window, packed
        // as a plain Object array.
        Object[] params = {deviceSerial, areaWindow};
        presenter.execute(params);
        presenter.loadSensitivity();
        presenter.saveSensitivity();
    }

    @Override
    protected void onContentViewSet() {
        // titleBar is not declared in this class, so this assigns the field inherited through
        // BaseActivity.
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_doorbell_kMotionDetection);
        titleBar.setLeftIcon(R.drawable.business_doorbell_headbar_back_btn_selector);
        titleBar.setRightVisible(false);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Identity checks against the stored views, so only these two registered views are
        // handled.
        if (view == selectAllView) {
            gridAdapter.selectAll();
            // Recounts by scanning every state after select-all, which gives 395 for the list
            // built in onCreate.
            final int count = gridAdapter.countSelected();
            selectNumber.setText(String.format(getString(R.string.business_doorbell_kSelectDetectionAreaNumber), count));
        } else if (view == saveButton) {
            // 获取选中的区域
            getSelectedPositions();
            // 获取 sensitivity
            sensitivitySeekBar.getProgress();
        }
    }

    private void initViews() {
        // 全选区域
        selectAllView = findViewById(R.id.select_all);
        selectAllView.setOnClickListener(this);
        // 选中区域个数
        selectNumber = (TextView) findViewById(R.id.select_number);
        // Starts at 0 because every state is created false.
        selectNumber.setText(String.format(getString(R.string.business_doorbell_kSelectDetectionAreaNumber), 0));
        // 预览通道
        areaWindow = (AugustusWindowDisplay) findViewById(R.id.area_window);
        // 选择窗口
        final FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl);
        areaGrid = (CustomGridView) findViewById(R.id.area_grid);
        // The listener removes itself on the first layout pass, so it runs once and logs the
        // container height that the adapter later uses for row sizes.
        frameLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                frameLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LogUtil.log("" + frameLayout.getHeight());
            }
        });
        // The frame is passed so that each grid row can be sized from its height.
        gridAdapter = new MotionDetectionGridViewAdapter(this, selectedStates, frameLayout);
        areaGrid.setAdapter(gridAdapter);
        // Toggling a cell changes the shared list and refreshes selectNumber, as select-all and
        // loaded data do.
        areaGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long l) {
                gridAdapter.toggle(position);
                final int count = gridAdapter.countSelected();
                selectNumber.setText(String.format(getString(R.string.business_doorbell_kSelectDetectionAreaNumber), count));
            }
        });

        // 灵敏度配置
        sensitivitySeekBar = (SeekBar) findViewById(R.id.sensitivity_seekbar);
        // The slider and its label both start at 0, and sensitivityListener keeps them in step
        // after that.
        sensitivitySeekBar.setProgress(0);
        sensitivitySeekBar.setOnSeekBarChangeListener(sensitivityListener);
        sensitivityValue = (TextView) findViewById(R.id.sensitivity_value);
        sensitivityValue.setText("0");
        // 保存按钮
        saveButton = (Button) findViewById(R.id.save_btn);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void showSaveSucceed() {

    }

    @Override
    public void showSensitivityLevels(List<Integer> selectedPositions) {
        // markSelected returns selectedStates itself. replaceStates copies it before clearing, so
        // handing over the shared list keeps its contents.
        final List<Boolean> states = markSelected(selectedPositions);
        gridAdapter.replaceStates(states);
        final int count = gridAdapter.countSelected();
        selectNumber.setText(String.format(getString(R.string.business_doorbell_kSelectDetectionAreaNumber), count));
        sensitivitySeekBar.setOnSeekBarChangeListener(sensitivityListener);
    }

    /**
     * Mirrors every progress change into sensitivityValue, whether it comes from a drag or from
     * setProgress.
     */
    private SeekBar.OnSeekBarChangeListener sensitivityListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            sensitivityValue.setText(String.valueOf(progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    @Override
    public void onBackPressed() {
        exit();
    }

    /**
     * 根据位置标记哪些item被选中
     * @param selectedPositions 被选中的位置列表
     * @return  刷新过的被选状态列表
     */
    private List<Boolean> markSelected(List<Integer> selectedPositions) {
        // Each position must lie in 0..394, or set throws IndexOutOfBoundsException. Entries are
        // only set to true, so cells already selected stay selected, and a repeated position has
        // no further effect.
        for (int position : selectedPositions) {
            selectedStates.set(position, true);
        }
        return selectedStates;
    }

    /**
     * 获取选中的区域
     * @return  包含所有被选中区域位置的列表
     */
    private List<Integer> getSelectedPositions() {
        // Scans in index order, so the result is ascending. For example, true at 3 and 7 gives [3,
        // 7].
        List<Integer> selectedPositions = new ArrayList<>();
        for (int i = 0; i < selectedStates.size(); i++) {
            if (selectedStates.get(i)) {
                selectedPositions.add(i);
            }
        }
        return selectedPositions;
    }

    private void exit() {
        // presenter.start runs before finish on every exit path.
        presenter.start();
        finish();
    }
}
