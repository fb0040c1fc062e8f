package hik.pm.tool.permission;

import java.util.List;

public interface OnPermission {
    /**
     * 授权成功的权限
     *
     * @param grantedPermissions 授权成功列表
     */
    void onGranted(List<String> grantedPermissions, boolean after);

    /**
     * 授权失败的权限
     *
     * @param deniedPermissions 授权失败列表
     */
    void onDenied(List<String> deniedPermissions, boolean after);
}
