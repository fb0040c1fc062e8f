/*
 * Lets the user choose the siren check time as a whole number of hours from 1 to 24. The caller's
 * current value arrives as display text under "Select_Time" and is mapped to a list row to mark.
 * The siren id reaches SirenTimeSettingViewModel through the factory's parameter map. Tapping row
 * p sends p + 1 hours to setSirenTime. On SUCCESS a one-second toast is shown, and its dismissal
 * returns that number and finishes the screen.
 */
package hik.pm.business.isapialarmhost.view.expanddevice;

import android.app.Activity;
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
import hik.pm.business.isapialarmhost.area.OutTimeSettingBinding;
import hik.pm.business.isapialarmhost.common.BaseActivity;
import hik.pm.business.isapialarmhost.view.area.TimeSelectAdapter;
import hik.pm.business.isapialarmhost.viewmodel.Event;
import hik.pm.business.isapialarmhost.viewmodel.Resource;
import hik.pm.business.isapialarmhost.viewmodel.Status;
import hik.pm.business.isapialarmhost.viewmodel.ViewModelFactory;
import hik.pm.business.isapialarmhost.viewmodel.expanddevice.SirenTimeSettingViewModel;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SirenTimeSettingActivity extends BaseActivity {
    private OutTimeSettingBinding binding;
    private TimeSelectAdapter timeAdapter;
    private List<String> timeOptions;
    /**
     * Row marked when the list opens, or -1 when the incoming text is missing or not one of the
     * options.
     */
    private int initialPosition;
    private String selectedTime;
    /**
     * Hours chosen by the last tap; it is set before the request is sent and read back in
     * returnResult.
     */
    private int selectedDuration;
    private int sirenId;
    private SirenTimeSettingViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // Both extras are optional: a missing "Select_Time" leaves selectedTime null, and a
            // missing "ID" gives 0.
            selectedTime = bundle.getString("Select_Time");
            this.sirenId = bundle.getInt("ID", 0);
        }
        binding = DataBindingUtil.setContentView(this, R.layout.business_isah_activity_time_configure);
        // The raw map is the only channel through which the siren id reaches the view model; no
        // load call follows.
        Map paramsMap = new HashMap<>();
        paramsMap.put("ID", this.sirenId);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(paramsMap))
                .get(SirenTimeSettingViewModel.class);
        initTitleBar();
        // Runs before initListView because it computes initialPosition, which the adapter is built
        // with.
        initTimeOptions();
        initListView();
        observeViewModel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel.clearDisposables();
    }

    private void initTimeOptions() {
        // Row i holds the text (i + 1) + "h", so the list index and the hour count always differ
        // by one.
        timeOptions = new ArrayList<>();
        timeOptions.add("1h");
        timeOptions.add("2h");
        timeOptions.add("3h");
        timeOptions.add("4h");
        timeOptions.add("5h");
        timeOptions.add("6h");
        timeOptions.add("7h");
        timeOptions.add("8h");
        timeOptions.add("9h");
        timeOptions.add("10h");
        timeOptions.add("11h");
        timeOptions.add("12h");
        timeOptions.add("13h");
        timeOptions.add("14h");
        timeOptions.add("15h");
        timeOptions.add("16h");
        timeOptions.add("17h");
        timeOptions.add("18h");
        timeOptions.add("19h");
        timeOptions.add("20h");
        timeOptions.add("21h");
        timeOptions.add("22h");
        timeOptions.add("23h");
        timeOptions.add("24h");

        // Depends on selectedTime having been read from the extras earlier in onCreate.
        initialPosition = durationToIndex(selectedTime);
    }

    private int durationToIndex(String duration) {
        // A null duration gives -1, the same as unrecognised text, which matches no row of the
        // list.
        if (duration == null) {
            return -1;
        }
        // Each case returns its hour count minus one; for example "10h" gives 9, the row where
        // initTimeOptions placed "10h".
        switch (duration) {
            case "1h":
                return 0;
            case "2h":
                return 1;
            case "3h":
                return 2;
            case "4h":
                return 3;
            case "5h":
                return 4;
            case "6h":
                return 5;
            case "7h":
                return 6;
            case "8h":
                return 7;
            case "9h":
                return 8;
            case "10h":
                return 9;
            case "11h":
                return 10;
            case "12h":
                return 11;
            case "13h":
                return 12;
            case "14h":
                return 13;
            case "15h":
                return 14;
            case "16h":
                return 15;
            case "17h":
                return 16;
            case "18h":
                return 17;
            case "19h":
                return 18;
            case "20h":
                return 19;
            case "21h":
                return 20;
            case "22h":
                return 21;
            case "23h":
                return 22;
            case "24h":
                return 23;
            default:
                return -1;
        }
    }

    private void initTitleBar() {
        binding.titleBar.setTitleRes(R.string.business_isah_kSirenCheckTime)
                .setRightVisible(false)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    private void initListView() {
        timeAdapter = new TimeSelectAdapter(initialPosition, timeOptions, getApplicationContext());
        binding.setTimeAdapter(timeAdapter);
        binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Converts the zero-based row back to hours; for example tapping row 0 sends 1 and
                // row 23 sends 24.
                selectedDuration = position + 1;
                viewModel.setSirenTime(selectedDuration);
            }
        });
    }

    private void observeViewModel() {
        viewModel.result.observe(this, new Observer<Event<Resource<Boolean>>>() {
            @Override
            public void onChanged(@Nullable Event<Resource<Boolean>> event) {
                Resource<Boolean> result = event.getContentIfNotHandled();
                if (result == null) {
                    return;
                }

                Status status = result.getStatus();
                if (status == Status.LOADING) {
                    showLoading(R.string.business_isah_kModifying);
                } else if (status == Status.SUCCESS) {
                    dismissLoading4();
                    SweetToast toast = new SuccessSweetToast(SirenTimeSettingActivity.this)
                            .setTitleRes(R.string.business_isah_kSaveSucceed)
                            .setTimeout(1000L);
                    // The listener is attached before show, so returning the result happens only
                    // after the 1000 ms timeout closes the toast.
                    toast.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            returnResult();
                        }
                    });
                    toast.show();
                } else if (status == Status.ERROR) {
                    dismissLoading4();
                    showErrorToast(binding.titleBar, result.getErrorMessage());
                }
            }
        });
    }

    private void returnResult() {
        Intent outtimeIntent = new Intent();
        Bundle timeBundle = new Bundle();
        // The same key that came in as display text goes back as an int hour count.
        timeBundle.putInt("Select_Time", selectedDuration);
        outtimeIntent.putExtras(timeBundle);
        setResult(Activity.RESULT_OK, outtimeIntent);
        finish();
    }
}
