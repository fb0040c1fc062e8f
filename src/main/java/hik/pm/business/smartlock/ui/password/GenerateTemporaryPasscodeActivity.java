/*
 * Shows a freshly generated temporary lock passcode and lets the user share it as text. onCreate
 * sets the layout, then initAll runs in a fixed order: title bar, intent extras, passcode views,
 * then the share listener. The views step reads the fields that loadIntentExtras fills, so those
 * two steps cannot be swapped. The displayed passcode is built once into passcodeText. The share
 * click reuses it together with a second call to formatRemind. Both back paths open
 * VisitorNameListActivity before this screen closes.
 */
package hik.pm.business.smartlock.ui.password;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import hik.pm.business.smartlock.R;
import hik.pm.widget.keyboardview.PasswordInputView;
import hik.pm.widget.titlebar.TitleBar;

public class GenerateTemporaryPasscodeActivity extends Activity {
    // UI相关部分
    private TitleBar titleBar;
    private ImageView sharePasscodeView;
    private TextView remindView;
    private PasswordInputView passwordInputView;

    // 页面传入数据相关部分
    private String temporaryPassword;       // 传递过来的临时密码
    /**
     * Only the values 1 and 2 produce a passcode string, and loadIntentExtras stores -1 when the
     * extra is absent.
     */
    private int passwordType;               // 临时密码的格式：1、67#密码#  2、67↵密码↵（键盘操作需用回车表示）
    private String startTime;               // 临时密码生效开始时间
    private String endTime;                 // 临时密码生效结束时间
    private String passwordTimes;           // 临时密码可用次数("0xffffffff"表示无限制)
    /**
     * Written only by initPasscodeViews, and then read both by showPasscode and by the share
     * click, so the shared text always matches the displayed one.
     */
    private String passcodeText = null;     // 添加67前缀后真实显示的临时密码
    private String infiniteMarker = "0xffffffff"; // 可用次数无限制的标记
    private String boxSerial;               // 设备序列号

    private boolean isActive;               // 判断当前页面是否显示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_sl_temporary_passcode_activity);
        isActive = true;

        initAll();
    }

    private void initAll() {
        initTitleBar();
        loadIntentExtras();
        initPasscodeViews();
        bindShareListener();
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleRes(R.string.business_sl_kTemporaryPasscode);
        titleBar.setLeftIcon(R.drawable.business_sl_titlebar_back_selector);
        titleBar.setRightVisible(false);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {               // 返回上一个activity
                // Opens the visitor list and then finishes, the same exit that onBackPressed takes
                // for the system back key.
                startActivity(new Intent(GenerateTemporaryPasscodeActivity.this, VisitorNameListActivity.class));
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {                 // 系统自带的返回操作
        startActivity(new Intent(GenerateTemporaryPasscodeActivity.this, VisitorNameListActivity.class));
        super.onBackPressed();
    }

    private void loadIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // Each extra is read by key; a missing string extra leaves its field null and a
            // missing type leaves -1.
            passwordType = intent.getIntExtra("extralinfo", -1);
            boxSerial = intent.getStringExtra("BOX_SERIAL");
            temporaryPassword = intent.getStringExtra("temporarypassword");
            startTime = intent.getStringExtra("passwordstarttime");
            endTime = intent.getStringExtra("passwordentime");
            passwordTimes = intent.getStringExtra("passwordtimes");
        }
    }

    private void initPasscodeViews() {
        passwordInputView = findViewById(R.id.passwordInputView);
        sharePasscodeView = findViewById(R.id.iv_share_passcode);
        remindView = findViewById(R.id.tv_remind);


        remindView.setText(formatRemind(startTime, endTime, passwordTimes));  // 设置临时密码持续时间
        // Both formats wrap the password in the same delimiter on each side after the 67 prefix;
        // for type 1 and password 1234 the text is 67#1234#, eight characters.
        if (passwordType == 1) {
            passcodeText = "67" + "#" + temporaryPassword + "#";
        } else if (passwordType == 2) {
            passcodeText = "67" + "\u21b5" + temporaryPassword + "\u21b5";
        }
        showPasscode(passcodeText);
    }

    private void bindShareListener() {
        sharePasscodeView.setOnClickListener(shareClickListener);
    }

    // share
    View.OnClickListener shareClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            sharePasscode(passcodeText);
        }
    };

    /**
     * The chooser lets the user pick any app that accepts plain text; the subject extra is a fixed
     * string.
     */
    private void sharePasscode(String passcode) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
        intent.setType("text/plain");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The shared text is the localized title, the displayed passcode and, on a new line, the
        // same validity text shown on screen, recomputed from the stored times.
        String shareText = getString(R.string.business_sl_kTemporaryPasscode) + ": " + passcode + "\n" + formatRemind(startTime, endTime, passwordTimes);
        intent.putExtra(Intent.EXTRA_TEXT, shareText);

        startActivity(Intent.createChooser(intent, "share"));
    }

    /**
     * The input view is sized to the whole string, prefix and delimiters included, so 67#1234#
     * sets a length of 8.
     */
    private void showPasscode(String passcode) {
        passwordInputView.setPasswordText(passcode);
        passwordInputView.setPasswordLength(passcode.length());
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActive = false;
    }

    /**
     * Compares the parts before the first dash, which hold the year, to choose the long or short
     * duration form, then fills the resource's format with the duration and the use count.
     */
    private String formatRemind(String startTime, String endTime, String times) {
        String string = getString(R.string.business_sl_kTemporaryPasswordRemind);
        String duration;            // 有效期长度格式化后的时间段
        String startDate = startTime.split("-")[0];
        String endDate = endTime.split("-")[0];
        if (!startDate.equals(endDate)) {  // 如果是跨年时间段则显示年份
            // Both ends keep their year here, so they are not passed through formatTime.
            duration = startTime.replace("T", " ").replaceAll("-", "/") + "-" + endTime.replace("T", " ").replaceAll("-", "/");
        } else {                                            // 反之
            // Same year: formatTime drops the first five characters, so a value shaped
            // YYYY-MM-DDThh:mm becomes MM/DD hh:mm.
            duration = formatTime(startTime) + "-" +  formatTime(endTime);
        }

        // The unlimited marker is replaced by the localized infinite label; any other count is
        // shown exactly as received.
        if (times.equals(infiniteMarker)) {     // 如果可用次数是无限制的
            return String.format(string, duration, getString(R.string.business_sl_kInfinite));
        } else {
            return String.format(string, duration, times);
        }
    }

    private String formatTime(String time) {
        return time.replace("T", " ").replaceAll("-", "/").substring(5);
    }
}
