/*
 * Maps native route names from PageRouter to Android screens and actions. dispatch switches on the
 * name and then starts an activity directly, delegates to StartNativeActivity or the shared
 * MessageHandleBusiness, or first asks for camera or storage permission and carries on only from
 * the grant callback. Parameters come from a string-keyed map whose values each route casts or
 * converts to text, so each route expects its own keys and types. Names that match no case fall
 * through the switch with no effect.
 */
package com.hikvision.cloudlink.fluttet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.hikvision.cloudlink.fluttet.message.MessageHandleBusiness;
import com.hikvision.cloudlink.my.LicenseActivity;
import com.hikvision.sentinels.common.GotoCloudMallKt;

import hik.pm.business.sinstaller.ui.project.ui.ProjectDetailActivity;
import hik.pm.business.sinstaller.ui.project.ui.ProjectScanActivity;
import hik.pm.business.sinstaller.ui.project.ui.VideoActivity;
import hik.pm.business.sinstaller.ui.user.ui.apply.ApplySubmitActivity;
import hik.pm.service.imagemanager.api.ImageManager;
import hik.pm.service.scanner.device.scanner.ScannerActivity;
import hik.pm.service.sentinelsinstaller.data.cloudlink.AddProjectIdStore;
import hik.pm.service.sentinelsinstaller.data.project.ProjectInfoStore;
import hik.pm.tool.permission.CustomPermissions;
import hik.pm.tool.permission.OnPermission;
import hik.pm.tool.permission.Permission;
import hik.pm.tool.wifiqrcodeutil.ui.WiFiQRGenrateActivity;

import java.util.List;
import java.util.Map;

import org.json.simple.JSONObject;

class RouteNativeConfig {

    /**
     * A single handler, created when the class loads, is shared by every dispatch call for the
     * message preview and replay routes.
     */
    private static MessageHandleBusiness messageHandler = new MessageHandleBusiness();

    public static void dispatch(Context context, String routeName, Map<String, Object> map) {
        // A null routeName makes the string switch throw NullPointerException, which PageRouter's
        // catch turns into a false result.
        switch (routeName) {
            case "virtual_project":
                openVirtualProject(context);
                break;
            case "video_activity":
                // Both keys must be present, because toString on a missing entry throws; values
                // that are not strings are passed on as their toString text.
                openVideo(context, map.get("videoUrl").toString(), map.get("videoName").toString());
                break;
            case "home_shop_app":
                openCloudMall(context);
                break;
            case "mine_company_approve":
                openCompanyApprove(context, map);
                break;
            case "mine_photoalbum":
                openPhotoAlbum(context);
                break;
            case "start_web_activity":
                StartNativeActivity.INSTANCE.startWebPage(context, map);
                break;
            case "mine_distribution_network":
                // Sets AddProjectIdStore's add-start value to 1 before the scan screen opens,
                // while device_camera_add below sets 0; the store is written first so it already
                // holds the value when the screen starts.
                AddProjectIdStore.Companion.getInstance().setAddStart(1);
                StartNativeActivity.INSTANCE.startScanActivity(context);
                break;
            case "device_camera_add":
                AddProjectIdStore.Companion.getInstance().setAddStart(0);
                StartNativeActivity.INSTANCE.startScanWithProject(context, map);
                break;
            case "mine_wifi_configuration":
                openWifiConfig(context);
                break;
            case "mine_license_project":
                openLicense(context);
                break;
            case "open_bind_owner_qr_scan":
                openBindOwnerQrScan(context, map);
                break;
            case "mine_customer_service":
                StartNativeActivity.INSTANCE.startFeedBack(context);
                break;
            case "open_device_detail":
                openDeviceDetail(context,map);
                break;
            case "open_device_topology":
                StartNativeActivity.INSTANCE.startTopologyPage(context,map);
                break;
            case "device_network_config":
                StartNativeActivity.INSTANCE.startNetworkConfig(context,map);
                break;
            case "message_detect_preview":
                // Both message routes pass the whole map to the shared handler, which reads
                // deviceSerial, channelNo and deviceName, and for replay also time.
                messageHandler.showDetectPreview(context, map);
                break;
            case "message_replay":
                messageHandler.showReplay(context, map);
                break;
            case "update_app":
                // downloadUrl must be a String, because the cast fails otherwise and Uri.parse
                // throws on null; ACTION_VIEW leaves the choice of app that opens the URL to the
                // system.
                String url = (String) map.get("downloadUrl");
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
                break;
        }
    }

    private static void openDeviceDetail(Context context, Map<String, Object> map) {
        StartNativeActivity.INSTANCE.openDeviceDetail(context, map);
    }

    /**
     * Starts the project scan at once if camera permission is already granted; otherwise it
     * requests the permission and starts the scan from the grant callback. The request casts
     * context to Activity, and a denial does nothing.
     */
    private static void openBindOwnerQrScan(Context context, Map<String, Object> map) {
        if (CustomPermissions.isGranted(context, Permission.Group.CAMERA)) {
            startProjectScan(map, context);
        } else {
            CustomPermissions.with(((Activity) context))
                    .permission(Permission.Group.CAMERA)
                    .request(new OnPermission() {
                        @Override
                        public void onGranted(List<String> permissions, boolean isAllGranted) {
                            startProjectScan(map, context);
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean isAllGranted) {

                        }
                    });
        }
    }

    /**
     * projectId must be stored as an Integer: a missing value throws NullPointerException on
     * unboxing and another numeric type throws ClassCastException. It is sent on as a string, e.g.
     * 42 becomes "42".
     */
    private static void startProjectScan(Map<String, Object> map, Context context) {
        int projectId = (int) map.get("projectId");
        Intent intent = new Intent(context, ProjectScanActivity.class);
        intent.putExtra("projectId", String.valueOf(projectId));
        context.startActivity(intent);
    }

    private static void openLicense(Context context) {
        Intent intent = new Intent(context, LicenseActivity.class);
        context.startActivity(intent);
    }

    private static void openWifiConfig(Context context) {
        Intent intent = new Intent(context, WiFiQRGenrateActivity.class);
        context.startActivity(intent);
    }

    /**
     * Package-private rather than private, so that RouteNativeConfig$2 can call it from its grant
     * callback.
     */
    static void openScanner(Context context) {
        Intent intent = new Intent(context, ScannerActivity.class);
        context.startActivity(intent);
    }

    private static void openPhotoAlbum(final Context context) {
        // Same pattern as the camera route: open the picture and video screen now if storage
        // permission is held, otherwise open it only from the grant callback.
        if (CustomPermissions.isGranted(context, Permission.Group.STORAGE)) {
            ImageManager.getInstance().openPictureVideo(context);
        } else {
            CustomPermissions.with(((Activity) context))
                    .permission(Permission.Group.STORAGE)
                    .request(new OnPermission() {
                        @Override
                        public void onGranted(List<String> permissions, boolean isAllGranted) {
                            ImageManager.getInstance().openPictureVideo(context);
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean isAllGranted) {

                        }
                    });
        }
    }

    private static void openCloudMall(Context context) {
        GotoCloudMallKt.gotoCloudMall(context);
    }

    private static void openCompanyApprove(Context context, Map<String, Object> map) {
        Intent intent = new Intent(context, ApplySubmitActivity.class);
        // Serializes the whole route map to a JSON string and sends it as the single "info" extra.
        intent.putExtra("info", JSONObject.toJSONString(map));
        context.startActivity(intent);
    }

    private static void openVideo(Context context, String videoUrl, String videoName) {
        //播放视频
        Intent intent = new Intent(context, VideoActivity.class);
        // The two values go to VideoActivity under the keys video_url and video_name, which differ
        // from the route map's keys videoUrl and videoName.
        intent.putExtra("video_url", videoUrl);
        intent.putExtra("video_name", videoName);
        context.startActivity(intent);
    }

    private static void openVirtualProject(Context context) {
        Intent intent = new Intent(context, ProjectDetailActivity.class);
        // Open the project detail page in virtual-project mode
        intent.putExtra("projectId", "virtual_project_id");
        intent.putExtra("KEY_VIRTUAL_PROJECT", true);
        // Runs before startActivity, so the store holds the same fixed id as the intent extra by
        // the time the detail screen starts.
        ProjectInfoStore.Companion.getInstance().setCurrentProjectInfo("virtual_project_id");
        context.startActivity(intent);
    }
}
