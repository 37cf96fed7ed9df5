package app.permission

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import androidx.core.app.ActivityCompat

/**
 * OK of a site's permission dialog: asks the system for the microphone (code 0) or the camera
 * (code 1).
 */
class PermissionDialogListener(val activity: Activity, val code: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val permission = if (code == 0) Manifest.permission.RECORD_AUDIO else Manifest.permission.CAMERA
        ActivityCompat.requestPermissions(activity, arrayOf(permission), code)
    }
}
