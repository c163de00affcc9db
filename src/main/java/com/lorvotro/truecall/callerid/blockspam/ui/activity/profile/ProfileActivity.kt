/*
 * Shows one contact's profile: its details, call statistics and history, block state with a
 * countdown, a ringtone choice and a native ad. initControls reads the Contact and block extras
 * from the launching intent, builds ContactInfoView, CallStatsView and the history list, then
 * wires the ProfileViewModel LiveData. Each emission of the shared call-log LiveData reloads logs
 * for numberContact, and the filtered result feeds both the statistics and the history list. Block
 * state lives in isBlock and blockNumber; the switch handler, the remaining-time observer and the
 * local broadcast receiver all rewrite these two fields and rebind ContactInfoView with them. Most
 * user actions also set RESULT_OK so the calling screen can react.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.profile

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvotro.truecall.callerid.blockspam.MyApplication
import com.lorvotro.truecall.callerid.blockspam.R
import com.lorvotro.truecall.callerid.blockspam.ads.NativeAds
import com.lorvotro.truecall.callerid.blockspam.base.BaseActivity
import com.lorvotro.truecall.callerid.blockspam.component.ComponentDialog
import com.lorvotro.truecall.callerid.blockspam.data.local.preferences.SharedPreferencesManager
import com.lorvotro.truecall.callerid.blockspam.databinding.ActivityProfileBinding
import com.lorvotro.truecall.callerid.blockspam.databinding.AdNativeBinding
import com.lorvotro.truecall.callerid.blockspam.model.BlockedNumber
import com.lorvotro.truecall.callerid.blockspam.model.CallLogItem
import com.lorvotro.truecall.callerid.blockspam.model.Contact
import com.lorvotro.truecall.callerid.blockspam.model.ContactInfo
import com.lorvotro.truecall.callerid.blockspam.ui.activity.addcontact.AddContactActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.permission.PermissionHandler
import com.lorvotro.truecall.callerid.blockspam.ui.activity.profile.adapter.CallHistoryAdapter
import com.lorvotro.truecall.callerid.blockspam.ui.activity.profile.callhistory_screen.CallHistoryProfileActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.profile.ui_component.CallStats
import com.lorvotro.truecall.callerid.blockspam.ui.activity.profile.ui_component.CallStatsView
import com.lorvotro.truecall.callerid.blockspam.ui.activity.profile.ui_component.ContactInfoView
import com.lorvotro.truecall.callerid.blockspam.ui.activity.shared.SharedViewModel
import com.lorvotro.truecall.callerid.blockspam.utils.FirebaseManager
import com.lorvotro.truecall.callerid.blockspam.utils.Globals
import java.io.File
import java.io.FileOutputStream
import java.io.Serializable
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Fields are filled in a fixed order inside initControls, so any new setup step that reads
 * contact, numberContact or viewModel must run after setupDependencies and getDataFromIntent.
 */
class ProfileActivity :
    BaseActivity<ActivityProfileBinding>() {

    private lateinit var viewModel: ProfileViewModel
    private lateinit var historyAdapter: CallHistoryAdapter
    private lateinit var contactInfoView: ContactInfoView
    /**
     * Empty when the intent carried no Contact or the Contact had no phone number. It is compared
     * with call-log numbers after spaces are stripped, but with broadcast phone_number extras
     * exactly as stored.
     */
    private var numberContact: String = ""
    private var nameContact: String = ""
    private var uriContact: String? = null
    private var phoneTypeName: String? = null
    private var addressTypeName: String? = null
    private var emailTypeName: String? = null
    private var eventTypeName: String? = null
    private var locationContact: String = ""
    private var favoriteContact: Boolean = false
    /**
     * isBlock and blockNumber change together: blocking sets true and a BlockedNumber, and every
     * unblocking path sets false and null before rebinding the view.
     */
    private var isBlock: Boolean = false
    /**
     * Rebuilt from scratch on every filtered call-log emission, and handed to the view-all screen
     * as a copy.
     */
    private val itemsCall = mutableListOf<CallLogItem>()
    private var blockNumber: BlockedNumber? = null
    /**
     * Read with a default of 0L, so it holds a value after setupDependencies. The value -1L hides
     * the ringtone row and turns the edit action into the add-contact flow. A successful edit
     * replaces it with the updated contact's id.
     */
    private var idContact: Long? = null
    private var contact: Contact? = null
    /**
     * Assigned only by the contactDetail observer or by the edit result; the edit click reads it
     * only after flagClickEdit has been set by the contactDetail observer.
     */
    private lateinit var contactInfo: ContactInfo
    private lateinit var sharedViewModel: SharedViewModel
    private var sharedPreferencesManager: SharedPreferencesManager? = null
    /**
     * Snapshot of the stored blocked list, read again from preferences at each switch toggle
     * before anything is removed from it.
     */
    private var blockList: ArrayList<BlockedNumber>? = null
    private lateinit var permissionHandler: PermissionHandler
    private var ringtoneManager: RingtoneManager? = null

    private lateinit var callStatsView: CallStatsView

    override fun getViewBinding(): ActivityProfileBinding {
        return ActivityProfileBinding.inflate(layoutInflater)
    }

    @SuppressLint("WrongConstant")
    override fun initControls(savedInstanceState: Bundle?) {
        ringtoneManager = RingtoneManager(this)
        permissionHandler = PermissionHandler(this)
        // Must come first: it fills contact, the block extras and viewModel, which
        // getDataFromIntent, setupViews and setupObservers all read.
        setupDependencies()
        getDataFromIntent()
        setupViews()
        setupObservers()
        // Uses the application as the ViewModelStoreOwner, so this view model is shared with other
        // screens instead of being tied to this activity.
        sharedViewModel = ViewModelProvider(
            application as MyApplication,
            (application as MyApplication).viewModelFactory
        )[SharedViewModel::class.java]
        sharedViewModel.registerCallLogObserver()
        // LiveData also delivers a value it already holds when observation starts, so the call
        // logs load once right away and again on every later change; results come back through
        // filteredCallLogs.
        sharedViewModel.callLogs.observe(this) {
            viewModel.loadCallLogs(numberContact)
        }
        // Detail is requested only when a Contact extra was present; its result fills contactInfo
        // and enables editing.
        contact?.let { viewModel.loadContactDetail(it.id) }
        // Registered for both actions for the life of the screen; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this@ProfileActivity).registerReceiver(
            blockTimerReceiver, IntentFilter().apply {
            addAction("com.lorvotro.truecall.callerid.blockspam.service.BLOCK_TIMER_UPDATE")
            addAction("com.lorvotro.truecall.callerid.blockspam.service.UPDATE_BLOCK_LIST")
        })

        checkShowNativeAds()
    }

    /**
     * Three cases: offline hides the ad area; no cached ad shows a spinner and loads with a
     * five-second limit; a cached ad is shown at once.
     */
    private fun checkShowNativeAds() {
        if (!isNetworkAvailable(this)) {
            hideAds()
        } else if (NativeAds.nativeProfile == null) {
            showLoadingAds()
          lifecycleScope.launch {
              // Child job that starts the load and then waits; the success or failure callback
              // cancels it, which lets the join below return early.
              val adJob = launch {
                  NativeAds.loadNativeAdProfile(this@ProfileActivity, {
                      // isActive is false once the timeout has already cancelled this job, so a
                      // late callback does not touch the views again.
                      if (isActive) {
                          hideLoadingAds()
                          showNativeAds()
                      }
                      cancel()
                  }, {
                      if (isActive) hideAds()
                      cancel()
                  })
                  // Keeps the job alive until a callback or the timeout cancels it; without it the
                  // job would end right after starting the load and join would return before any
                  // result.
                  awaitCancellation()
              }
              // Give up on the ad if it has not loaded within 5 seconds
              withTimeoutOrNull(5000) { adJob.join() }
              // Still active after 5000 ms means neither callback fired, so the job is cancelled
              // and the ad area hidden.
              if (adJob.isActive) {
                  adJob.cancel()
                  hideAds()
              }
          }
        } else {
            hideLoadingAds()
            showNativeAds()
        }
    }

    private fun showLoadingAds() {
        binding.loadingNativeAds.visibility = View.VISIBLE
        binding.adFrame.visibility = View.GONE
    }

    /**
     * Swaps the spinner for the ad frame; called just before showNativeAds fills that frame.
     */
    fun hideLoadingAds() {
        binding.loadingNativeAds.visibility = View.GONE
        binding.adFrame.visibility = View.VISIBLE
    }

    fun hideAds() {
        binding.loadingNativeAds.visibility = View.GONE
        binding.adFrame.visibility = View.GONE
    }

    /**
     * With no cached ad nothing is inflated and the frame is left as it is.
     */
    fun showNativeAds() {
        if (NativeAds.nativeProfile != null) {
            NativeAds.showNativeAdProfile(
                binding.adFrame,
                AdNativeBinding.inflate(layoutInflater)
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterBlockReceiver()
    }

    // Hàm tiện ích để unregister receiver an toàn
    private fun unregisterBlockReceiver() {
        // Unregistering happens both when a number is unblocked and in onDestroy; any exception
        // thrown here is printed and swallowed.
        try {
            LocalBroadcastManager.getInstance(this@ProfileActivity).unregisterReceiver(blockTimerReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Hàm tiện ích để register receiver
    fun registerBlockReceiver() {
        // Called after a new block is created, with the same two actions as the registration in
        // initControls.
        LocalBroadcastManager.getInstance(this@ProfileActivity).registerReceiver(
            blockTimerReceiver,
            IntentFilter().apply {
                addAction("com.lorvotro.truecall.callerid.blockspam.service.BLOCK_TIMER_UPDATE")
                addAction("com.lorvotro.truecall.callerid.blockspam.service.UPDATE_BLOCK_LIST")
            }
        )
    }

    private fun setupDependencies() {
        // Extras read: keyContact, block_number, is_blocked (default false) and id_contact
        // (default 0L).
        contact = intent.getParcelableExtra("keyContact")
        blockNumber = intent.getParcelableExtra("block_number")
        isBlock = intent.getBooleanExtra("is_blocked", false)
        idContact = intent.getLongExtra("id_contact", 0L)
        sharedPreferencesManager = SharedPreferencesManager(this)
        // Needs sharedPreferencesManager, so it must follow the line that creates it.
        getListBlock()
        // Scoped to this activity through AndroidViewModelFactory, so it gets the Application for
        // its own work.
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(application)
        )[ProfileViewModel::class.java]
    }

    private fun getListBlock() {
        blockList = ArrayList()
        // Ends up null when the manager or its stored list is null; the switch handler treats a
        // null list as nothing removed.
        blockList = sharedPreferencesManager?.getBlockedNumbers("key_block_PHONE_number")?.toCollection(ArrayList())
    }

    private fun getDataFromIntent() {
        // With no Contact extra all these fields keep their defaults; a missing phone number or
        // location becomes an empty string.
        contact?.let {
            numberContact = it.phoneNumber ?: ""
            favoriteContact = it.isStarred
            nameContact = it.name
            uriContact = it.photoUri
            locationContact = it.location ?: ""
        }
    }

    private fun setupViews() {
        setupContactInfoView()
        setupCallStatsView()
        setupRecyclerView()
        setupClickListeners()
        setupRingtoneButton()
    }

    private fun setupRingtoneButton() {
        // The row shows for any id except -1L; a null id would also show it.
        if (idContact == null || idContact != -1L) {
            binding.layoutRingtone.visibility = View.VISIBLE
            binding.layoutRingtone.setOnClickListener {
                Globals.isResumeAds =true
                // Picking a ringtone needs the write-settings permission; without it only the
                // permission request starts, and the user has to tap again after granting it.
                if (permissionHandler.checkWriteSettingsPermission()) {
                    openRingtonePicker(forContact = true)
                } else {
                    permissionHandler.requestWriteSettingsPermission()
                }
            }
        } else {
            binding.layoutRingtone.visibility = View.GONE
        }
    }

    private fun openRingtonePicker(forContact: Boolean) {
        // Lists ringtones together with Default and Silent entries; the title text depends on
        // forContact.
        val intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER).apply {
            putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE)
            putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE,
                if (forContact) "Select Ringtone for Contact" else "Select Default Ringtone")
            putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true)
            putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true)
        }
        ringtonePickerLauncher.launch(intent)
    }

    /**
     * Created as a field initializer so registration happens before the activity is started, which
     * the Activity Result API requires.
     */
    private val ringtonePickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // A null picked URI or a missing contact is ignored; otherwise the view model
                // applies the ringtone and reports through ringtoneSetResult.
                val ringtoneUri = result.data?.getParcelableExtra<Uri>(
                    RingtoneManager.EXTRA_RINGTONE_PICKED_URI
                )
                ringtoneUri?.let {
                    contact?.id?.let { it1 -> viewModel.setRingtoneForContact(this, it1, it) }
                }
            }
        }

    private fun setupContactInfoView() {
        // ContactInfoView owns the header widgets and calls back into this activity for every
        // action; the apply block runs setup and then binds the current block state.
        contactInfoView = ContactInfoView(
            binding = binding,
            viewModel = viewModel,
            context = this,
            onMessageClick = {
                handleMessageClick()
            },
            onFavoriteClick = {
                handleFavoriteClick()
            },
            onEditClick = {
                if (contactInfoView.flagClickEdit) {
                    // For an existing contact the editor gets the type names and contactInfo and
                    // answers through editContactLauncher; for id -1L it opens add-contact with
                    // the displayed number and closes this screen.
                    if (idContact == null || idContact != -1L){
                        FirebaseManager.logEventContact(this,
                            "profile_edit"
                        )
                        val intent = Intent(this, AddContactActivity::class.java)
                        intent.putExtra("phoneTypeName", phoneTypeName)
                        intent.putExtra("emailTypeName", emailTypeName)
                        intent.putExtra("addressTypeName", addressTypeName)
                        intent.putExtra("eventTypeName", eventTypeName)
                        // The cast picks the Serializable overload of putExtra, since a nullable
                        // Long has no direct overload.
                        intent.putExtra("id_contact", idContact as Serializable?)
                        // Derived from blockNumber rather than from isBlock.
                        intent.putExtra("is_blocked", blockNumber != null)
                        intent.putExtra("keyContact", contactInfo)
                        editContactLauncher.launch(intent)
                    }else{
                        val intent = Intent(this, AddContactActivity::class.java)
                        intent.putExtra("phoneNumber", binding.contactNumber.text.toString())
                        startActivity(intent)
                        finish()
                    }
                }
            },
            onClickCall = {
                contact?.phoneNumber?.let {
                    makePhoneCall(it)
                }
                FirebaseManager.logEventContact(this,
                    "profile_call"
                )
            },
            onSwitchBlock = { isChecked, switchBlock ->
                blockList = sharedPreferencesManager?.getBlockedNumbers("key_block_PHONE_number")?.toCollection(ArrayList())
                if (isChecked) {
                    // Turning the switch on only opens the dialog; state changes in its callback,
                    // and after the if/else the switch is set back to isBlock as it stands when
                    // the handler finishes.
                    ComponentDialog.showDialogBlockNumber(
                        this@ProfileActivity,
                        contact?.phoneNumber,
                    ) { number, duration, simSlot, callOption, type ->
                        val endTime = if (duration == 1) System.currentTimeMillis() else null
                        val blockedNumber = BlockedNumber(
                            number,
                            duration,
                            simSlot,
                            callOption,
                            endTime,
                            type,
                            totalBlockCount = callOption,
                        )
                        // Persists the block, then updates local state and the view and registers
                        // the receiver so countdown broadcasts reach this screen.
                        viewModel.addBlockedNumber(sharedPreferencesManager, blockedNumber)
                        showToast(getString(R.string.blocked_successfully))
                        blockNumber = blockedNumber
                        isBlock = true
                        contact?.let {
                            contactInfoView.bind(
                                it,
                                isBlock,
                                blockNumber
                            )
                        }
                        registerBlockReceiver()
                        setResult(RESULT_OK)
                    }
                } else {
                    // Removes every stored entry whose number equals the contact's number. If none
                    // matched, or the list is null, nothing is saved and the switch returns to
                    // isBlock, which is still true.
                    val isRemoved =
                        blockList?.removeIf { it.phoneNumber == contact?.phoneNumber } ?: false
                    if (isRemoved) {
                        // Writes the whole remaining list back under the same key it was read
                        // from.
                        sharedPreferencesManager?.saveBlockedNumbers("key_block_PHONE_number", blockList?.toMutableList())
                        isBlock = false
                        blockNumber = null
                        contact?.let {
                            contactInfoView.bind(
                                it,
                                isBlock,
                                blockNumber
                            )
                        }
                        // Dừng timer và unregister receiver
                        viewModel.stopBlockTimer()
                        // After this, timer broadcasts are not received until a new block
                        // registers the receiver again.
                        unregisterBlockReceiver()
                        setResult(RESULT_OK)
                    }
                }
                switchBlock.isChecked = isBlock
                FirebaseManager.logEventContact(this,
                    "profile_block"
                )
            },
            onCopyNumber = { contact ->
                copyToClipboard(this, contact.phoneNumber)
                FirebaseManager.logEventContact(this,
                    "profile_copy_number"
                )
            },
            onDeleteContact = {
                showDeleteConfirmation()
            },
            onShareContact = { contact ->
                shareContactInfo(this,
                    contact.name,
                    contact.phoneNumber,
                    contact.email,
                    contact.address,
                    contact.note)
                FirebaseManager.logEventContact(this,
                    "profile_share_contact"
                )
            },
            onCopyContact = { contact ->
                copyMultipleData(this, contact.name, contact.phoneNumber)
                FirebaseManager.logEventContact(this,
                    "profile_copy_contact"
                )
            },
            onClickBack = {
                setResult(RESULT_OK)
            },
            contact = contact
        ).apply {
            // setup must run before bind; bind only happens when a Contact extra was present.
            setup()
            contact?.let { bind(it, isBlock, blockNumber) }
        }
    }

    /**
     * Adds one bracketed label and value line for each non-null field, in a fixed order; the note,
     * always last, has no trailing newline. With name and phone only, the text is two lines.
     */
    private fun shareContactInfo(context: Context, name: String?, phone: String?,
                                 email: String?, address: String?, note: String?) {
        val contactInfo = StringBuilder().apply {
            name?.let { append("[${getString(R.string.txt_name)}] $it\n") }
            phone?.let { append("[${getString(R.string.phone_number)}] $it\n") }
            email?.let { append("[${getString(R.string.txt_email)}] $it\n") }
            address?.let { append("[${getString(R.string.txt_address)}] $it\n") }
            note?.let { append("[${getString(R.string.txt_note)}] $it") }
        }

        // True only when all five fields are null, since each non-null field adds at least its
        // label.
        if (contactInfo.isEmpty()) {
            Toast.makeText(context, getString(R.string.no_info_to_share), Toast.LENGTH_SHORT).show()
            return
        }

        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, contactInfo.toString())
        }

        // A failure to start the chooser is caught and shown as a toast.
        try {
            context.startActivity(
                Intent.createChooser(
                    sendIntent,
                    getString(R.string.share_contact_info)
                )
            )
        } catch (e: Exception) {
            Toast.makeText(context, getString(R.string.unable_to_share), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Joins the two values with a newline; a null value appears as the text null, because string
     * templates write nulls that way. Returns false on any exception, though callers ignore the
     * result.
     */
    private fun copyMultipleData(context: Context, text1: String?, text2: String?): Boolean {
        return try {
            val combinedText = "${text1}\n${text2}"
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("combined_data", combinedText)
            clipboard.setPrimaryClip(clip)
            true
        } catch (e: Exception) {
            false
        }
    }

    private fun copyToClipboard(context: Context, text: String?): Boolean {
        return try {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clip label comes from a string resource; a null text is passed through to
            // ClipData as is.
            val clip = ClipData.newPlainText(getString(R.string.txt_copy), text)
            clipboard.setPrimaryClip(clip)
            true
        } catch (e: Exception) {
            false
        }
    }

    private fun setupCallStatsView() {
        // Receives the contact id, which is null when no Contact extra was given.
        callStatsView = CallStatsView(binding, this, contact?.id).apply {
            setup()
        }
    }

    private fun setupRecyclerView() {
        binding.rcvCallHistory.apply {
            layoutManager = LinearLayoutManager(this@ProfileActivity)
            // Starts empty; updateCallHistory replaces this adapter on every call-log update.
            historyAdapter = CallHistoryAdapter(emptyList(), true)
            adapter = historyAdapter
        }
    }

    private fun setupClickListeners() {
        binding.viewAll.setOnClickListener {
            FirebaseManager.logEventContact(this,
                "profile_view_all")
            // Opens the full history only when at least one call matched this number.
            if (itemsCall.isNotEmpty()) {
                val intent = Intent(this, CallHistoryProfileActivity::class.java)
                intent.putParcelableArrayListExtra("itemsCall", ArrayList(itemsCall))
                startActivity(intent)
            }
        }
    }

    private fun setupObservers() {
        viewModel.updateFavoriteObserver.observe(this) {
            favoriteContact = it
            // Replaces contact with a copy that carries the new starred flag and rebinds the
            // header with the current block state.
            contact = contact?.copy(isStarred = it)
            contactInfoView.bind(
                contact!!,
                isBlock,
                blockNumber
            )
        }

        // A successful delete closes the screen with RESULT_OK so the caller can refresh.
        viewModel.deleteContactResult.observe(this) { isSuccess ->
            if (isSuccess) {
                setResult(RESULT_OK)
                finish()
            }
        }

        // One emission feeds both the statistics card and the history list.
        viewModel.filteredCallLogs.observe(this) { callLogs ->
            updateCallLogUI(callLogs)
        }

        // A null value means no pending result; after the toast the view model is asked to reset
        // it.
        viewModel.ringtoneSetResult.observe(this) { success ->
            if (success != null) {
                if (success) showToast(getString(R.string.ringtone_setup_successful)) else showToast(getString(R.string.ringtone_setup_failed))
                viewModel.resetRingtoneResult()
            }
        }

        viewModel.deleteContactResult.observe(this) { isSuccess ->
            if (isSuccess) {
                setResult(RESULT_OK)
                finish()
            }
        }

        // Arrival of the detail enables the edit action. The starred flag and photo come from the
        // intent's Contact, while everything else comes from the loaded detail.
        viewModel.contactDetail.observe(this) { contactDetail ->
            contactInfoView.flagClickEdit = true

            val tmpIsStarred = contact?.isStarred
            val uri = contact?.photoUri?.let { Uri.parse(it) }
            contactInfo = ContactInfo(
                tmpIsStarred,
                contactDetail.firstName,
                contactDetail.lastName,
                contactDetail.surname,
                contactDetail.phone,
                contactDetail.email,
                contactDetail.address,
                contactDetail.event,
                contactDetail.note,
                contactDetail.eventType,
                contactDetail.phoneType,
                contactDetail.emailType,
                contactDetail.addressType,
                uri,
                contactDetail.accountName,
                contactDetail.accountType
            )

            phoneTypeName = contactDetail.phoneTypeName
            addressTypeName = contactDetail.addressTypeName
            emailTypeName = contactDetail.emailTypeName
            eventTypeName = contactDetail.eventTypeName

            // Falls back to the default label when the contact has no custom ringtone URI.
            val ringtoneName = contactDetail.ringtoneUri?.let { viewModel.getRingtoneName(this, it) } ?: getString(R.string.txt_default)
            binding.ringtoneDefault.text = ringtoneName
        }

        // A positive value is shown as a countdown; zero or less clears the block locally and
        // rebinds, without writing anything to preferences here.
        viewModel.remainingBlockTime.observe(this) { remainingTime ->
            if (remainingTime > 0) {
                binding.txtBlockTime.text = formatTime(remainingTime)
            } else {
                isBlock = false
                blockNumber = null
                contact?.let { contactInfoView.bind(it, isBlock, blockNumber) }
            }
        }
    }

    /**
     * Stats and history both apply the same number filter to the same map.
     */
    private fun updateCallLogUI(filteredCallLogs: Map<String, List<CallLogItem>>) {
        val stats = calculateCallStats(filteredCallLogs)
        callStatsView.bind(stats)

        updateCallHistory(filteredCallLogs)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateCallHistory(filteredCallLogs: Map<String, List<CallLogItem>>) {
        itemsCall.clear()

        // Flattens all groups and keeps only logs whose number equals numberContact with spaces
        // removed; for example "+1 555 0100" matches a log number "+15550100" but not "555 0100".
        filteredCallLogs.values.flatten().forEach { log ->
            if (log.number == numberContact.replace(" ", "")) {
                itemsCall.add(log)
            }
        }

        // A new adapter is set each time instead of updating the old one.
        historyAdapter = CallHistoryAdapter(itemsCall, true)
        binding.rcvCallHistory.adapter = historyAdapter
        historyAdapter.notifyDataSetChanged()
    }

    /**
     * Mutable counters used only while calculateCallStats walks the logs.
     */
    private data class CallStatisticsTemp(
        var total: Int = 0,
        var outgoing: Int = 0,
        var incoming: Int = 0,
        var missed: Int = 0,
        var rejected: Int = 0,
        var totalDuration: Long = 0,
        var incomingDuration: Long = 0,
        var outgoingDuration: Long = 0
    )

    /**
     * Uses the same number filter as the history list. Type strings are matched exactly and
     * case-sensitively, so any other type value is left out of every counter, total included. Only
     * outgoing and incoming calls add duration: two outgoing calls of 30 and 45 plus one missed
     * give total 3, outgoing 2, and outgoingDuration and totalDuration both 75.
     */
    private fun calculateCallStats(filteredCallLogs: Map<String, List<CallLogItem>>): CallStats {
        val temp = CallStatisticsTemp()

        filteredCallLogs.values.flatten().forEach { log ->
            if (log.number == numberContact.replace(" ", "")) {
                when (log.type) {
                    "Outgoing Call" -> {
                        temp.total++
                        temp.outgoing++
                        temp.outgoingDuration += log.duration
                        temp.totalDuration += log.duration
                    }
                    "Incoming call" -> {
                        temp.total++
                        temp.incoming++
                        temp.incomingDuration += log.duration
                        temp.totalDuration += log.duration
                    }
                    "Missed" -> {
                        temp.total++
                        temp.missed++
                    }
                    "Rejected" -> {
                        temp.total++
                        temp.rejected++
                    }
                }
            }
        }

        return CallStats(
            totalCalls = temp.total,
            incomingCalls = temp.incoming,
            outgoingCalls = temp.outgoing,
            missedCalls = temp.missed,
            rejectedCalls = temp.rejected,
            totalDuration = temp.totalDuration,
            incomingDuration = temp.incomingDuration,
            outgoingDuration = temp.outgoingDuration
        )
    }

    private fun handleMessageClick() {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            // The sms: URI carries numberContact unchanged; the activity starts only when some app
            // can handle it, while the event is logged either way.
            data = Uri.parse("sms:$numberContact")
        }
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
        FirebaseManager.logEventContact(this,
            "profile_message"
        )
    }

    private fun handleFavoriteClick() {
        // The new starred state comes back through updateFavoriteObserver.
        contact?.let { viewModel.updateFavorite(it) }
        FirebaseManager.logEventContact(this,
            "profile_favorite"
        )
    }

    private fun showDeleteConfirmation() {
        // The dialog opens only when checkPermissionAndDelete returns true; the delete result
        // arrives through deleteContactResult.
        if (checkPermissionAndDelete()) {
            ComponentDialog.showDialogDeleteContact(this) {
                contact?.let {
                    viewModel.deleteContact(it)
                }
                FirebaseManager.logEventContact(this,
                    "profile_delete_contact"
                )
            }
        }
    }

    @SuppressLint("Recycle")
    private fun saveTempImage(sourceUri: Uri): Uri? {
        return try {
            val tempFile = File(cacheDir, "temp_image_${System.currentTimeMillis()}.jpg")
            contentResolver.openInputStream(sourceUri)?.use { input ->
                FileOutputStream(tempFile).use { output ->
                    input.copyTo(output)
                }
            }
            Uri.fromFile(tempFile)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Splits seconds into hours, minutes and seconds with no cap on hours: 3725 gives 01:02:05 and
     * 90000 gives 25:00:00.
     */
    private fun formatTime(seconds: Long): String {
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        val remainingSeconds = seconds % 60
        return "%02d:%02d:%02d".format(hours, minutes, remainingSeconds)
    }

    /**
     * On RESULT_OK with an updated_contact extra, replaces contact, idContact and numberContact,
     * rebuilds contactInfo and the type names, then rebinds; any other result changes nothing.
     */
    private val editContactLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val updatedContact = result.data?.getParcelableExtra<Contact>("updated_contact")
                updatedContact?.let { updated ->
                    contact = updated
                    idContact = updated.id
                    numberContact = updated.phoneNumber ?: ""

                    val tmpUriContact = updated.photoUri?.let { Uri.parse(it) }
                    val finalUri = if (updated.photoUri?.startsWith("content://media/") == true) {
                        saveTempImage(tmpUriContact!!)
                    } else tmpUriContact

                    contactInfo = ContactInfo(
                        updated.isStarred,
                        updated.firstName,
                        updated.lastName,
                        updated.surname,
                        updated.phoneNumber,
                        updated.email,
                        updated.address,
                        updated.event,
                        updated.note,
                        updated.eventType,
                        updated.phoneType,
                        updated.emailType,
                        updated.addressType,
                        finalUri,
                        updated.accountName,
                        updated.accountType
                    )

                    phoneTypeName = viewModel.getPhoneTypeName(updated.phoneType)
                    addressTypeName = viewModel.getAddressTypeName(updated.addressType)
                    emailTypeName = viewModel.getEmailTypeName(updated.emailType)
                    eventTypeName = viewModel.getEventTypeName(updated.eventType)

                    // Rebinds with the block state already held here; the block list is not read
                    // again after an edit.
                    contactInfoView.bind(updated, isBlock, blockNumber)
                }
            }
        }

    /**
     * Listens to both block actions registered in initControls and registerBlockReceiver.
     */
    private val blockTimerReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.action?.let { action ->
                when (action) {
                    "com.lorvotro.truecall.callerid.blockspam.service.BLOCK_TIMER_UPDATE" -> {
                        // A missing remaining_time extra reads as 0 and shows as 00:00:00; the
                        // text changes only for an exact match with numberContact.
                        val remainingTime = intent.getLongExtra("remaining_time", 0)
                        val phoneNumber = intent.getStringExtra("phone_number")
                        if (phoneNumber == numberContact) {
                            binding.txtBlockTime.text = formatTime(remainingTime)
                        }
                    }
                    "com.lorvotro.truecall.callerid.blockspam.service.UPDATE_BLOCK_LIST" -> {
                        // An update for this contact's number clears the block locally and rebinds
                        // the header; updates for other numbers are ignored.
                        val updatedNumber = intent.getParcelableExtra<BlockedNumber>("updatedBlockedNumber")
                        if (updatedNumber?.phoneNumber == numberContact) {
                            isBlock = false
                            blockNumber = null
                            contact?.let { contactInfoView.bind(it, isBlock, blockNumber) }
                        }
                    }
                }
            }
        }
    }

    /**
     * Going back always reports RESULT_OK, whether or not anything changed.
     */
    override fun onBackPressed() {
        setResult(RESULT_OK)
        super.onBackPressed()
    }
}
