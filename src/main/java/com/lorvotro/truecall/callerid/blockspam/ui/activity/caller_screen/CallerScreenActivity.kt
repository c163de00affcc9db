/*
 * Shows the caller-screen theme picker: a horizontal row of category chips, a two-column grid of
 * images bundled as assets, and a button to pick an image from device storage. initControls
 * creates the preferences helper first and seeds the shared Globals.listTheme before the grid
 * adapter reads it, so the order of its calls matters. Tapping a grid item stores that image's
 * name in Globals.nameImage and opens PreviewActivity with image_type "list". Picking a local
 * image writes the chosen URI to a private file and opens PreviewActivity with image_type "local";
 * below Android S this path first goes through a read-storage permission dialog.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.caller_screen

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvotro.truecall.callerid.blockspam.R
import com.lorvotro.truecall.callerid.blockspam.base.BaseActivity
import com.lorvotro.truecall.callerid.blockspam.component.ComponentDialog
import com.lorvotro.truecall.callerid.blockspam.data.local.preferences.SharedPreferencesManager
import com.lorvotro.truecall.callerid.blockspam.data.local.room.entity.ThemeEntity
import com.lorvotro.truecall.callerid.blockspam.databinding.ActivityCallerScreenBinding
import com.lorvotro.truecall.callerid.blockspam.model.CategoryModel
import com.lorvotro.truecall.callerid.blockspam.ui.activity.caller_screen.adapter.CategoryAdapter
import com.lorvotro.truecall.callerid.blockspam.ui.activity.caller_screen.adapter.ThemeAdapter
import com.lorvotro.truecall.callerid.blockspam.ui.activity.downloaded.DownloadedActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.preview.PreviewActivity
import com.lorvotro.truecall.callerid.blockspam.utils.DocumentUtils
import com.lorvotro.truecall.callerid.blockspam.utils.Globals

class CallerScreenActivity : BaseActivity<ActivityCallerScreenBinding>() {
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity reaches STARTED. A grant goes straight on to the picker, and a denial
     * does nothing.
     */
    val requestPermissionLaunch = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            chooseImage()
        }
    }
    /**
     * Null until initControls runs, which is why the permission-count code reads it with safe
     * calls.
     */
    var sharedPreferencesManager: SharedPreferencesManager? = null

    /**
     * Kept so that initRecyclerTheme builds and attaches the grid adapter only once.
     */
    private var themeAdapter: ThemeAdapter? = null
    override fun getViewBinding(): ActivityCallerScreenBinding {
        return ActivityCallerScreenBinding.inflate(layoutInflater)
    }

    /**
     * The preferences helper must exist before any click can reach the permission dialog.
     * fetDataTheme must run before initRecyclerTheme so the adapter receives the seeded list.
     */
    override fun initControls(savedInstanceState: Bundle?) {
        sharedPreferencesManager = SharedPreferencesManager(this)
        fetDataTheme()
        initRecyclerCategory()
        initRecyclerTheme()
        onClickBack()
        onClickChooseImageLocal()
    }

    private fun onClickChooseImageLocal() {
        binding.btnImageLocal.setOnClickListener {
            // From API 31 (S) on, the picker opens with no permission check. Below it,
            // READ_EXTERNAL_STORAGE must be granted first.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                if (ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // Showing a dialog on a finishing activity can fail, so it is skipped here,
                    // and a stale window token is caught below.
                    if (!isFinishing) {
                        try {
                            ComponentDialog.showDialogPermissionReadExternal(this) {
                                // The count persists under
                                // "count_request_permission_read_external" and allows two system
                                // requests. With count 0, it saves 1 and requests; with 1, it
                                // saves 2 and requests; with 2 or more, it sends the user to
                                // settings instead.
                                val count =
                                    sharedPreferencesManager?.getInt("count_request_permission_read_external", 0)
                                if (count != null) {
                                    if (count >= 2) {
                                        openPermissionSettings()
                                    } else {
                                        sharedPreferencesManager?.saveInt(
                                            "count_request_permission_read_external",
                                            count + 1
                                        )
                                        requestPermissionLaunch.launch(
                                            Manifest.permission.READ_EXTERNAL_STORAGE
                                        )
                                    }
                                }
                            }
                        } catch (bt: WindowManager.BadTokenException) {
                            // Window is no longer valid; the dialog is skipped
                        }
                    }
                } else {
                    chooseImage()
                }
            } else {
                chooseImage()
            }
        }
    }

    private fun chooseImage() {
        Globals.isResumeAds = true
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(intent, 1)
    }

    private fun onClickBack() {
        binding.imgBack.setOnClickListener {
            finish()
        }
        binding.imgDownloaded.setOnClickListener {
            startActivity(Intent(this, DownloadedActivity::class.java))
        }
    }

    /**
     * Six fixed categories, each given its list position (0 to 5) as its id. The click callback is
     * empty, so choosing a category only changes the highlight.
     */
    private fun initRecyclerCategory() {
        val categories = listOf(R.string.popular, R.string.animal, R.string.anime, R.string.cartoon, R.string.game, R.string.nature)
            .mapIndexedTo(ArrayList()) { index, name -> CategoryModel(index, getString(name)) }
        binding.recyclerCategory.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerCategory.adapter = CategoryAdapter(categories) {}
    }

    /**
     * Seeding happens only when the shared list is empty, so entries already there are kept. The
     * label shows its size, for example "10 images" after seeding.
     */
    private fun fetDataTheme() {
        if (Globals.listTheme.isNullOrEmpty()) {
            Globals.listTheme?.add(ThemeEntity(0, "1.jpg"))
            Globals.listTheme?.add(ThemeEntity(1, "2.jpg"))
            Globals.listTheme?.add(ThemeEntity(2, "3.jpg"))
            Globals.listTheme?.add(ThemeEntity(3, "4.jpg"))
            Globals.listTheme?.add(ThemeEntity(4, "5.jpg"))
            Globals.listTheme?.add(ThemeEntity(5, "6.jpg"))
            Globals.listTheme?.add(ThemeEntity(6, "7.jpg"))
            Globals.listTheme?.add(ThemeEntity(7, "8.jpg"))
            Globals.listTheme?.add(ThemeEntity(8, "9.jpg"))
            Globals.listTheme?.add(ThemeEntity(8, "10.jpg"))
        }
        val countText = Globals.listTheme?.size.toString() + " images"
        binding.txtSize.text = countText
    }

    private fun initRecyclerTheme() {
        if (themeAdapter == null) {
            // The click index is resolved against Globals.listTheme, the same list the adapter
            // displays, so both must stay in step.
            themeAdapter = ThemeAdapter(getSizeScreenWidth(), Globals.listTheme) {
                val item = Globals.listTheme?.get(it)
                Globals.nameImage = item?.nameImage.toString()
                val intent = Intent(this, PreviewActivity::class.java)
                intent.putExtra("image_type", "list")
                startActivity(intent)
            }
            binding.recyclerTheme.layoutManager = GridLayoutManager(this, 2)
            binding.recyclerTheme.adapter = themeAdapter
        }
    }

    /**
     * Only request code 1 with RESULT_OK is handled. Cancelled picks, a null intent, or a null URI
     * are ignored, and any exception from handling the image is swallowed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 1) {
            if (data != null) {
                try {
                    val selectedImage = data.data
                    if (selectedImage != null) {
                        handleImage(selectedImage)
                    }
                } catch (_: Exception) {
                }
            }
        }
    }

    /**
     * The URI is stored only when DocumentUtils returns non-null for it. MODE_PRIVATE overwrites
     * the file "image_file_path" with the URI string, and use closes the stream before
     * PreviewActivity is started.
     */
    private fun handleImage(uri: Uri) {
        val filePath = DocumentUtils.getVideoFileDescriptor(this, uri)
        if (filePath != null) {
            openFileOutput("image_file_path", Context.MODE_PRIVATE).use {
                it.write(uri.toString().toByteArray())
            }
            val intent = Intent(this, PreviewActivity::class.java)
            intent.putExtra("image_type", "local")
            startActivity(intent)
        }
    }
}
