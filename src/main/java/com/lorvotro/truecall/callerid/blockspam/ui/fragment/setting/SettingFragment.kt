/*
 * Drives the settings screen: initControls builds a permission helper, a view model and a
 * preferences wrapper, then attaches handlers to each row. Switch and screen-size choices are
 * saved straight to shared preferences under fixed string keys. Do Not Disturb state is never
 * stored in preferences; it is read from and written to the system NotificationManager, and
 * re-read in onResume. The ringtone row checks the write-settings permission, opens the system
 * picker through an activity-result launcher, passes the picked URI to the view model, and shows a
 * toast when the view model's result arrives.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.fragment.setting

import android.app.Activity
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import com.lorvotro.truecall.callerid.blockspam.R
import com.lorvotro.truecall.callerid.blockspam.base.BaseFragment
import com.lorvotro.truecall.callerid.blockspam.data.local.preferences.SharedPreferencesManager
import com.lorvotro.truecall.callerid.blockspam.databinding.FragmentSettingBinding
import com.lorvotro.truecall.callerid.blockspam.ui.activity.caller_screen.CallerScreenActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.language.LanguageActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.permission.PermissionHandler
import com.lorvotro.truecall.callerid.blockspam.ui.activity.policy.PrivacyPolicyActivity
import com.lorvotro.truecall.callerid.blockspam.utils.Globals
import com.lorvotro.truecall.callerid.blockspam.utils.Utils
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

class SettingFragment : BaseFragment<FragmentSettingBinding>() {
    private lateinit var permissionHandler: PermissionHandler
    private lateinit var viewModel: SettingViewModel

    private lateinit var sharedPreferencesManager: SharedPreferencesManager


    /**
     * AndroidX requires registerForActivityResult to be called before the fragment is created,
     * which is why this is a field initializer and not set up in initControls.
     */
    private val ringtonePickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // If the result carries no picked-URI extra, or it is null, the let block does not run
            // and nothing is saved.
            result.data?.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)?.let { uri ->
                viewModel.setDefaultRingtone(requireContext(), uri)
            }
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentSettingBinding {
        return FragmentSettingBinding.inflate(inflater, container, false)
    }

    /**
     * The three lateinit fields must be assigned before the setup calls below, because every one
     * of those calls reads at least one of them; reaching one unassigned would throw
     * UninitializedPropertyAccessException.
     */
    override fun initControls(view: View, savedInstanceState: Bundle?) {
        permissionHandler = PermissionHandler(requireContext())
        viewModel = SettingViewModel()
        sharedPreferencesManager = SharedPreferencesManager(requireContext())

        chooseScreenSize()
        onClickDoNotDisturb()
        onClickLanguage()
        onClickCallerScreen()
        setCurrentCountryCode()
        onClickFeedback()
        onClickPolicy()
        onClickShareApp()
        onClickDataDisclosure()
        onClickLayoutRingtone()
        setupObservers()
        onClickSetRemind()
        setupMissedCallNotification()
    }

    private fun onClickShareApp() {
        binding.layoutShareApp.setOnClickListener {
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, getString(R.string.link_app_in_store))
                type = "text/plain"
            }
            // resolveActivity returns null when no installed app accepts ACTION_SEND, and in that
            // case the tap does nothing and Globals.isResumeAds stays unchanged.
            if (sendIntent.resolveActivity(requireContext().packageManager) != null) {
                val shareIntent =
                    Intent.createChooser(sendIntent, getString(R.string.title_share_app))
                startActivity(shareIntent)
                Globals.isResumeAds = true
            }
        }
    }

    /**
     * The DND state can change outside the app, for example in the policy-access screen that
     * requestDndPermission opens, so the switch is synced again and its listeners are reattached
     * each time the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        onClickDoNotDisturb()
    }

    /**
     * The switch is first set from the stored value and only then given its listener, so the
     * initial assignment does not write back to preferences; a missing key reads as off.
     */
    private fun setupMissedCallNotification() {
        val missedCallNotificationOn =
            sharedPreferencesManager.getBoolean("key_missed_call_notification", false)
        binding.switchMissedCall.isChecked = missedCallNotificationOn

        binding.switchMissedCall.setOnCheckedChangeListener { _, isChecked ->
            sharedPreferencesManager.saveBoolean("key_missed_call_notification", isChecked)
        }
    }

    /**
     * Follows the same order as setupMissedCallNotification: load the stored flag, set the switch,
     * then attach a listener that saves each change.
     */
    private fun onClickSetRemind() {
        val remindMissedCallOn =
            sharedPreferencesManager.getBoolean("key_remind_missed_call", false)
        binding.switchRemind.isChecked = remindMissedCallOn

        binding.switchRemind.setOnCheckedChangeListener { _, isChecked ->
            sharedPreferencesManager.saveBoolean("key_remind_missed_call", isChecked)
        }
    }

    /**
     * Reads the current interruption filter each time it runs; the switch counts as on only when
     * the filter is INTERRUPTION_FILTER_NONE, so other filters such as priority-only show as off.
     */
    private fun onClickDoNotDisturb() {
        val notificationManager =
            requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val isDndOn = notificationManager.currentInterruptionFilter == NotificationManager.INTERRUPTION_FILTER_NONE

        binding.switchNotDisturb.isChecked = isDndOn

        binding.switchNotDisturb.setOnClickListener {
            setDoNotDisturb(requireContext())
        }

        // The switch only toggles through the click handler, so DND access can be checked first
        binding.switchNotDisturb.setOnTouchListener { _, event ->
            when (event.action) {
                // Returning true on ACTION_DOWN consumes the gesture, so the switch never flips
                // itself; the flip happens only in setDoNotDisturb after the access check.
                MotionEvent.ACTION_DOWN -> true
                MotionEvent.ACTION_UP -> {
                    binding.switchNotDisturb.callOnClick()
                    true
                }
                else -> false
            }
        }
    }

    private fun setupObservers() {
        // A null value means there is no pending result and is skipped; for true or false, the
        // matching toast is shown and then the view model is asked to reset.
        viewModel.ringtoneSetResult.observe(this) { success ->
            success?.let {
                if (it) {
                    showToast(getString(R.string.ringtone_setup_successful))
                } else {
                    showToast(getString(R.string.ringtone_setup_failed))
                }
                viewModel.resetRingtoneResult()
            }
        }
    }

    private fun onClickLayoutRingtone() {
        binding.layoutRingtone.setOnClickListener {
            Globals.isResumeAds = true
            setupRingtoneButton()
        }
    }

    private fun onClickDataDisclosure() {
        binding.layoutDataDisclosure.setOnClickListener {
            Globals.isResumeAds = true
            val intent = Intent(requireContext(), PrivacyPolicyActivity::class.java)
            startActivity(intent)
        }
    }

    private fun onClickPolicy() {
        binding.layoutPolicy.setOnClickListener {
            Globals.isResumeAds = true
            val intent = Intent(requireContext(), PrivacyPolicyActivity::class.java)
            startActivity(intent)
        }
    }

    private fun onClickFeedback() {
        binding.layoutFeedBack.setOnClickListener {
            try {
                val intent = Intent(Intent.ACTION_SENDTO).apply {
                    // The mailto scheme with no address limits the targets to email apps; the
                    // recipient comes from EXTRA_EMAIL.
                    data = Uri.parse("mailto:")
                    putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.email_feedback)))
                    putExtra(Intent.EXTRA_SUBJECT, getString(R.string.title_feedback))
                }
                // The flag is set before startActivity, so it is already true even if the launch
                // throws and the toast is shown instead.
                Globals.isResumeAds = true
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                showToast(getString(R.string.gmail_app_not_found))
            }
        }
    }

    private fun setCurrentCountryCode() {
        binding.txtCountry.text = Utils.getCurrentCountryName(requireContext())
    }

    private fun onClickCallerScreen() {
        binding.layoutCallerScreen.setOnClickListener { startActivity(Intent(requireContext(),CallerScreenActivity::class.java)) }
    }

    private fun onClickLanguage() {
        binding.layoutLanguage.setOnClickListener { startActivity(Intent(requireContext(), LanguageActivity::class.java)) }
    }

    /**
     * A missing key defaults to "1", which shows full screen; any other stored value, such as "0",
     * selects classic.
     */
    private fun chooseScreenSize() {
        val isFullScreen = sharedPreferencesManager.getString(
            "screen_size", "1"
        )
        if (isFullScreen != "1") {
            setUIChooseClassic()
        } else {
            setUIChooseFullScreen()
        }

        binding.txtClassic.setOnClickListener {
            sharedPreferencesManager.saveString("screen_size", "0")
            setUIChooseClassic()
        }

        binding.txtFullScreen.setOnClickListener {
            sharedPreferencesManager.saveString("screen_size", "1")
            setUIChooseFullScreen()
        }
    }

    /**
     * Only the highlighted option gets the custom background and primary text color; the other is
     * cleared, so exactly one of the two looks selected.
     */
    private fun setUIChooseClassic() {
        binding.apply {
            txtClassic.setBackgroundResource(R.drawable.custom_bg_primary_3)
            txtClassic.setTextColor(resources.getColor(R.color.primary))
            txtFullScreen.background = null
            txtFullScreen.setTextColor(resources.getColor(R.color.neutral8))
        }
    }

    private fun setUIChooseFullScreen() {
        binding.apply {
            txtFullScreen.setBackgroundResource(R.drawable.custom_bg_primary_3)
            txtFullScreen.setTextColor(resources.getColor(R.color.primary))
            txtClassic.background = null
            txtClassic.setTextColor(resources.getColor(R.color.neutral8))
        }
    }

    /**
     * If write-settings permission is missing, the picker is not opened; the user must tap the row
     * again after granting it.
     */
    private fun setupRingtoneButton() {
        if (permissionHandler.checkWriteSettingsPermission()) {
            // This picker sets the phone's default ringtone, so its title reads "Select Default Ringtone".
            openRingtonePicker(false)
        } else {
            permissionHandler.requestWriteSettingsPermission()
        }
    }

    /**
     * isContact only changes the title shown in the picker; the ringtone type and the preselected
     * URI are the same either way.
     */
    private fun openRingtonePicker(isContact: Boolean) {
        try {
            // The current default ringtone is passed as EXTRA_RINGTONE_EXISTING_URI so the picker
            // opens with it already selected.
            val currentRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(
                requireContext(),
                RingtoneManager.TYPE_RINGTONE
            )
            val intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER).apply {
                putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE)
                putExtra(
                    RingtoneManager.EXTRA_RINGTONE_TITLE,
                    if (isContact) "Select Ringtone for Contact" else "Select Default Ringtone"
                )
                putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, currentRingtoneUri)
                putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true)
                putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true)
            }
            ringtonePickerLauncher.launch(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            showToast(getString(R.string.ringtone_setup_failed))
        }
    }

    /**
     * Does nothing if policy access is already granted. Otherwise it opens the system access
     * screen, with two fallbacks: a toast when no activity resolves, and a Crashlytics report plus
     * a toast if the launch still throws.
     */
    private fun requestDndPermission(context: Context) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (!notificationManager.isNotificationPolicyAccessGranted) {
            val intent = Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)

            if (intent.resolveActivity(context.packageManager) != null) {
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Firebase.crashlytics.recordException(e)
                    showToast(getString(R.string.unable_to_open_dnd_settings_please_check_your_system_settings_manually))
                }
            } else {
                showToast(getString(R.string.dnd_settings_are_not_supported_on_your_device))
            }
        }
    }

    /**
     * Flips the current state. For example, filter NONE gives isDndOn true, so the switch is
     * unchecked and the filter becomes ALL; any other filter makes the switch checked and sets
     * NONE. Without access granted, neither the switch nor the filter changes, and the user is
     * sent to request access instead.
     */
    private fun setDoNotDisturb(context: Context) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val isDndOn = notificationManager.currentInterruptionFilter == NotificationManager.INTERRUPTION_FILTER_NONE

        if (notificationManager.isNotificationPolicyAccessGranted) {
            binding.switchNotDisturb.isChecked = !isDndOn

            if (!isDndOn) {
                notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_NONE)

            } else {
                notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL)

            }
        } else {
            requestDndPermission(context)
        }
    }
}
