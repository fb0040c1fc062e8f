/*
 * Screen that lists the video channels that can be linked to an alarm zone and links the one the
 * user taps. onCreate takes the device serial and zone number from the intent and creates the view
 * model with them. It then sets up the title bar, list click and placeholder images, registers
 * observers and asks for the channel list. When the list loads, a new adapter is bound. A tap
 * passes the chosen item to the view model, whose request states show a loading dialog, a success
 * toast or an error toast. Once the success toast closes, the activity finishes with RESULT_OK.
 */
package hik.pm.business.isapialarmhost.view.area;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.area.AreaAssociateChannelBinding;
import hik.pm.business.isapialarmhost.common.BaseActivity;
import hik.pm.business.isapialarmhost.viewmodel.Event;
import hik.pm.business.isapialarmhost.viewmodel.Resource;
import hik.pm.business.isapialarmhost.viewmodel.Status;
import hik.pm.business.isapialarmhost.viewmodel.ViewModelFactory;
import hik.pm.business.isapialarmhost.viewmodel.area.AreaAssociateChannelViewModel;
import hik.pm.business.isapialarmhost.viewmodel.area.ChannelSelectItem;
import hik.pm.service.ezviz.image.capturer.ImageCapturer;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssociatedChannelSelectActivity extends BaseActivity {
    private String                      deviceSerial;
    private int                         areaNo;
    private AreaAssociateChannelViewModel   viewModel;
    /**
     * Stays null until the channel list has loaded; rows exist to be tapped only after
     * showChannels binds it, which is what lets the click handler read it.
     */
    private AssociatedChannelAdapter    adapter;

    private AreaAssociateChannelBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_isah_activity_associatedchannel_select);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            deviceSerial = intent.getStringExtra("deviceSerial");
            areaNo = bundle.getInt("areaNo");
        }

        binding = DataBindingUtil.setContentView(this,R.layout.business_isah_activity_associatedchannel_select);

        // These are the same keys the zone type screens use; without extras the serial is null and
        // the zone number 0.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial",deviceSerial);
        params.put("areaNo",areaNo);
        viewModel = ViewModelProviders.of(this,new ViewModelFactory(params)).get(AreaAssociateChannelViewModel.class);

        // Both observers are attached before loadChannels starts the request for the channel list.
        initViews();
        observeViewModel();
        loadChannels();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        super.releaseLoading();
        viewModel.clearDisposables();
    }

    private void initViews() {
        binding.titleBar.setTitleRes(R.string.business_isah_kSelectChannel).setRightVisible(false).setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.channelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter bound by the latest successful load, so its
                // position matches the row on screen.
                ChannelSelectItem selectItem = (ChannelSelectItem) adapter.getItem(position);
                viewModel.associateChannel(selectItem);
            }
        });


        // ImageCapturer is reached through a shared instance, so these placeholder images are set
        // before any row asks it for a snapshot.
        ImageCapturer.getInstance().setCameraImageResId(R.mipmap.business_isah_service_ei_camera);
        ImageCapturer.getInstance().setEncryptImageResId(R.mipmap.business_isah_service_ei_encrypt);
    }

    private void observeViewModel() {
        // 监听加载可选通道结果
        viewModel.channelItems.observe(this, new Observer<Event<Resource<List<ChannelSelectItem>>>>() {
            @Override
            public void onChanged(@Nullable Event<Resource<List<ChannelSelectItem>>> listResource) {
                Resource<List<ChannelSelectItem>> resource = listResource.getContentIfNotHandled();

                if (resource == null) {
                    return;
                }

                Status status = resource.getStatus();

                // Only SUCCESS is handled for the channel list; its loading and error states show
                // nothing on this screen.
                if (status == Status.SUCCESS) {
                    showChannels(resource.getData());
                }
            }
        });

        // 监听保存关联通道是否成功
        viewModel.associateResult.observe(this, new Observer<Event<Resource<Boolean>>>() {
            @Override
            public void onChanged(@Nullable Event<Resource<Boolean>> booleanResource) {
                Resource<Boolean> resource = booleanResource.getContentIfNotHandled();
                if (resource == null) {
                    return;
                }
                Status status = resource.getStatus();
                if (status == Status.LOADING) {
                    // 加载状态
                    showLoading(R.string.business_isah_kModifying);
                } else if (status == Status.SUCCESS) {
                    // 加载完成状态
                    dismissLoading4();
                    // The toast closes itself after 1000 ms, and its dismiss listener returns the
                    // result, so the activity ends only after the toast has gone.
                    SweetToast successSweetToast = new SuccessSweetToast(AssociatedChannelSelectActivity.this).setTitleRes(R.string.business_isah_kSaveSucceed).setTimeout(1000L);
                    successSweetToast.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            returnResult();
                        }
                    });
                    successSweetToast.show();

                } else if (status == Status.ERROR) {
                    // 加载完成状态
                    dismissLoading4();
                    // 加载失败状态,显示错误提示
                    showErrorToast(binding.titleBar, resource.getErrorMessage());
                }
            }
        });
    }

    private void loadChannels() {
        viewModel.loadChannelItems();
    }

    /**
     * Each successful load replaces the adapter with a new one instead of updating the old one.
     */
    private void showChannels(List<ChannelSelectItem> channelItems) {
        adapter = new AssociatedChannelAdapter(this, channelItems);
        binding.setAssociatedChannelAdapter(adapter);
    }

    private void returnResult() {
        Intent intent = new Intent();
        // The intent carries no extras; RESULT_OK alone tells the caller that the link was saved.
        setResult(RESULT_OK, intent);
        finish();
    }
}
