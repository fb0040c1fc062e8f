/*
 * Forces a new login. It logs out of the SDK, deletes the stored token expiry time, then opens the
 * SDK web view activity on its login screen. Success is always reported afterwards, even if the
 * activity could not start.
 */
package hik.pm.service.ezviz.account.task.login;

import android.content.Context;
import android.content.Intent;

import com.videogo.main.EzvizWebViewActivity;

import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;
import hik.pm.tool.taskscheduler.BaseTask;
import hik.pm.tool.utils.LogUtil;
import hik.pm.tool.utils.SharedPreferenceUtil;

public class ReloginTask extends BaseTask<ReloginTask.Request, Void, Void> {
    @Override
    protected void onExecute(Request request) {
        // 清除SDK的数据
        EZSDK.getInstance().logout2();
        // 清除token过期时间
        SharedPreferenceUtil.remove("token_expire_time");
        // 跳转到登陆界面
        startReloginActivity(request.context, request.param, request.keepCurrentTask);
        getCallback().onSuccess(null);
    }

    /**
     * Also callable without running the task, and in that case it skips the logout and the
     * preference cleanup.
     */
    public static void startReloginActivity(Context context, int param, boolean keepCurrentTask) {
        if(context == null) {
            LogUtil.error("ReloginTask: Context cannot be null!");
            return;
        }

        Intent intent = new Intent(context, EzvizWebViewActivity.class);
        // Without keepCurrentTask, the activity starts in a fresh task that replaces the current
        // back stack. This also allows a context that is not an Activity.
        if (!keepCurrentTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.putExtra("Param", param);
        // Web view action 0 is passed through to the SDK activity without interpretation here.
        intent.putExtra("com.videogo.EXTRA_WEB_VIEW_ACTION", 0);
        context.startActivity(intent);
    }

    public static final class Request {
        private Context context;
        private int param;
        private boolean keepCurrentTask;

        /**
         * Leaves context null, so running the task with this request only logs an error in
         * startReloginActivity, yet still reports success.
         */
        public Request() {
        }

        public Request(Context context, int param, boolean keepCurrentTask) {
            this.context = context;
            this.param = param;
            this.keepCurrentTask = keepCurrentTask;
        }
    }
}
