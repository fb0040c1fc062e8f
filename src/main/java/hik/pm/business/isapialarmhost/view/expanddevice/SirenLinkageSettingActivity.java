/*
 * Lets the user pick the output linkage for one siren from a list of descriptions supplied by
 * SirenLinkageSettingViewModel. The view model loads the siren; when the current index arrives,
 * the list is built with that row marked. Tapping a row saves that position. When the save reports
 * SUCCESS, the resulting description is returned to the caller under "outputLinkage" and the
 * screen finishes.
 */
package hik.pm.business.isapialarmhost.view.expanddevice;

import android.app.Activity;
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
import hik.pm.business.isapialarmhost.view.area.AreaTypeSelectAdapter;
import hik.pm.business.isapialarmhost.viewmodel.Event;
import hik.pm.business.isapialarmhost.viewmodel.Resource;
import hik.pm.business.isapialarmhost.viewmodel.Status;
import hik.pm.business.isapialarmhost.viewmodel.expanddevice.SirenLinkageSettingViewModel;
import hik.pm.widget.titlebar.TitleBar;

import java.util.List;

public class SirenLinkageSettingActivity extends BaseActivity {

    private TitleBar titleBar;
    private int sirenId;

    private ListView areaTypeListView;
    private SirenLinkageSettingViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_isah_activity_areatypeselect);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras, sirenId stays 0 and that value is still passed to loadSiren.
            this.sirenId = bundle.getInt("ID");
        }
        viewModel = ViewModelProviders.of(this)
                .get(SirenLinkageSettingViewModel.class);

        initViews();
        observeViewModel();
        viewModel.loadSiren(sirenId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel.clearDisposables();
    }

    private void observeViewModel() {
        // Only SUCCESS is handled for the initial index, so no spinner or error toast is shown
        // while the list loads.
        viewModel.getLinkageIndexLiveData().observe(this, new Observer<Event<Resource<Integer>>>() {
            @Override
            public void onChanged(@Nullable Event<Resource<Integer>> resourceEvent) {
                Resource<Integer> res = resourceEvent.getContentIfNotHandled();
                if (res == null) {
                    return;
                }

                Status status = res.getStatus();
                if (status == Status.SUCCESS) {
                    List<String> keys = viewModel.getLinkageDescList();
                    // Copied into an array because AreaTypeSelectAdapter takes a String array,
                    // built with the list's own order, so a row position equals the index in
                    // getLinkageDescList.
                    String[] types = new String[keys.size()];
                    for (int i = 0; i < keys.size(); i++) {
                        types[i] = keys.get(i);
                    }
                    Integer selectedPosition = res.getData();
                    // The adapter is recreated on each SUCCESS with the reported index as its
                    // marked row.
                    AreaTypeSelectAdapter areatypeadapter = new AreaTypeSelectAdapter(selectedPosition, types, getApplicationContext());
                    areaTypeListView.setAdapter(areatypeadapter);
                }
            }
        });
        viewModel.getLinkageDescLiveData().observe(this, new Observer<Event<Resource<String>>>() {
            @Override
            public void onChanged(@Nullable Event<Resource<String>> event) {
                Resource<String> result = event.getContentIfNotHandled();
                if (result == null) {
                    return;
                }

                Status status = result.getStatus();
                if (status == Status.LOADING) {
                    showLoading(R.string.business_isah_kModifying);
                } else if (status == Status.SUCCESS) {
                    // returnResult calls finish, and dismissLoading4 still runs on the finishing
                    // activity afterwards.
                    returnResult(result.getData());
                    dismissLoading4();
                } else if (status == Status.ERROR) {
                    dismissLoading4();
                    showErrorToast(titleBar, result.getErrorMessage());
                }
            }
        });
    }

    private void initViews() {
        // 初始化标题栏
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_isah_kSelectOutputType);
        titleBar.setRightVisible(false)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SirenLinkageSettingActivity.this.finish();
                    }
                });

        areaTypeListView = findViewById(R.id.areatypelistView);
        areaTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row position is sent as is; the description for the caller comes back
                // through getLinkageDescLiveData.
                viewModel.saveLinkage(position);
            }
        });
    }

    /**
     * The key "outputLinkage" must match what SirenDetailActivity reads in its request-34 branch.
     */
    private void returnResult(String description) {
        Intent retIntent = new Intent();
        retIntent.putExtra("outputLinkage", description);
        setResult(Activity.RESULT_OK, retIntent);
        this.finish();
    }
}
