/*
 * Lists the output linkage types for one output and lets the user pick one. The output identifiers
 * are read from the same three extras the settings screen sends. The views are set up first,
 * because the observer writes into listView, then the view model's linkage LiveData is observed,
 * and only then is the load started. A successful load fills the list from the view model's
 * descriptions, with the loaded integer as the highlighted row. A tap hands the row position to
 * the view model.
 */
package hik.pm.business.isapialarmhost.view.expanddevice;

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
import hik.pm.business.isapialarmhost.viewmodel.expanddevice.OutputTypeSettingViewModel;
import hik.pm.widget.titlebar.TitleBar;

import java.util.List;

public class OutputTypeSettingActivity extends BaseActivity{

    private OutputTypeSettingViewModel viewModel;

    private TitleBar titleBar;
    private ListView listView;

    private int outputModuleId;
    private int triggerId;
    private boolean outputModuleType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_isah_activity_areatypeselect);

        // The flag stays true only when there are no extras, because getBoolean returns false for
        // a missing key in an existing bundle.
        outputModuleType = true;
        //获取传递过来的数据
        Bundle bundle= getIntent().getExtras();
        if (bundle!=null){
            outputModuleId = bundle.getInt("outputModuleId");
            triggerId = bundle.getInt("TriggerID");
            outputModuleType = bundle.getBoolean("outputModuleType");
        }
        viewModel = ViewModelProviders.of(this).get(OutputTypeSettingViewModel.class);

        // init view
        initViews();

        // observe data from viewmodel
        observeViewModel();

        //get data
        viewModel.loadOutput(outputModuleId, triggerId, outputModuleType);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel.clearDisposables();
    }

    private void observeViewModel() {

        viewModel.getLinkageLiveData().observe(this, new Observer<Event<Resource<Integer>>>() {
            @Override
            public void onChanged(@Nullable Event<Resource<Integer>> resourceEvent) {

                // When the event gives no content, the callback does nothing.
                Resource<Integer> resource = resourceEvent.getContentIfNotHandled();
                if (resource == null){
                    return;
                }

                // Only SUCCESS rebuilds the list; loading and error states leave the current list
                // as it is.
                if (resource.getStatus() == Status.SUCCESS){

                    List<String> linkageList = viewModel.getLinkageDescList();
                    // The adapter takes an array, so the descriptions are copied in order; three
                    // descriptions give an array of length 3.
                    String[] linkageTitles = new String[linkageList.size()];
                    for (int i = 0; i < linkageList.size(); i++){
                        linkageTitles[i] = linkageList.get(i);
                    }

                    // The loaded integer takes the adapter's selected-position argument, the same
                    // place OutputTypeSelectView passes its selectedIndex.
                    AreaTypeSelectAdapter adapter = new AreaTypeSelectAdapter(resource.getData(),linkageTitles,getApplicationContext());
                    listView.setAdapter(adapter);
                }
            }
        });
    }

    private void initViews() {
        // init titlebar
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_isah_kSelectOutputType);
        titleBar.setRightVisible(false);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without calling setResult here.
                finish();
            }
        });

        listView = (ListView)findViewById(R.id.areatypelistView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The raw row position is passed on, and the screen stays open after the
                // selection.
                viewModel.selectLinkage(i);
            }
        });
    }

}
