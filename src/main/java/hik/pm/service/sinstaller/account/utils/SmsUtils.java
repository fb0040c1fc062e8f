/*
 * Tracks the last SMS code and its expiry per operation in static fields, and drives the resend
 * button's countdown. recordSmsSent stores the code with a 120-second expiry, and isCodeValid
 * checks a code against it. startCountdown runs a timer whose length is remainingSeconds, read as
 * milliseconds.
 */
package hik.pm.service.sinstaller.account.utils;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

/**
 * 短信验证码管理类，提供验证码有效性判断、验证码发送记录、验证码发送倒计时
 */
public class SmsUtils {
    private static long countdownEndTime = 0;
    private static long expireTimeType1 = 0;
    private static long expireTimeType2 = 0;
    private static long remainingSeconds = 0;
    /**
     * Only the latest code is kept, shared by both operations, so recording for operation 2 makes
     * operation 1's earlier code fail the match.
     */
    private static String lastCode = "";


    /**
     * 判断短信验证码是否还有效
     *
     * @return 是否有效
     */
    public static boolean isCodeValid(int operation, String code) {
        if (lastCode.equals(code)) {
            long nowTime = System.currentTimeMillis();
            long time;
            switch (operation) {
                case 1:
                    time = expireTimeType1;
                    break;
                case 2:
                    time = expireTimeType2;
                    break;
                default:
                    time = 0;
            }
            // For example, a code recorded for operation 1 at time T expires at T + 120000.
            // Checked at T + 30000 it is valid, and remainingSeconds becomes 90000. Any other
            // operation uses 0, so it is never valid.
            if (nowTime <= time) {
                remainingSeconds = (int) ((time - nowTime));
                return true;
            }
        }
        return false;
    }

    /**
     * 记录指定操作上一次获取短信验证码的时间
     *
     * @param operation 操作类型,用于区别不同操作
     * @param code      验证码
     */
    public static void recordSmsSent(int operation, String code) {
        lastCode = code;
        long nowTime = System.currentTimeMillis();
        remainingSeconds = 120 * 1000;
        long time = nowTime + remainingSeconds;
        switch (operation) {
            case 1:
                expireTimeType1 = time;
                break;
            case 2:
                expireTimeType2 = time;
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码点击后倒计时
     */
    public static void startCountdown(TextView textView, View clickView) {
        // Ticks every 1000 ms. remainingSeconds is 120000 after recordSmsSent, or the time left
        // after a true isCodeValid, and onTick rewrites it as whole seconds.
        CountDownTimer timer = new CountDownTimer(remainingSeconds, 1000) {
            @Override
            public void onTick(long mills) {
                remainingSeconds = mills / 1000;
                clickView.setClickable(false);
                textView.setSelected(false);
                String text = "获取验证码(" + remainingSeconds + ")";
                textView.setText(text);
            }

            @Override
            public void onFinish() {
                clickView.setClickable(true);
                textView.setSelected(true);
                textView.setText("获取验证码");
            }
        };
        timer.start();
    }
}
