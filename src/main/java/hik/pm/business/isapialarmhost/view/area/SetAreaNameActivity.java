/*
 * Lets the user rename an area of a device and returns the new name to the caller. The device
 * serial and area number from the intent reach the view model through the factory. The field is
 * prefilled with the view model's current name, and confirm sends the trimmed text to rename. The
 * view model's rename result drives the screen: loading shows a spinner, an error shows a toast
 * under the title bar, and success shows a toast, then a second later sets the result and
 * finishes.
 */
package hik.pm.business.isapialarmhost.view.area;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import hik.pm.business.isapialarmhost.R;
import hik.pm.business.isapialarmhost.area.AreaNameSettingBinding;
import hik.pm.business.isapialarmhost.common.BaseActivity;
import hik.pm.business.isapialarmhost.common.InputTextWatcher;
import hik.pm.business.isapialarmhost.common.MaxByteLengthFilter;
import hik.pm.business.isapialarmhost.viewmodel.Event;
import hik.pm.business.isapialarmhost.viewmodel.Resource;
import hik.pm.business.isapialarmhost.viewmodel.Status;
import hik.pm.business.isapialarmhost.viewmodel.ViewModelFactory;
import hik.pm.business.isapialarmhost.viewmodel.area.AreaNameSettingViewModel;
import hik.pm.tool.utils.ToastUtil;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.text.edittext.ResetEditText;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class SetAreaNameActivity extends BaseActivity implements View.OnClickListener {
    private String deviceSerial;
    private int areaNo;
    private ResetEditText nameEdit;
    private Button confirmButton;
    private Handler handler = new Handler();

    /**
     * Passed to nameFilter in onCreate. The filter's callback shows the text-too-long toast.
     */
    private String charsetName = "GB2312";
    private MaxByteLengthFilter nameFilter = new MaxByteLengthFilter(32, new MaxByteLengthFilter.OnTextFilteredListener() {
        @Override
        public void onTextFiltered(CharSequence source, CharSequence before) {
            ToastUtil.show(SetAreaNameActivity.this, R.string.business_isah_kErrorTextTooLong);
        }
    });

    private AreaNameSettingViewModel viewModel;
    private AreaNameSettingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceSerial = getIntent().getStringExtra("deviceSerial");
        // areaNo defaults to -1 when the extra is missing. Both values reach the view model only
        // through the arguments map below.
        areaNo = getIntent().getIntExtra("areaNo", -1);
        binding = DataBindingUtil.setContentView(this, R.layout.business_isah_set_name_activity);
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("deviceSerial", deviceSerial);
        arguments.put("areaNo",areaNo);
        ViewModelFactory factory = new ViewModelFactory(arguments);
        this.viewModel = ViewModelProviders.of(this, factory).get(AreaNameSettingViewModel.class);
        binding.setViewModel(this.viewModel);

        nameFilter.setCharsetName(charsetName);

        initViews();
        this.observeModifyResult();
    }

    private void initViews() {
        // The name is refreshed before zoneName is read below, so the field and the watcher start
        // from the view model's current name. requireNonNull throws if that name is null.
        this.viewModel.refreshZoneName();
        binding.titleBar.setTitleRes(R.string.business_isah_kModifyName);
        binding.titleBar.setRightVisible(false);
        binding.titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirmButton = binding.setNameButton;
        nameEdit = binding.nameEdit;
        nameEdit.setText(this.viewModel.zoneName.get());
        Editable etext = nameEdit.getText();
        // Puts the caret at the end of the prefilled name.
        nameEdit.setSelection(etext.length());
        InputTextWatcher name_textWatcher = new InputTextWatcher(
                this,
                Objects.requireNonNull(this.viewModel.zoneName.get()),
                nameEdit,
                confirmButton);
        nameEdit.addTextChangedListener(name_textWatcher);
        nameEdit.requestFocus();
        // Confirm starts disabled even though the field is prefilled. The watcher above was handed
        // this button and the starting name.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(this);
    }

    private void observeModifyResult() {
        this.viewModel.renameResult.observe(this, new Observer<Event<Resource<Boolean>>>() {
            @Override
            public void onChanged(@Nullable Event<Resource<Boolean>> event) {
                // Each event is read once; content that was already handled comes back null and is
                // ignored.
                final Resource<Boolean> resource = event.getContentIfNotHandled();
                if (null == resource) return;
                Status status = resource.getStatus();
                if (status == Status.LOADING) {
                    showLoading(R.string.business_isah_kModifying);
                } else if (status == Status.SUCCESS) {
                    dismissLoading4();
                    final SweetToast toast = new SuccessSweetToast(SetAreaNameActivity.this)
                            .setTitle(getString(R.string.business_isah_kModifySucceed))
                            .enableDefaultTimeout();
                    toast.show();
                    // The 1000 ms delay lets the success toast show before the result is set and
                    // the screen finishes. returnNameResult reads the field at that moment.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (toast.isShowing()) toast.dismiss();
                            returnNameResult();
                            finish();
                        }
                    }, 1000);
                } else if (status == Status.ERROR) {
                    dismissLoading4();
                    SetAreaNameActivity.this.showErrorToast(binding.titleBar, resource.getErrorMessage());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the loading dialog and the view model's disposables along with the activity.
        super.releaseLoading();
        this.viewModel.clearDisposables();
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            final String name = nameEdit.getText().toString().trim();
            this.viewModel.rename(name);
        }
    }

    private void returnNameResult() {
        // The caller gets the trimmed field text under the name extra, with RESULT_OK.
        String mAreaName = nameEdit.getText().toString().trim();
        Intent intent = new Intent();
        intent.putExtra("name", mAreaName);
        setResult(RESULT_OK, intent);
    }
}
