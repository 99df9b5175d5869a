/*
 * Callback for a permission request, with one method for success and one that receives the names
 * of denied permissions.
 */
package com.garvolio.ky.listener;

import java.util.List;

public interface PermissionListener {

    void onGranted();

    void onDenied(List<String> deniedPermissions);

}
