/*
 * Lets the user configure call blocking. It restores switches and the block-method label from
 * shared preferences and writes every change back. Dialogs build BlockedNumber rules, which go to
 * the activity-scoped BlockViewModel, and BlockerService is started whenever blocking is switched
 * on or a rule is added. Busy mode is kept in step across three places: the switch, the stored
 * "key_busy_mode" flag and the view model's timer LiveData, and each of these can drive the
 * others. While the fragment is started, a local broadcast copies the stored flag back into the
 * switch.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.fragment.block

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lorvotro.truecall.callerid.blockspam.R
import com.lorvotro.truecall.callerid.blockspam.ViewModelFactory
import com.lorvotro.truecall.callerid.blockspam.base.BaseFragment
import com.lorvotro.truecall.callerid.blockspam.component.ComponentDialog
import com.lorvotro.truecall.callerid.blockspam.data.local.preferences.SharedPreferencesManager
import com.lorvotro.truecall.callerid.blockspam.databinding.FragmentBlockBinding
import com.lorvotro.truecall.callerid.blockspam.model.BlockedNumber
import com.lorvotro.truecall.callerid.blockspam.service.BlockerService
import com.lorvotro.truecall.callerid.blockspam.ui.activity.block_list.BlockListActivity
import com.lorvotro.truecall.callerid.blockspam.utils.FirebaseManager
import com.lorvotro.truecall.callerid.blockspam.utils.Utils

class BlockFragment : BaseFragment<FragmentBlockBinding>() {
    /**
     * Assigned in getViewBinding, so any code that touches it before the binding is inflated
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: BlockViewModel
    /**
     * Stays null until initControls runs. Until then every read through it yields null and every
     * save is skipped.
     */
    var sharedPreferencesManager: SharedPreferencesManager? = null

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBlockBinding {
        // Scoped to the activity rather than the fragment, so the busy-mode timer state outlives
        // this fragment's view and is shared with any other fragment that asks the same activity
        // for BlockViewModel.
        viewModel = ViewModelProvider(
            requireActivity(),
            ViewModelFactory(requireActivity().application)
        )[BlockViewModel::class.java]

        val fragmentBlockBinding = FragmentBlockBinding.inflate(inflater,container,false)
        return fragmentBlockBinding
    }

    override fun initControls(view: View, savedInstanceState: Bundle?) {

        // Must be created before the setup calls below, because each of them reads its stored
        // state through this manager.
        sharedPreferencesManager = SharedPreferencesManager(requireContext())

        onClickSetTimeBlockAll()
        onClickBlockMethod()
        onClickBlockNumber()
        onClickBlockCountryCode()
        onClickBlockNumberSeries()
        setBusyMode()
        onClickBlockList()
        setInternationalCall()
        setNumberNotContacts()
    }

    private fun setNumberNotContacts() {
        // An unset key defaults to false. If the manager is null the let block is skipped and the
        // switch keeps its layout state.
        val isNumber=sharedPreferencesManager?.getBoolean("key_number_not_contacts",false)
        isNumber?.let {
            binding.switchNumberNotContact.isChecked=it
        }
        // The listener is attached only after the stored value has been applied, so restoring the
        // switch logs no analytics event and writes nothing back.
        binding.switchNumberNotContact.setOnCheckedChangeListener { _, b ->
            FirebaseManager.logEventBlock(requireContext(),"block_number_not_contact")
            sharedPreferencesManager?.saveBoolean("key_number_not_contacts",b)
        }
    }

    private fun setInternationalCall() {
        val isInternational=sharedPreferencesManager?.getBoolean("key_block_international_call",false)
        isInternational?.let {
            binding.switchInternational.isChecked=it
        }
        // Attached after the restore for the same reason, so that only user toggles (or later
        // programmatic changes) are logged and saved.
        binding.switchInternational.setOnCheckedChangeListener { compoundButton, b ->
            FirebaseManager.logEventBlock(requireContext(),"block_international_call")
            sharedPreferencesManager?.saveBoolean("key_block_international_call",b)
        }
    }

    private fun onClickBlockList() {
        binding.layoutBlockList.setOnClickListener {
            val intent= Intent(requireContext(), BlockListActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Ignores the intent's contents and re-reads the stored busy flag. Changing isChecked here
     * fires the busy-mode listener, which runs updateBusyMode and so starts or stops the service
     * and resets the timer when the value flips.
     */
    private val uiUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val isChecked = sharedPreferencesManager?.getBoolean("key_busy_mode", false) ?: false
            binding.switchBusyMode.isChecked = isChecked
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and removed in onStop, so UPDATE_UI broadcasts change the switch
        // only while the fragment is started.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(uiUpdateReceiver, IntentFilter("com.lorvotro.truecall.callerid.blockspam.service.UPDATE_UI"))
    }

    override fun onStop() {
        super.onStop()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(uiUpdateReceiver)
    }


    private fun setBusyMode() {
        val isChecked = sharedPreferencesManager?.getBoolean("key_busy_mode", false)
        // Runs before the listener is attached. If the stored flag is true, every view setup
        // applies busy mode again and starts BlockerService if it is not already running.
        isChecked?.let { updateBusyMode(it) }
        // When updateBusyMode sets isChecked to the value the switch already has, no change occurs
        // and this callback does not fire again.
        binding.switchBusyMode.setOnCheckedChangeListener { compoundButton, b ->
            updateBusyMode(b)
        }
    }

    /**
     * Applies one busy-mode state to the label, the service, the view-model timer, the switch and
     * the stored flag, in that order.
     */
    private fun updateBusyMode(isChecked: Boolean) {
        if (isChecked) {
            binding.txtTimeBlockAll.text = getString(R.string.all_time)
            if (!Utils.isServiceRunning(requireContext(), BlockerService::class.java)) {
                startBlockService()
            }
            // A null or zero remaining time means no countdown is set, so the label keeps the
            // all-time text rather than a formatted duration.
            if (viewModel.remainingBusyMode.value == null || (viewModel.remainingBusyMode.value == 0)){
                binding.txtTimeBlockAll.text = getString(R.string.all_time)
            }
        } else {
            // Turning busy mode off clears the label, stops the service and resets the view-model
            // timer before the flag is saved as false.
            binding.txtTimeBlockAll.text =  "00:00:00"
            stopBlockService()
            viewModel.resetTimerBusyMode()
        }
        binding.switchBusyMode.isChecked = isChecked
        sharedPreferencesManager?.saveBoolean("key_busy_mode", isChecked)
    }

    fun startBlockService() {
        val intent = Intent(requireContext(), BlockerService::class.java)
        requireContext().startForegroundService(intent)
    }

    private fun stopBlockService() {
        val intent = Intent(requireContext(), BlockerService::class.java)
        requireContext().stopService(intent)
    }

    private fun onClickBlockNumberSeries() {
        binding.layoutNumberSeries.setOnClickListener {
            FirebaseManager.logEventBlock(requireContext(),"block_number_series")
            ComponentDialog.showDialogBlockNumberSeries(requireActivity())
            { phoneNumber, selectMethod, startSeries, endSeries, audioName, audioPath ->
                val date =
                    if (selectMethod == 1) System.currentTimeMillis() else null
                // The date is the current time in milliseconds only when the method is 1. For
                // example, method 1 stores a timestamp and method 0 stores null. endSeries is
                // passed both fourth and last.
                val blockedNumber =
                    BlockedNumber(
                        phoneNumber,
                        selectMethod,
                        startSeries,
                        endSeries,
                        date,
                        audioName,
                        audioPath,
                        endSeries
                    )
                viewModel.addBlockedNumber(sharedPreferencesManager, blockedNumber)
                // The service is started only when Utils reports it is not running, so adding
                // several rules does not start it twice.
                if (!Utils.isServiceRunning(requireContext(), BlockerService::class.java)) {
                    startBlockService()
                }
                showToast(getString(R.string.blocked_successfully))
            }
        }
    }

    private fun onClickBlockCountryCode() {
        binding.layoutCountryCode.setOnClickListener {
            FirebaseManager.logEventBlock(requireContext(),"block_country_code")
            ComponentDialog.showDialogBlockCountryCode(requireActivity())
            { s, selectedMethod, startSeries, endSeries, audioPath ->

                val dateNow: Long? = if (selectedMethod == 1) System.currentTimeMillis() else null

                // In this dialog's rule the audio path goes in the sixth argument and the seventh
                // is null, unlike the number-series rule, which fills both.
                val blockedNumber = BlockedNumber(
                    s,
                    selectedMethod,
                    startSeries,
                    endSeries,
                    dateNow,
                    audioPath,
                    null,
                    endSeries
                )
                viewModel.addBlockedNumber(sharedPreferencesManager, blockedNumber)
                if (!Utils.isServiceRunning(requireContext(), BlockerService::class.java)) {
                    startBlockService()
                }
                showToast(getString(R.string.blocked_successfully))
            }
        }
    }

    private fun onClickBlockNumber() {
        binding.layoutPhoneNumber.setOnClickListener {
            FirebaseManager.logEventBlock(requireContext(),"block_phone_number")
            ComponentDialog.showDialogBlockNumber(requireActivity())
            { s, selectedMethod, startSeries, endSeries, audioPath ->
                val dateNow: Long? = if (selectedMethod == 1) System.currentTimeMillis() else null

                val blockedNumber = BlockedNumber(
                    s,
                    selectedMethod,
                    startSeries,
                    endSeries,
                    dateNow,
                    audioPath,
                    null,
                    endSeries
                )
                viewModel.addBlockedNumber(sharedPreferencesManager, blockedNumber)

                if (!Utils.isServiceRunning(requireContext(), BlockerService::class.java)) {
                    startBlockService()
                }
                showToast(getString(R.string.blocked_successfully))
            }
        }
    }

    private fun onClickBlockMethod() {
        // 0 is the default when nothing is stored. A null manager gives null, which is not 0, so
        // the label then shows the silent-ringtone text.
        val blockMethod = sharedPreferencesManager?.getInt("key_block_method", 0)
        binding.txtBlockMethod.text =
            if (blockMethod == 0) getString(R.string.reject_automatically) else getString(R.string.ringtone_silent)
        binding.layoutBlockMethod.setOnClickListener {
            // The chosen method is saved first, and the label uses the same mapping: 0 means
            // reject automatically, any other value means silent ringtone.
            ComponentDialog.showDialogBlockMethod(requireActivity()) { method ->
                sharedPreferencesManager?.saveInt("key_block_method", method)
                binding.txtBlockMethod.text =
                    if (method == 0) getString(R.string.reject_automatically) else getString(R.string.ringtone_silent)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
            // Khi màn hình được khởi tạo
        val isBusyMode = sharedPreferencesManager?.getBoolean("key_busy_mode", false) ?: false
        // Seeds the view-model timer from the stored flag before the observers attach, so their
        // first callbacks see the restored state.
        viewModel.initializeTimerState(isBusyMode)
        observeViewModel()
    }

    @SuppressLint("SetTextI18n")
    private fun observeViewModel() {
        // Fires when a timer run ends with nothing left, which turns busy mode off everywhere.
        // Setting the switch to false also triggers its listener, so updateBusyMode runs as well.
        viewModel.isTimerRunningAllTime.observe(viewLifecycleOwner) { isRunning ->
            if (isRunning == false && viewModel.remainingBusyMode.value == 0) {
                binding.switchBusyMode.isChecked = false
                sharedPreferencesManager?.saveBoolean("key_busy_mode", false)
                binding.txtTimeBlockAll.text = "00:00:00"
                stopBlockService()
                viewModel.resetTimerBusyMode()
            }
        }

        // The label changes only while the timer is running. A positive remaining time is shown
        // through Utils.formatTime, and zero or less shows the all-time text.
        viewModel.remainingBusyMode.observe(viewLifecycleOwner) { remainingTime ->
            if ( viewModel.isTimerRunningAllTime.value == true) {
                if(remainingTime > 0 ){
                    binding.txtTimeBlockAll.text = Utils.formatTime(remainingTime)
                }else{
                    binding.txtTimeBlockAll.text = getString(R.string.all_time)
                }
            }
        }

    }

    private fun onClickSetTimeBlockAll() {
        binding.layoutSetTimeBlockAll.setOnClickListener {
            // A busy-mode duration can be set only while the busy-mode switch is on. Otherwise the
            // user just gets a toast, and nothing is logged or started.
            if (binding.switchBusyMode.isChecked) {
                FirebaseManager.logEventBlock(requireContext(),"busy_mode")
                ComponentDialog.showDialogSetTime(requireActivity()) { hour, minute ->
                    viewModel.startTimerBusyMode(hour, minute)
                }
            } else {
                showToast(getString(R.string.busy_mode_not_enabled))
            }
        }
    }
}
