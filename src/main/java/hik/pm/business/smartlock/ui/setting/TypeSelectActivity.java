/*
 * Shows a one-choice list of volume, sensitivity or user-type options for a lock, chosen by the
 * "VOLUME_OR_SENSITIVITY" extra, with the row from the "INDEX" extra as the initial choice.
 * Creating TypeSelectPresenter makes it call back setPresenter, which stores it and at once runs
 * execute with the box and lock serials, so the serials must be read from the Intent first. A
 * tapped volume row goes to presenter.setType and a sensitivity row to presenter.removeType. On
 * success a toast is shown, and when it closes the chosen index and the flag are returned to the
 * caller with RESULT_OK.
 */
package hik.pm.business.smartlock.ui.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import hik.pm.business.smartlock.R;
import hik.pm.business.smartlock.presenter.smartlock.ITypeSelectContract;
import hik.pm.business.smartlock.presenter.smartlock.TypeSelectPresenter;
import hik.pm.business.smartlock.ui.BaseActivity;
import hik.pm.tool.utils.CheckUtil;
import hik.pm.widget.sweettoast.SweetToast;
import hik.pm.widget.sweettoast.preset.ErrorSweetToast;
import hik.pm.widget.sweettoast.preset.SuccessSweetToast;
import hik.pm.widget.titlebar.TitleBar;

public class TypeSelectActivity extends BaseActivity implements ITypeSelectContract.ITypeSelectView {
    private TitleBar titleBar;
    private ListView listView;
    private String[] options = null;
    private ITypeSelectContract.ITypeSelectPresenter presenter;
    /**
     * False until onResume and again after onDestroy; returned by isActive.
     */
    private boolean active = false;

    private int selectedIndex; // 选中的项
    private String volumeOrSensitivity; // 是音量还是灵敏度 --- 标识
    private int initialIndex; // 初始选中项
    private String boxSerial; // 配件串号
    private String smartLockSerial; // 门锁串号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_sl_activity_type_select);
        // Binds the title bar and list first, because initData sets the title and the adapter on
        // them.
        showOpenBluetoothDialog();
        initData();
    }

    private void showOpenBluetoothDialog() {
        this.titleBar = findViewById(R.id.title_bar);
        this.titleBar.setRightVisible(false);
        this.titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TypeSelectActivity.this.finish();
            }
        });
        this.listView = findViewById(R.id.volume_or_sensitivity_lv);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position_, long id) {
                selectedIndex = position_;
                // USERTYPE rows are recorded in selectedIndex but are sent to no presenter method
                // here.
                if ("VOLUME".equals(volumeOrSensitivity)) {
                    presenter.setType(position_);
                } else if ("SENSITIVITY".equals(volumeOrSensitivity)) {
                    presenter.removeType(position_);
                }
            }
        });
    }

    private void initData() {
        Intent intent = this.getIntent();
        if (intent != null) {
            this.boxSerial = intent.getStringExtra("BOX_SERIAL");
            this.smartLockSerial = intent.getStringExtra("SMARTLOCK_SERIAL");
            this.volumeOrSensitivity = intent.getStringExtra("VOLUME_OR_SENSITIVITY");
            // -1 when the extra is absent; the adapter receives this value as its initial index.
            this.initialIndex = intent.getIntExtra("INDEX", -1);
        }
        if ("VOLUME".equals(this.volumeOrSensitivity)) {
            this.options = getResources().getStringArray(R.array.business_sl_kSetVolume);
            this.titleBar.setTitleRes(R.string.business_sl_kVolume);
        } else if ("SENSITIVITY".equals(this.volumeOrSensitivity)) {
            this.options = getResources().getStringArray(R.array.business_sl_kSetSensitivity);
            this.titleBar.setTitleRes(R.string.business_sl_kSensitivity);
        } else if ("USERTYPE".equals(this.volumeOrSensitivity)) {
            this.options = getResources().getStringArray(R.array.business_sl_kUserTypeChoice);
            this.titleBar.setTitleRes(R.string.business_sl_kUserType);
        }
        // presenter 在构造时通过 setPresenter 注册自身
        new TypeSelectPresenter(this);
        TypeSelectAdapter adapter = new TypeSelectAdapter(initialIndex, options, this);
        this.listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.active = true;
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown.
        this.presenter.onDestroy();
        super.onDestroy();
        this.active = false;
    }

    @Override
    public String resolveString(int keyId) {
        return this.getString(keyId);
    }

    @Override
    public void showLoading(String loadingMessage) {
        super.showLoading4(loadingMessage);
    }

    @Override
    public void showSuccessAndClose() {
        SweetToast sweetSuccessDialog = new SuccessSweetToast(this).setTitleRes(R.string.business_sl_kSaveSucceed).enableDefaultTimeout().setCancelableOnTouchOutside(true);
        // The result is set only when the toast is dismissed, by timeout or by an outside touch,
        // so the caller receives it as the page closes.
        sweetSuccessDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                setResultAndFinish();
            }
        });
        sweetSuccessDialog.show();
    }

    @Override
    public void finishPage() {
        finish();
    }

    /**
     * 设置 result, 告诉 接收result的activity 当前选择项和标识是音量还是灵敏度
     */
    private void setResultAndFinish() {
        // selectedIndex is the last tapped row; the caller tells volume from sensitivity by the
        // flag extra.
        Intent intent = new Intent();
        intent.putExtra("INDEX", selectedIndex);
        intent.putExtra("VOLUME_OR_SENSITIVITY", volumeOrSensitivity);
        this.setResult(RESULT_OK, intent);// result回调函数
        finish();
    }

    @Override
    public void setPresenter(ITypeSelectContract.ITypeSelectPresenter presenter_) {
        // Stores the registering presenter, rejecting null through CheckUtil, and starts its work
        // for the current box and lock.
        this.presenter = CheckUtil.checkNotNull(presenter_);
        this.presenter.execute(boxSerial, smartLockSerial);
    }

    @Override
    public boolean isActive() {
        return this.active;
    }

    @Override
    public void showMessage(String message) {
        new ErrorSweetToast(this).setTitle(message).enableDefaultTimeout().show();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
