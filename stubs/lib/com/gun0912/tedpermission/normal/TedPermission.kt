// Stand-in for the TedPermission library (not served by the registry): it checks the permissions
// against what the system has granted the app and reports them granted or denied; denied ones
// show the denied message.
package com.gun0912.tedpermission.normal

import android.content.pm.PackageManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.provider.TedPermissionProvider

class TedPermission private constructor() {
    private var listener: PermissionListener? = null
    private var deniedMessage: String? = null
    private var permissions = emptyList<String>()

    fun setPermissionListener(listener: PermissionListener) = apply { this.listener = listener }
    fun setDeniedMessage(message: String) = apply { deniedMessage = message }
    fun setPermissions(vararg permissions: String) = apply { this.permissions = permissions.toList() }

    fun check() {
        val context = TedPermissionProvider.context
        val denied = permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        if (denied.isEmpty()) {
            listener?.onPermissionGranted()
        } else {
            deniedMessage?.let { Toast.makeText(context, it, Toast.LENGTH_LONG).show() }
            listener?.onPermissionDenied(denied)
        }
    }

    companion object {
        fun create() = TedPermission()
    }
}
