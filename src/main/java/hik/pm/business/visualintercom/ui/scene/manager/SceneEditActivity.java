/*
 * Screen for reordering the current indoor device's scenes. It reads the scene list and icon
 * table, shows them in a vertical list driven by SceneDragAdapter, and closes when the title bar's
 * complete text is tapped. loadData must run before setupRecyclerView, because the adapter is
 * built from the fields loadData fills.
 */
package hik.pm.business.visualintercom.ui.scene.manager;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.presenter.main.smarthome.IndoorViewModel;
import hik.pm.business.visualintercom.presenter.manager.IndoorViewModelManager;
import hik.pm.business.visualintercom.presenter.scene.SceneViewModel;
import hik.pm.business.visualintercom.ui.BaseActivity;
import hik.pm.business.visualintercom.ui.adapter.DividerItemDecoration;
import hik.pm.business.visualintercom.ui.scene.add.SceneDragAdapter;
import hik.pm.service.cd.visualintercom.constant.SceneConstant;
import hik.pm.widget.titlebar.TitleBar;

import java.util.List;

/**
 * 情景管理界面，支持在编辑状态的情况下拖拽排序
 */
public class SceneEditActivity extends BaseActivity {
    private List<SceneViewModel> sceneViewModels;
    private int[] sceneTypes;//场景图标

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_visual_intercom_activity_scene_edit);

        loadData();
        setupRecyclerView();
    }

    private void loadData() {
        IndoorViewModel indoor = IndoorViewModelManager.getInstance().getCurrentIndoor();
        // The adapter is handed this same list reference, not a copy made here.
        sceneViewModels = indoor.getScenes();
        sceneTypes = SceneConstant.sceneIcons;
    }

    private void setupRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view_scene_edit);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Leaves 8 dp of spacing between rows, converted to pixels for the current screen.
        recyclerView.addItemDecoration(new DividerItemDecoration(dpToPx(8)));
        SceneDragAdapter sceneDragAdapter = new SceneDragAdapter(this, recyclerView, sceneViewModels, sceneTypes);
        recyclerView.setAdapter(sceneDragAdapter);
    }

    private int dpToPx(float dp) {
        // applyDimension multiplies dp by the screen density, and the cast truncates. For example,
        // 3 dp at density 2.75 is 8.25, which becomes 8 px.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
    @Override
    protected void onContentViewReady() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_visual_intercom_kEdit);
        // The title bar shows no left button; the right complete text finishes the screen.
        titleBar.setLeftVisible(false);
        titleBar.setRightState(1);
        titleBar.setRightTextRes(R.string.business_visual_intercom_kComplete);
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
