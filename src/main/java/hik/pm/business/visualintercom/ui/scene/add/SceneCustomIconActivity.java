/*
 * Shows a two-column grid of eight fixed scene icons and returns the position the user taps. The
 * starting selection comes from the "selectedPosition" extra, which is -1 when absent, and is
 * passed to CustomIconAdapter. A tap hides the previous highlight, shows the highlight on the
 * tapped cell, and finishes right away with the tapped position under the same extra key. The
 * result code set is RESULT_CANCELED, so the caller must read the extra rather than expect
 * RESULT_OK.
 */
package hik.pm.business.visualintercom.ui.scene.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hik.pm.business.visualintercom.R;
import hik.pm.business.visualintercom.ui.BaseActivity;
import hik.pm.business.visualintercom.ui.adapter.BaseRecyclerHolder;
import hik.pm.business.visualintercom.ui.adapter.DefaultAdapter;
import hik.pm.business.visualintercom.ui.adapter.GridItemDecoration;
import hik.pm.widget.titlebar.TitleBar;

import java.util.Arrays;
import java.util.List;

/**
 * 场景自定义图标界面
 */

public class SceneCustomIconActivity extends BaseActivity {

    /**
     * The list order defines the positions sent back to the caller.
     */
    private List<Integer> iconIds;
    private RecyclerView recyclerView;
    /**
     * -1 means no icon is selected yet.
     */
    private int selectedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_visual_intercom_activity_scene_custom_icon);


        Intent intent = getIntent();
        if (intent != null) {
            // Read before initRecyclerView, because the adapter is built with this value.
            selectedPosition = intent.getIntExtra("selectedPosition", -1);
        }
        initIconList();
        initRecyclerView();
    }

    @Override
    protected void onContentViewReady() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleBarBackground(R.color.title_bg);
        titleBar.setTitleTextColor(R.color.common_black);
        titleBar.setTitleRes(R.string.business_visual_intercom_kCustomSceneIcon);
        titleBar.setLeftIcon(R.mipmap.business_visual_intercom_headbar_back_btn);
        titleBar.setRightVisible(false);

        // Back finishes without setting a result, so the caller receives no data intent.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initIconList() {
        // A fixed-size list whose order gives each icon's position, from 0 to 7.
        iconIds = Arrays.asList(
                R.mipmap.business_visual_intercom_scene_home,
                R.mipmap.business_visual_intercom_scene_leave,
                R.mipmap.business_visual_intercom_scene_sleep,
                R.mipmap.business_visual_intercom_scene_all_on,
                R.mipmap.business_visual_intercom_scene_all_off,
                R.mipmap.business_visual_intercom_scene_video,
                R.mipmap.business_visual_intercom_scene_visit,
                R.mipmap.business_visual_intercom_scene_all_self
        );
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.scene_icon_recycler);
        // Two columns, so the eight icons form four rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridItemDecoration(20));
        final CustomIconAdapter adapter = new CustomIconAdapter(this, iconIds, selectedPosition);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new DefaultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, BaseRecyclerHolder holder, Object data, int position) {
                // Compares each child's index inside the RecyclerView with the stored selection
                // and hides the highlight of that child.
                int visibleCount = recyclerView.getChildCount();
                for (int i = 0; i < visibleCount; i++) {
                    View totalView = recyclerView.getChildAt(i);
                    if (selectedPosition == i) {
                        View backView = totalView.findViewById(R.id.choice_rl);
                        backView.setVisibility(View.INVISIBLE);
                    }
                }
                //选中图标状态
                ImageView choiceImage = (ImageView) holder.getView(R.id.choice_iv);
                RelativeLayout backView = (RelativeLayout) holder.getView(R.id.choice_rl);
                backView.setVisibility(View.VISIBLE);
                choiceImage.setVisibility(View.VISIBLE);
                // The activity finishes right after the highlight is shown. The selectedPosition
                // field is not updated.
                finishWithResult(position);
            }
        });
    }

    /**
     * The parameter shadows the field; the tapped position is what gets returned.
     */
    private void finishWithResult(int selectedPosition) {
        Intent intent = new Intent();
        intent.putExtra("selectedPosition", selectedPosition);
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }
}
