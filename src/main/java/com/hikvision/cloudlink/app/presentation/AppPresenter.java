/*
 * Holds the start screen's state between calls: whether the start came from a notification, the
 * kept notification intent, and whether the app has launched. handleEzvizNotify passes the kept
 * intent's extras as parameters to a Flutter page opened from the current activity. checkClipboard
 * copies a share id and project name from a link on the clipboard into ShareDataStore. The screen
 * attaches and detaches the view, while the flags persist in the one presenter that App creates.
 */
package com.hikvision.cloudlink.app.presentation;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.hikvision.cloudlink.app.App;
import com.idlefish.flutterboost.containers.BoostFlutterActivity;

import hik.pm.service.sentinelsinstaller.data.user.ShareDataStore;

import java.util.HashMap;
import java.util.Map;

/**
 * The application's presenter: the start screen's state (notification start, launched) and the
 * work that outlives that screen.
 */
public class AppPresenter implements IAppContract.IPresenter {
    private IAppContract.IView view;
    private boolean fromNotify;
    private boolean launched;
    private Intent notifyIntent;

    @Override
    public void attachView(IAppContract.IView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void setFromNotify(boolean fromNotify) {
        this.fromNotify = fromNotify;
    }

    @Override
    public boolean handleNotifyIntent(Intent intent) {
        notifyIntent = intent;
        // The intent is kept whether or not it has NOTIFICATION_ID. Only that extra's presence
        // decides the answer.
        return intent.getStringExtra("NOTIFICATION_ID") != null;
    }

    @Override
    public boolean needInitPush() {
        return !launched;
    }

    @Override
    public void handleEzvizNotify() {
        Activity activity = App.getInstance().appCurrentActivity;
        // Does nothing unless setFromNotify(true) was called earlier and an activity is current.
        if (!fromNotify || activity == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // Every extra of the kept intent goes to the Flutter page under its own key. With no kept
        // intent, the page opens with empty parameters.
        Bundle extras = notifyIntent == null ? null : notifyIntent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                params.put(key, extras.get(key));
            }
        }
        activity.startActivity(BoostFlutterActivity.withNewEngine().url("app_page").params(params)
                .backgroundMode(BoostFlutterActivity.BackgroundMode.opaque).build(activity));
        // The current activity closes after starting the page, so back from the page does not
        // return to it.
        activity.finish();
    }

    @Override
    public void setLaunched(boolean launched) {
        this.launched = launched;
    }

    @Override
    public void onRelogin() {
        // Clearing launched makes needInitPush true again after a re-login.
        launched = false;
        notifyIntent = null;
    }

    @Override
    public void checkClipboard() {
        ClipboardManager clipboard = (ClipboardManager) App.getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return;
        }
        Uri uri = Uri.parse(clip.getItemAt(0).getText().toString().trim());
        String shareId = uri.isHierarchical() ? uri.getQueryParameter("shareId") : null;
        if (TextUtils.isEmpty(shareId)) {
            return;
        }
        ShareDataStore.getInstance().setOpen(true);
        ShareDataStore.getInstance().setShareId(shareId);
        // The project name is optional: when the link has none, a name stored earlier stays.
        String projectName = uri.getQueryParameter("projectName");
        if (projectName != null) {
            ShareDataStore.getInstance().setProjectName(projectName);
        }
    }
}
