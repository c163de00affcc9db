/*
 * Provides a common base activity that inflates a subclass-supplied view binding, applies the
 * saved language before resources load, and hides the navigation bar on each resume. Subclasses
 * implement getViewBinding and initControls, and onCreate calls them in that order around
 * setContentView. The other members are shared helpers for toasts, network checks, placing calls
 * through the app's dialer screen, opening app settings, loading drawables or asset images, and
 * contact permission checks. Globals.isResumeAds is set before leaving for the review flow or
 * settings, and the next onResume clears it.
 */
package com.lorvotro.truecall.callerid.blockspam.base

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding

import com.bumptech.glide.Glide
import com.lorvotro.truecall.callerid.blockspam.R
import com.lorvotro.truecall.callerid.blockspam.call_helpers.isDefaultDialer
import com.lorvotro.truecall.callerid.blockspam.data.local.preferences.SharedPreferencesManager
import com.lorvotro.truecall.callerid.blockspam.utils.Globals
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

import java.util.Locale

@SuppressLint("CustomSplashScreen")
abstract class BaseActivity<V : ViewBinding> : AppCompatActivity() {

    /**
     * Assigned in onCreate before initControls runs, so reading it earlier throws
     * UninitializedPropertyAccessException. Only this class and its subclasses can reassign it.
     */
    lateinit var binding: V
        protected set
    /**
     * Stays null until checkPermissionAndDelete creates it, and each call to that method replaces
     * it with a new manager.
     */
    var sharedPreferencesContact: SharedPreferencesManager? = null

    /**
     * Must return an inflated binding, because its root becomes the content view.
     */
    abstract fun getViewBinding(): V

    abstract fun initControls(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = getViewBinding()
        setContentView(binding.root)
        // Runs after setContentView, so subclasses can already use binding views here and restore
        // state from savedInstanceState.
        initControls(savedInstanceState)
    }

    /**
     * Runs before onCreate. The locale override is applied here because applyOverrideConfiguration
     * has to be called before the activity's resources are first used.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        val prefs = newBase?.let { SharedPreferencesManager(it) }
        // Uses "en" when newBase is null, and otherwise passes "en" as the default for the stored
        // "language" lookup.
        val language = prefs?.getString("language","en") ?: "en"
        val locale = Locale(language)
        val config = newBase?.resources?.configuration
        config?.setLocale(locale)
        applyOverrideConfiguration(config)
    }

    /**
     * Requests review info asynchronously and launches the flow only if that request succeeds. A
     * failed request is ignored, and an IllegalStateException from launching is recorded to
     * Crashlytics instead of crashing.
     */
    fun showInAppReview(activity: Activity) {
        if (activity != null && !activity.isFinishing) {
            val reviewManager = ReviewManagerFactory.create(activity)
            reviewManager.requestReviewFlow().addOnCompleteListener { request ->
                if (request.isSuccessful) {
                    try {
                        // Raised just before the review UI takes focus; onResume clears it again.
                        Globals.isResumeAds = true
                        reviewManager.launchReviewFlow(activity, request.result)
                    } catch (e: IllegalStateException) {
                        Firebase.crashlytics.recordException(e)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, not only once in onCreate.
        hideSystemUI()
        if (Globals.isResumeAds) {
            Globals.isResumeAds = false
        }
    }

    /**
     * On Android 11+ only the navigation bar is hidden, and a swipe shows it temporarily. Older
     * versions use the sticky immersive flags, which also request dark status bar icons.
     */
    private fun hideSystemUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.apply {
                hide(WindowInsets.Type.navigationBars())
                systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                )
        }
    }

    /**
     * Returns false when there is no active network, and true when it is connected or still
     * connecting.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnectedOrConnecting
    }

    fun showToast(content: String) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show()
    }


    /**
     * Declared as a Context extension inside the activity, so subclasses can call it on any
     * Context. It shows the custom toast layout at the top, centered horizontally and offset 100
     * px down.
     */
    fun Context.showErrorToast(message: String) {
        val inflater = LayoutInflater.from(this)
        val toastView = inflater.inflate(R.layout.layout_custom_toast, null)
        val tvMessage = toastView.findViewById<TextView>(R.id.tvMessage)
        tvMessage.text = message
        Toast(this).apply {
            duration = Toast.LENGTH_SHORT
            view = toastView
            setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 100)
            show()
        }
    }

    /**
     * Does nothing when CALL_PHONE is not granted, and it never requests the permission.
     */
    fun makePhoneCall(phoneNumber: String) {
        // 1. Kiểm tra quyền trước khi thực hiện cuộc gọi
        val permission = Manifest.permission.CALL_PHONE

        if (ContextCompat.checkSelfPermission(
                this,
                permission
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            startCallIntent(phoneNumber)
        }
    }

    @SuppressLint("WrongConstant", "InlinedApi")
    private fun startCallIntent(phoneNumber: String) {
        // Kiểm tra lại quyền một lần nữa (mặc dù nên kiểm tra trước)
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CALL_PHONE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        // Calls start only while this app is the default dialer; otherwise the method returns
        // without any action.
        if (isDefaultDialer(this)) {
            try {
                val callIntent = Intent(Intent.ACTION_CALL).apply {
                    data = Uri.fromParts("tel", phoneNumber, null)

                    if (isDefaultDialer(this@BaseActivity)) {
                        // Targets the app's own DialerActivity explicitly, so the call intent is
                        // not resolved to another dialer.
                        setClassName(
                            "com.lorvotro.truecall.callerid.blockspam",
                            "com.lorvotro.truecall.callerid.blockspam.ui.activity.calling_screen.DialerActivity"
                        )
                    }
                }
                startActivity(callIntent)
            } catch (e: SecurityException) {
                // Failures to start the call are recorded to Crashlytics and are not shown to the
                // user.
                Firebase.crashlytics.recordException(e)
            } catch (e: Exception) {
                Firebase.crashlytics.recordException(e)
            }
        }
    }


    /**
     * Opens this app's details page in system settings, using the given context's package. The
     * no-argument overload does the same from this activity.
     */
    fun openPermissionSettings(context: Context) {
        Globals.isResumeAds = true
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", context.packageName, null)
        }
        context.startActivity(intent)
    }

    /**
     * Returns a fraction of the display width. For example, 1080 px gives 1080 / 2.3 = 469.56,
     * which is truncated to 469. If display is null on Android 11+, the metrics stay at zero and
     * the result is 0.
     */
    fun getSizeScreenWidth(): Int {
        val displayMetrics = DisplayMetrics()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            display?.getRealMetrics(displayMetrics) // Android 11+
        } else {
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getMetrics(displayMetrics) // Android 10-
        }

        val screenWidthPixels = displayMetrics.widthPixels
        return (screenWidthPixels / 2.3).toInt() // Sử dụng Int cho kích thước
    }
    fun openPermissionSettings() {
        Globals.isResumeAds = true
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", packageName, null)
        }
        startActivity(intent)
    }

    /**
     * Looks up a drawable by name in this app's package, and returns 0 when no drawable matches.
     */
    private fun getImage(imageName: String?, context: Context): Int {
        return context.resources.getIdentifier(
            imageName, "drawable", context.packageName
        )
    }

    /**
     * Resolves the name through getImage and lets Glide load that resource id into the view.
     */
    fun loadImage(context: Context, nameImage: String?, imageView: ImageView) {
        Glide.with(context)
            .load(getImage(nameImage, context))
            .into(imageView)
    }
    fun loadImageFromAssets(context: Context, nameImage: String?, imageView: ImageView) {
        nameImage?.let {
            val path = "file:///android_asset/$it"
            Glide.with(context).load(path).into(imageView)
        }
    }


    /**
     * Leaves the current background in place when no drawable matches the name.
     */
    fun setBackgroundFromDrawable(context: Context, nameImage: String?, layout: View) {
        val resId = getImage(nameImage, context)
        if (resId != 0) { // 0 nghĩa là không tìm thấy drawable
            layout.setBackgroundResource(resId)
        }
    }

    /**
     * Deletes nothing itself: it recreates sharedPreferencesContact and reports whether
     * WRITE_CONTACTS is granted.
     */
    fun checkPermissionAndDelete(): Boolean {
        // 🔹 Khởi tạo SharedPreferencesContact
        sharedPreferencesContact = SharedPreferencesManager(this)

        // 🔹 Kiểm tra quyền WRITE_CONTACTS
        val hasWritePermission = ContextCompat.checkSelfPermission(
            this, Manifest.permission.WRITE_CONTACTS
        ) == PackageManager.PERMISSION_GRANTED

        return if (hasWritePermission) {
            true
        } else {
            false
        }

    }
    /**
     * Lists the read permission first, then write, and returns a new array on each call.
     */
    fun permissionList(): Array<String> {
        return arrayOf(
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS
        )
    }




}
