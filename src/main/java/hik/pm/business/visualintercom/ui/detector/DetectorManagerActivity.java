/*
 * Lets the user choose which detector zones of the current indoor unit are selected. It reads the
 * starting zone ids from the launching intent under "DETECTOR_NUM" and lists every detector of the
 * current indoor unit with a switch per row. The same id list object is handed to the adapter and
 * edited in place as switches change. Whether the user leaves with the back key or the title-bar
 * back icon, the list is put into a result intent with result code 1 before the screen closes.
 */
package hik.pm.business.visualintercom.ui.detector;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.presenter.main.smarthome.DetectorViewModel;
import hik.pm.business.visualintercom.presenter.manager.IndoorViewModelManager;
import hik.pm.business.visualintercom.ui.BaseActivity;
import hik.pm.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 防区管理
 */

public class DetectorManagerActivity extends BaseActivity {

    private List<DetectorViewModel> detectorList;

    /**
     * Ids of the selected zones. The adapter and the check callback share this one list instance.
     * It stays null when there is no intent or the extra is absent.
     */
    private ArrayList<Integer> selectedIds;

    private DetectorManagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_visual_intercom_activity_detector_manager);
        // Must run before initRecyclerView, because the adapter is built with selectedIds.
        loadIntentData();
        initRecyclerView();
        // Needs the adapter that initRecyclerView creates, so this call must come last.
        setItemClickListener();
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            selectedIds = intent.getIntegerArrayListExtra("DETECTOR_NUM");
        }
    }

    @Override
    protected void onContentViewReady() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_visual_intercom_kDetectorManager);
        titleBar.setTitleBarBackground(R.color.title_bg);
        titleBar.setTitleTextColor(R.color.common_black);
        titleBar.setLeftIcon(R.mipmap.business_visual_intercom_headbar_back_btn);
        titleBar.setRightVisible(false);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set before finish so the caller receives the edited selection.
                saveResult();
                finish();
            }
        });
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Fills detectorList from the current indoor unit before the adapter wraps it.
        loadDetectors();
        adapter = new DetectorManagerAdapter(this, recyclerView, detectorList, selectedIds);
        recyclerView.setAdapter(adapter);
    }

    private void setItemClickListener() {
        adapter.setOnItemClickListener(new DetectorManagerAdapter.OnItemClickListener() {
            @Override
            public void onItemChecked(int id, int position, boolean isChecked) {
                // Checking id 3 adds it if absent; unchecking id 3 removes it. Integer.valueOf
                // makes this call remove(Object) rather than remove(int index), so the value 3 is
                // removed and not the element at index 3.
                if (isChecked && !selectedIds.contains(id)) {
                    selectedIds.add(id);
                } else if (selectedIds.contains(id)) {
                    selectedIds.remove(Integer.valueOf(id));
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        saveResult();
        super.onBackPressed();
    }

    private void saveResult() {
        Intent intent = new Intent();
        intent.putIntegerArrayListExtra("DETECTOR_NUM", selectedIds);
        // Result code 1 carries the same list object that the switches edited.
        setResult(1, intent);
    }

    /**
     * 加载防区列表
     */
    private void loadDetectors() {
        detectorList = IndoorViewModelManager.getInstance().getCurrentIndoor().getDetectors();
    }
}
