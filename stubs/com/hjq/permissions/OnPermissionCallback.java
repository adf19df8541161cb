/*
 * Stand-in for XXPermissions' OnPermissionCallback (com.github.getActivity:XXPermissions is not
 * served here).
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean all);

    void onDenied(List<String> permissions, boolean never);
}
