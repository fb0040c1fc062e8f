/*
 * Scene settings screen for the current indoor device. It lists the scenes, plus an optional
 * trailing add row, opens the scene builder to add or edit, deletes after confirmation and reloads
 * on pull to refresh. Data flows from the current indoor model into one list that the adapter
 * reads, and presenter callbacks refill that list and notify the adapter. onCreate keeps the order
 * initData, initPresenter, initView: setPresenter reads the indoor model that initData fills, and
 * initView uses the presenter, which is assigned only in setPresenter. Successful deletes, reloads
 * and builder results set RESULT_OK so the caller can refresh.
 */
package hik.pm.business.visualintercom.ui.scene.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.common.view.MySwipeRefreshLayout;
import hik.pm.business.visualintercom.presenter.main.smarthome.IndoorViewModel;
import hik.pm.business.visualintercom.presenter.manager.IndoorViewModelManager;
import hik.pm.business.visualintercom.presenter.scene.ISceneManagerContract;
import hik.pm.business.visualintercom.presenter.scene.SceneManagerPresenter;
import hik.pm.business.visualintercom.presenter.scene.SceneViewModel;
import hik.pm.business.visualintercom.ui.BaseActivity;
import hik.pm.business.visualintercom.ui.adapter.DividerItemDecoration;
import hik.pm.business.visualintercom.ui.scene.add.NewBuildSceneActivity;
import hik.pm.service.cd.visualintercom.constant.SceneConstant;
import hik.pm.tool.utils.CheckUtil;
import hik.pm.widget.CommonDialog;
import hik.pm.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class SceneManagerActivity extends BaseActivity implements ISceneManagerContract.ISceneManagerView {
    /**
     * The adapter keeps this same list object, so updates use clear and addAll on it followed by
     * notifyDataSetChanged, rather than assigning a new list.
     */
    private List<SceneViewModel> sceneViewModels = new ArrayList<>();
    private SceneManagerAdapter sceneAdapter;
    private String deviceSerial;

    private IndoorViewModel indoorViewModel;
    private ISceneManagerContract.ISceneManagerPresenter presenter;

    private int[] sceneTypes;//场景图标
    private MySwipeRefreshLayout swipeRefreshLayout;

    /**
     * Request code for the builder screen; onActivityResult acts only on results that carry it.
     */
    private final int requestCode = 0X0;
    private final String EDIT_SCENE_TYPE = "edit_scene_type";
    private final String  ADD_SCENE_TYPE = "add_scene_type";
    /**
     * Remembers whether the last builder launch was an add or an edit, because the result callback
     * does not carry it.
     */
    private String sceneType = ADD_SCENE_TYPE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_visual_intercom_activity_scene_setting);

        Intent intent = getIntent();
        if (intent != null) {
            // getExtras is read without its own null check, so a non-null launching intent is
            // expected to carry extras.
            deviceSerial = intent.getExtras().getString("DEVICE_SERIAL");
        }

        initData();
        initPresenter();
        initView();
    }

    private void initData() {
        indoorViewModel = IndoorViewModelManager.getInstance().getCurrentIndoor();
        sceneViewModels = indoorViewModel.getScenes();
        sceneTypes = SceneConstant.sceneIcons;
    }

    private void initPresenter() {
        // The presenter is not stored from this call; the field is filled in setPresenter, which
        // must have run before initView reads it.
        new SceneManagerPresenter(this);
    }

    private void initView() {
        swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view_scene);


        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new DividerItemDecoration(1,
                this.getResources().getColor(R.color.grid_divider_item)));

        // Whether the add row exists is decided once here, from isSceneListEmpty; later reloads do
        // not change it.
        sceneAdapter = new SceneManagerAdapter(this, recyclerView, sceneViewModels, sceneTypes, presenter.isSceneListEmpty());
        recyclerView.setAdapter(sceneAdapter);
        sceneAdapter.setItemClickListener(new SceneManagerAdapter.SceneManagerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The add row sits just after the scenes. With three scenes, positions 0 to 2 edit
                // a scene, and position 3 opens the builder in add mode with position 0.
                if(position == sceneViewModels.size()) {//添加场景，增加一个额外的item，情景的数量
                    startSceneBuild(0, ADD_SCENE_TYPE);
                } else {
                    if(sceneViewModels.get(position) != null) {
                        editScene(position);
                    }
                }
            }

            @Override
            public void onItemLongClick(final int position) {
                // The confirm dialog opens only when isSceneListEmpty returns true; otherwise a
                // long press does nothing.
                if (presenter.isSceneListEmpty()) {
                    final CommonDialog dialog = new CommonDialog(SceneManagerActivity.this)
                            .setDetailText(R.string.business_visual_intercom_kConfirmDelete)
                            .setConfirmText(R.string.business_visual_intercom_kDelete);
                    dialog.setOnConfirmListener(new CommonDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // The position is captured when the dialog opens, and the scene id is
                            // looked up from the list as it stands at confirm time.
                            presenter.deleteScene(sceneViewModels.get(position).getSceneId());
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadSceneList();
            }
        });
    }

    /**
     * Passes the position as pos and the mode string as SCENETYPE to NewBuildSceneActivity, and
     * records the mode for onActivityResult.
     */
    public void startSceneBuild(int position, String type) {
        sceneType = type;
        Intent intent = new Intent(this, NewBuildSceneActivity.class);
        intent.putExtra("pos", position);
        intent.putExtra("SCENETYPE", type);
        startActivityForResult(intent, requestCode);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An add reloads the list through the presenter with the spinner shown. An edit only
        // copies the indoor model's scenes back into the list.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            //场景创建成功，掉新增场景的func
            if(ADD_SCENE_TYPE.equals(sceneType)) {
                swipeRefreshLayout.setRefreshing(true);
                presenter.loadSceneList();
            } else {
                //只刷新情景的listView
                sceneViewModels.clear();
                sceneViewModels.addAll(indoorViewModel.getScenes());
                sceneAdapter.notifyDataSetChanged();
            }
            // Passes success on so the screen that opened this one can refresh too.
            setResult(RESULT_OK);
        }
    }

    @Override
    protected void onContentViewReady() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_visual_intercom_kSceneSetting);
        titleBar.setTitleBarBackground(R.color.title_bg);
        titleBar.setTitleTextColor(R.color.common_black);
        titleBar.setLeftIcon(R.mipmap.business_visual_intercom_headbar_back_btn);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightVisible(false);
    }

    @Override
    public void setPresenter(ISceneManagerContract.ISceneManagerPresenter presenter) {
        this.presenter = CheckUtil.checkNotNull(presenter);
        // Starts the presenter with the device serial read from the indoor model, so initData must
        // have run first.
        this.presenter.start(new Object[]{indoorViewModel.getDeviceSerial()});
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void showLoading(String msg) {
        super.showLoading(msg);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void showError(String error) {
        super.showError(error);
    }

    @Override
    public void showToast(String msg) {
        // Toast messages are shown through the base class's success display.
        super.showSuccess(msg);
    }

    @Override
    public void onDeleteSuccess() {
        //更新Adapter，重新加载情景列表
        sceneViewModels.clear();
        sceneViewModels.addAll(indoorViewModel.getScenes());
        sceneAdapter.notifyDataSetChanged();
        this.setResult(RESULT_OK);
        // Stops the pull-to-refresh spinner that a refresh or an add result may have started.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showErrorMessage(String msg) {
        // Stops the spinner first, so a failed load or delete does not leave it spinning.
        swipeRefreshLayout.setRefreshing(false);
        showError(msg);
    }

    @Override
    public void refreshSceneList() {
        sceneViewModels.clear();
        sceneViewModels.addAll(indoorViewModel.getScenes());
        sceneAdapter.notifyDataSetChanged();
        this.setResult(RESULT_OK);
    }

    public void editScene(int index) {
        // An edit opens the same builder in edit mode, with the scene's list index.
        startSceneBuild(index, EDIT_SCENE_TYPE);
    }



    @Override
    public Context getContext() {
        return this;
    }
}
