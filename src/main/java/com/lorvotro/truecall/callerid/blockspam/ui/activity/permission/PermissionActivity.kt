/*
 * Shows one switch for each permission group and guides the user through granting them before
 * MainActivity opens. A switch click asks PermissionViewModel to check its group, and the view
 * model answers through LiveData, a callback or a role intent. The observers here then show the
 * system permission dialog or, after two recorded denials, call openPermissionSettings. Result
 * callbacks keep a denial counter per group in SharedPreferencesManager, and onResume redraws
 * every switch and the Allow button from the permissions the app actually holds.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.permission

import android.Manifest
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.lorvotro.truecall.callerid.blockspam.base.BaseActivity
import com.lorvotro.truecall.callerid.blockspam.data.local.preferences.SharedPreferencesManager
import com.lorvotro.truecall.callerid.blockspam.databinding.ActivityPermissionBinding
import com.lorvotro.truecall.callerid.blockspam.ui.activity.main.MainActivity
import com.lorvotro.truecall.callerid.blockspam.utils.Globals
import com.lorvotro.truecall.callerid.blockspam.utils.PermissionUtils

class PermissionActivity : BaseActivity<ActivityPermissionBinding>() {
    /**
     * Nullable and created in initControls; every read falls back to a count of 0 through the
     * elvis operator, so a missing manager acts like no denials.
     */
    private var sharedPreferencesManager: SharedPreferencesManager? = null

    private lateinit var viewModel: PermissionViewModel

    override fun getViewBinding(): ActivityPermissionBinding {
        return ActivityPermissionBinding.inflate(layoutInflater)
    }

    override fun initControls(savedInstanceState: Bundle?) {
        // ViewModelProvider(this) gives back the same view model across configuration changes. It
        // has to be assigned before the observer setup below, which reads viewModel.
        viewModel = ViewModelProvider(this)[PermissionViewModel::class.java]
        sharedPreferencesManager = SharedPreferencesManager(this)

        initClickSwitch()
        requestPerPhone()
        requestPerReadLog()
        requestPerContact()

        // finish() takes this screen off the back stack, so Back from MainActivity does not come
        // back here. onResume leaves the button disabled until hasAllPermissionsRemoveCall is
        // true.
        binding.btnAllow.setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    private fun initClickSwitch() {
        binding.switchCalls.setOnClickListener {
            viewModel.checkPhonePer()
        }
        binding.switchRead.setOnClickListener {
            viewModel.checkReadLogPer()
        }
        binding.switchContact.setOnClickListener {
            viewModel.checkContractPer()
        }
        binding.switchOverlay.setOnClickListener {
            Globals.isResumeAds = true
            viewModel.checkOverlayPer {
                binding.switchOverlay.isChecked = true
            }
        }
        binding.switchSpam.setOnClickListener {
            // The view model hands back an Intent, and this activity launches it so its result
            // comes back to roleScreeningLauncher.
            viewModel.setPhoneDefault {
                roleScreeningLauncher.launch(it)
            }
        }
    }


    /**
     * Registered in a property initializer, which runs during construction and so before the
     * activity is started, as the Activity Result API requires. The same applies to the three
     * permission launchers below.
     */
    private val roleScreeningLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                binding.switchSpam.isChecked = true
            } else {
                binding.switchSpam.isChecked = false
            }
            // A checked switch is dimmed to half opacity, the same way onResume marks a granted
            // item.
            binding.switchSpam.alpha = if (binding.switchSpam.isChecked) 0.5f else 1f
        }

    private fun requestPerContact() {
        viewModel.requestContractPer.observe(this) {
            val count =
                sharedPreferencesManager?.getInt("count_request_permission_contact", 0)
                    ?: 0
            // The denial counter for contacts only changes in requestPermissionContactLaunch. For
            // example, two refusals move it 0 to 1 to 2, and every later click opens settings. It
            // only goes back to 0 after a grant reported through the dialog.
            if (count >= 2) {
                openPermissionSettings(this)
            } else
                requestPermissionContactLaunch.launch(it)
        }
    }

    private fun requestPerPhone() {
        viewModel.requestPhonePermission.observe(this) {
            val count =
                sharedPreferencesManager?.getInt("count_request_permission_calls", 0)
                    ?: 0
            if (count >= 2)
                openPermissionSettings(this)
            else
                requestPermissionCallsLaunch.launch(it)
        }
    }

    private fun requestPerReadLog() {
        viewModel.requestReadCallLogPer.observe(this) {
            val count =
                sharedPreferencesManager?.getInt("count_request_permission_read_log", 0)
                    ?: 0
            // Same two-denial rule as for contacts and calls.
            if (count >= 2)
                openPermissionSettings(this)
            else
                requestPermissionReadLogLaunch.launch(it[0])
        }
    }

    private fun loadAds() {
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the screen comes back to the front, including after the settings screen
        // or a system dialog closes. That way grants made outside the dialogs also show up here.
        binding.switchCalls.isChecked =
            PermissionUtils.isReadPhoneStatePermissionGranted(this) && PermissionUtils.isCallPhonePermissionGranted(
                this
            )
        binding.switchCalls.alpha = if (binding.switchCalls.isChecked) 0.5f else 1f

        if (PermissionUtils.isReadCallLogPermissionGranted(this)) {
            binding.switchRead.alpha = 0.5f
            // Read-log, overlay and screening switches are disabled once granted so they cannot be
            // toggled off. Calls and contacts switches are only dimmed and stay clickable.
            binding.switchRead.isEnabled = false
            binding.switchRead.isChecked = true
        } else {
            binding.switchRead.alpha = 1f
            binding.switchRead.isEnabled = true
            binding.switchRead.isChecked = false
        }
        binding.switchContact.isChecked =
            PermissionUtils.isReadContactsPermissionGranted(this) && PermissionUtils.isWriteContactsPermissionGranted(
                this
            )
        binding.switchContact.alpha = if (binding.switchContact.isChecked) 0.5f else 1f

        if (PermissionUtils.isOverlayPermissionGranted(this)) {
            binding.switchOverlay.alpha = 0.5f
            binding.switchOverlay.isEnabled = false
            binding.switchOverlay.isChecked = true
        } else {
            binding.switchOverlay.alpha = 1f
            binding.switchOverlay.isEnabled = true
            binding.switchOverlay.isChecked = false
        }
        // Screening state comes from the view model rather than PermissionUtils, and it is
        // rechecked here even after roleScreeningLauncher has set the switch.
        if (viewModel.checkCallScreeningPermission()) {
            binding.switchSpam.alpha = 0.5f
            binding.switchSpam.isEnabled = false
            binding.switchSpam.isChecked = true
        } else {
            binding.switchSpam.alpha = 1f
            binding.switchSpam.isEnabled = true
            binding.switchSpam.isChecked = false
        }
        if (PermissionUtils.hasAllPermissionsRemoveCall(this)) {
            binding.btnAllow.alpha = 1f
            binding.btnAllow.isEnabled = true
        } else {
            binding.btnAllow.alpha = 0.5f
            binding.btnAllow.isEnabled = false
        }
    }

    private val requestPermissionCallsLaunch =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissionsResult ->
            val readPhoneStateGranted =
                permissionsResult[Manifest.permission.READ_PHONE_STATE] ?: false
            val callPhoneGranted =
                permissionsResult[Manifest.permission.CALL_PHONE] ?: false
            val answerPhoneGranted =
                permissionsResult[Manifest.permission.ANSWER_PHONE_CALLS] ?: false

            val count =
                sharedPreferencesManager?.getInt("count_request_permission_calls", 0)
                    ?: 0
            // All three phone permissions must be granted to reset the counter. Any single refusal
            // adds one, so a partial grant also moves the user toward the settings fallback.
            if (readPhoneStateGranted && callPhoneGranted && answerPhoneGranted) {
                sharedPreferencesManager?.saveInt("count_request_permission_calls", 0)
                // Only the switch is updated here; the Allow button waits for the next onResume.
                binding.switchCalls.isChecked = true
            } else {
                sharedPreferencesManager?.saveInt(
                    "count_request_permission_calls",
                    count + 1
                )
            }
        }

    private val requestPermissionReadLogLaunch =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            val count =
                sharedPreferencesManager?.getInt("count_request_permission_read_log", 0)
                    ?: 0
            // Same counter scheme as calls, keyed by count_request_permission_read_log.
            if (isGranted) {
                sharedPreferencesManager?.saveInt("count_request_permission_read_log", 0)
                binding.switchRead.isChecked = true
            } else {
                sharedPreferencesManager?.saveInt("count_request_permission_read_log", count + 1)
            }
        }

    private val requestPermissionContactLaunch =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissionsResult ->
            val readContactsGranted =
                permissionsResult[Manifest.permission.READ_CONTACTS] ?: false
            val writeContactsGranted =
                permissionsResult[Manifest.permission.WRITE_CONTACTS] ?: false
            val count =
                sharedPreferencesManager?.getInt("count_request_permission_contact", 0)
                    ?: 0
            // Both contact permissions must be granted. Otherwise the counter read just above goes
            // up by one, for example 1 becomes 2, and from then on requestPerContact opens
            // settings.
            if (readContactsGranted && writeContactsGranted) {
                sharedPreferencesManager?.saveInt("count_request_permission_contact", 0)
                binding.switchContact.isChecked = true
            } else {
                sharedPreferencesManager?.saveInt(
                    "count_request_permission_contact",
                    count + 1
                )
            }
        }
}
