package com.lorvotro.truecall.callerid.blockspam.ui.activity.addcontact.handler

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.lorvotro.truecall.callerid.blockspam.R
import com.lorvotro.truecall.callerid.blockspam.component.ComponentDialog
import com.lorvotro.truecall.callerid.blockspam.data.local.preferences.SharedPreferencesManager
import com.lorvotro.truecall.callerid.blockspam.utils.Globals
import com.lorvotro.truecall.callerid.blockspam.utils.Utils

/**
 * The contact photo: a tap on the avatar opens the gallery (below S after READ_EXTERNAL_STORAGE,
 * asked through the gallery permission dialog, as CallerScreenActivity does), and the picked
 * image becomes imageUri. imageUri starts as the edited contact's photo, or null.
 */
class ImagePickerHandler(
    private val activity: Activity,
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val requestPermissionLauncher: ActivityResultLauncher<String>,
    var imageUri: Uri?
) {

    fun setup(imageView: ImageView) {
        imageView.setOnClickListener {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
            ) {
                ComponentDialog.showDialogPermissionGallery(activity) {
                    // After two requests the settings screen opens instead, since the system may
                    // stop showing the request.
                    val count = sharedPreferencesManager.getInt(KEY_COUNT_REQUEST, 0)
                    if (count >= 2) {
                        Utils.openPermissionSettings(activity)
                    } else {
                        sharedPreferencesManager.saveInt(KEY_COUNT_REQUEST, count + 1)
                        requestPermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
                    }
                }
            } else {
                openGallery()
            }
        }
    }

    fun openGallery() {
        Globals.isResumeAds = true
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply { type = "image/*" }
        activity.startActivityForResult(intent, REQUEST_CODE_GALLERY)
    }

    /**
     * Only a gallery result with RESULT_OK and a URI changes imageUri and the avatar.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?, imageView: ImageView) {
        val uri = data?.data
        if (requestCode == REQUEST_CODE_GALLERY && resultCode == Activity.RESULT_OK && uri != null) {
            imageUri = uri
            Glide.with(activity)
                .load(uri)
                .circleCrop()
                .placeholder(R.drawable.ic_add_picture)
                .error(R.drawable.ic_add_picture)
                .into(imageView)
        }
    }

    companion object {
        private const val REQUEST_CODE_GALLERY = 1
        private const val KEY_COUNT_REQUEST = "count_request_permission_gallery"
    }
}
