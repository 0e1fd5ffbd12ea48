// Stand-in for the TedPermission library (com.gun0912.tedpermission), not served by the registry.
package com.gun0912.tedpermission

interface PermissionListener {
    fun onPermissionGranted()
    fun onPermissionDenied(deniedPermissions: List<String>?)
}
