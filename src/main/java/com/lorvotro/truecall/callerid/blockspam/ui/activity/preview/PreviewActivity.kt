/*
 * Previews a caller-screen theme image and saves it as the chosen theme. checkImage reads the
 * image_type extra into Globals.checkImage and loads the image into both the normal and
 * full-screen preview views. saveImage later writes that type and image through
 * SharedPreferencesManager, shows a toast and closes. The preview button, the back arrow and
 * system back switch between the normal layout and the full-screen preview.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.preview

import android.os.Bundle
import android.view.View

import com.bumptech.glide.Glide
import com.lorvotro.truecall.callerid.blockspam.R
import com.lorvotro.truecall.callerid.blockspam.base.BaseActivity
import com.lorvotro.truecall.callerid.blockspam.data.local.preferences.SharedPreferencesManager
import com.lorvotro.truecall.callerid.blockspam.databinding.ActivityPreviewBinding
import com.lorvotro.truecall.callerid.blockspam.utils.Globals

import java.io.File
import java.io.IOException

class PreviewActivity : BaseActivity<ActivityPreviewBinding>() {

    private var imageCallerScreen: String? = null
    private var sharedPreferencesManager: SharedPreferencesManager? = null

    override fun getViewBinding(): ActivityPreviewBinding = ActivityPreviewBinding.inflate(layoutInflater)

    override fun initControls(savedInstanceState: Bundle?) {
        // Created before anything else because both apply buttons call saveImage, which writes
        // through this manager.
        sharedPreferencesManager = SharedPreferencesManager(this)

        checkImage()
        onClickBack()
        onClickHidePreview()
        onClickPreview()
        onClickApply()
    }

    private fun onClickApply() {
        binding.btnApply.setOnClickListener {
            saveImage()
        }
        binding.btnApplyPreview.setOnClickListener {
            saveImage()
        }
    }

    private fun saveImage(){
        // Null when the local file was missing or unreadable, in which case only image_type is
        // saved.
        imageCallerScreen?.let {
            sharedPreferencesManager?.saveString("image_caller_screen",it)
        }
        sharedPreferencesManager?.saveString("image_type", Globals.checkImage)
        val successMessage = getString(R.string.set_theme_successfully)
        showToast(successMessage)
        finish()
    }

    private fun checkImage() {
        // A missing extra becomes the text "null" through toString, which is not "local" and so
        // takes the assets branch.
        Globals.checkImage = intent.getStringExtra("image_type").toString()
        if (Globals.checkImage == "local"){
            try {
                // The file's text content, not the file itself, is the image source handed to
                // Glide.
                val file = File(filesDir, "image_file_path")
                if (file.exists()) {
                    imageCallerScreen = file.readText()

                    Glide.with(this)
                        .load(imageCallerScreen)
                        .into(binding.imgTheme)

                    Glide.with(this)
                        .load(imageCallerScreen)
                        .into(binding.imgThemePreview)
                }
            } catch (e: IOException) {

            }
        } else {
            // Any other type treats Globals.nameImage as an asset name, and the same name is later
            // saved as image_caller_screen.
            imageCallerScreen = Globals.nameImage
            loadImageFromAssets(this, imageCallerScreen, binding.imgTheme)
            loadImageFromAssets(this, imageCallerScreen, binding.imgThemePreview)
        }
    }

    private fun onClickHidePreview() {
        binding.imgBackPreview.setOnClickListener {
            disableLayoutPreview()
        }
    }

    private fun onClickPreview() {
        binding.btnPreview.setOnClickListener {
            enableLayoutPreview()
        }
    }

    private fun enableLayoutPreview() {
        binding.imgBack.visibility = View.GONE
        binding.layoutCaller.visibility = View.GONE
        binding.bottomBar.visibility = View.GONE
        binding.layoutPreview.visibility = View.VISIBLE
    }

    private fun disableLayoutPreview(){
        binding.imgBack.visibility = View.VISIBLE
        binding.layoutCaller.visibility = View.VISIBLE
        binding.bottomBar.visibility = View.VISIBLE
        binding.layoutPreview.visibility = View.GONE
    }

    private fun onClickBack(){
        binding.imgBack.setOnClickListener {
            finish()
        }
    }

    override fun onBackPressed() {
        // While the full-screen preview shows, back returns to the normal layout instead of
        // closing the screen.
        if (binding.layoutPreview.visibility == View.VISIBLE) {
            disableLayoutPreview()
        } else {
            super.onBackPressed()
        }
    }


}
