/*
 * Shows the device call log grouped under date headers, with live search, a filter popup, a dial
 * button and a native ad slot. Setup wires a fragment-scoped CallLogViewModel to an
 * application-scoped SharedViewModel: each new raw log list from the shared model goes into
 * loadCallLogs, and every change to filteredCallLogs is flattened into a fresh CallLogAdapter.
 * Search text goes to updateSearchQuery, while popup choices pass a type code to
 * getFilteredCallLogs and open FilterCallLogActivity with the result. Tapping a row looks up the
 * contact and opens ProfileActivity through a result launcher that reloads the block list on
 * RESULT_OK.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.fragment.calls

import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvotro.truecall.callerid.blockspam.MyApplication
import com.lorvotro.truecall.callerid.blockspam.R
import com.lorvotro.truecall.callerid.blockspam.ads.NativeAds
import com.lorvotro.truecall.callerid.blockspam.base.BaseFragment
import com.lorvotro.truecall.callerid.blockspam.databinding.AdNativeSmallBinding
import com.lorvotro.truecall.callerid.blockspam.databinding.CallOptionsPopupBinding
import com.lorvotro.truecall.callerid.blockspam.databinding.DialogConfirmDeleteCallLogBinding
import com.lorvotro.truecall.callerid.blockspam.databinding.FragmentCallsBinding
import com.lorvotro.truecall.callerid.blockspam.model.CallLogItem
import com.lorvotro.truecall.callerid.blockspam.model.Contact
import com.lorvotro.truecall.callerid.blockspam.ui.activity.dial.DialActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.filter_calls_log.FilterCallLogActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.main.AdsViewModel
import com.lorvotro.truecall.callerid.blockspam.ui.activity.profile.ProfileActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.shared.SharedViewModel
import com.lorvotro.truecall.callerid.blockspam.ui.activity.speed_dial.SpeedDialActivity
import com.lorvotro.truecall.callerid.blockspam.utils.FirebaseManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Acts as the adapter's CallClickListener, so both call-button taps and row taps on the list come
 * back here.
 */
class CallsFragment : BaseFragment<FragmentCallsBinding>(),
    CallLogAdapter.CallClickListener {
    private lateinit var callLogAdapter: CallLogAdapter
    /**
     * Assigned in initControls; every listener, observer and launcher callback below reads it, so
     * none may run before setup.
     */
    lateinit var callLogViewModel: CallLogViewModel

    /**
     * Obtained with the application as owner, so this fragment sees the same instance as any other
     * screen that uses that owner and factory.
     */
    private lateinit var sharedViewModel: SharedViewModel

    /**
     * Shared with the host activity, which drives the native ad state observed in
     * checkShowNativeAds.
     */
    private val adsViewModel: AdsViewModel by activityViewModels()


    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCallsBinding {
        return FragmentCallsBinding.inflate(inflater, container, false)
    }

    override fun initControls(view: View, savedInstanceState: Bundle?) {
        val viewModelFactory = ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        // Scoped to this fragment rather than its view, so the filtered state outlives view
        // recreation.
        callLogViewModel = ViewModelProvider(this, viewModelFactory).get(CallLogViewModel::class.java)

        binding.callLogRecyclerView.layoutManager = LinearLayoutManager(requireContext())

        // Bound to the view lifecycle, so UI updates stop once the view and its binding are
        // destroyed.
        callLogViewModel.filteredCallLogs.observe(viewLifecycleOwner) { filteredCallLogs ->
            updateCallLogUI(filteredCallLogs)
        }


        val app = requireContext().applicationContext as MyApplication

        sharedViewModel = ViewModelProvider(
            app,
            app.viewModelFactory
        )[SharedViewModel::class.java]

        // Every new raw log list from the shared model is refiltered here, so the list follows
        // reloads started anywhere else, including the clear action below.
        sharedViewModel.callLogs.observe(viewLifecycleOwner) { logs ->
            callLogViewModel.loadCallLogs(logs, requireContext())
        }

        // While loading, the list, the ad slot and both empty views are hidden; when loading ends,
        // the empty views are left for updateCallLogUI to set.
        sharedViewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            binding.loading.visibility = if (isLoading) View.VISIBLE else View.GONE
            binding.callLogRecyclerView.visibility = if (isLoading) View.GONE else View.VISIBLE
            binding.layoutAds.visibility = if (isLoading) View.GONE else View.VISIBLE
            if (isLoading) {
                binding.emptyView.visibility = View.GONE
            }
            if (isLoading) {
                binding.emptySearchView.visibility = View.GONE
            }
        }

        // Fills blockList, which onItemClick searches; before it loads, that lookup yields null
        // and the profile opens as not blocked.
        callLogViewModel.loadBlockList()

        binding.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Runs after every edit, including clearing the field, so the filter always matches
            // the current text.
            override fun afterTextChanged(s: Editable?) {
                val searchQuery = s.toString()
                callLogViewModel.updateSearchQuery(searchQuery)
            }
        })

        binding.ivMore.setOnClickListener {
            showCustomPopup(binding.ivMore)
        }


        binding.floatingActionButton.setOnClickListener {
            startActivity(Intent(requireContext(), DialActivity::class.java))
        }


        checkShowNativeAds()

    }

    /**
     * Connectivity is checked only once, during setup; if it fails, the ad state is never observed
     * and the slot stays hidden even after the network returns.
     */
    private fun checkShowNativeAds() {

        if (!isNetworkAvailable(requireActivity())) {
            hideAds()
        } else {
            adsViewModel.nativeCallsAdState.observe(viewLifecycleOwner) { state ->
                when (state) {
                    is AdsViewModel.AdState.Loading -> showLoadingAds()
                    is AdsViewModel.AdState.Loaded -> {
                        hideLoadingAds()
                        showNativeAds()
                    }

                    is AdsViewModel.AdState.Failed -> {
                        hideAds()
                    }
                }
            }
        }
    }

    private fun showLoadingAds() {
        binding.loadingNativeAds.visibility = View.VISIBLE
        binding.adFrame.visibility = View.GONE
    }

    private fun hideLoadingAds() {
        binding.loadingNativeAds.visibility = View.GONE
        binding.adFrame.visibility = View.VISIBLE
    }

    /**
     * Hides the outer container as well as both inner views, so no empty ad space remains.
     */
    private fun hideAds() {
        binding.layoutAds.visibility = View.GONE
        binding.loadingNativeAds.visibility = View.GONE
        binding.adFrame.visibility = View.GONE
    }

    /**
     * Does nothing until the shared native ad has loaded; otherwise a new small ad layout is
     * inflated and handed over to fill adFrame.
     */
    private fun showNativeAds() {
        NativeAds.nativeCalls?.let {
            val adBinding = AdNativeSmallBinding.inflate(layoutInflater)
            NativeAds.showNativeAdCalls(binding.adFrame, adBinding)
        }
    }

    /**
     * An empty map shows the empty view and also hides the ad slot, so ads never appear without
     * calls.
     */
    private fun updateCallLogUI(filteredCallLogs: Map<String, List<CallLogItem>>) {
        if (filteredCallLogs.isEmpty()) {
            binding.callLogRecyclerView.visibility = View.GONE
            binding.emptyView.visibility = View.VISIBLE
            binding.layoutAds.visibility = View.GONE
        } else {
            binding.callLogRecyclerView.visibility = View.VISIBLE
            binding.emptyView.visibility = View.GONE
            binding.layoutAds.visibility = View.VISIBLE

            // Flatten into a list of date headers each followed by its calls
            val items = mutableListOf<Any>()
            // For example, {"Today": [a, b], "Yesterday": [c]} becomes ["Today", a, b,
            // "Yesterday", c], in the map's iteration order, so the adapter can tell headers from
            // calls by their type.
            filteredCallLogs.forEach { (date, calls) ->
                items.add(date)
                items.addAll(calls)
            }

            // A new adapter is built on every update rather than refreshing the existing one.
            callLogAdapter = CallLogAdapter(
                items.toList(),
                callClickListener = this
            )
            binding.callLogRecyclerView.adapter = callLogAdapter
            callLogAdapter.notifyDataSetChanged()
        }
    }


    @SuppressLint("InflateParams")
    private fun showCustomPopup(anchorView: View) {
        val popupBinding = CallOptionsPopupBinding.inflate(LayoutInflater.from(requireContext()))

        // The last argument makes the popup focusable, so a tap outside it or the back key
        // dismisses it.
        val popupWindow = PopupWindow(
            popupBinding.root,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )

        popupBinding.incomingOption.setOnClickListener {
            // Each filter option pairs a display title with the type code string given to
            // getFilteredCallLogs.
            performOption(requireContext().getString(R.string.incoming_calls), "0")
            popupWindow.dismiss()
        }

        popupBinding.outgoingOption.setOnClickListener {
            performOption(requireContext().getString(R.string.outgoing_calls), "1")
            popupWindow.dismiss()
        }

        popupBinding.missedOption.setOnClickListener {
            performOption(requireContext().getString(R.string.missed_calls), "2")
            popupWindow.dismiss()
        }

        popupBinding.blockedOption.setOnClickListener {
            performOption(requireContext().getString(R.string.blocked_calls), "4")
            popupWindow.dismiss()
        }

        popupBinding.speedDialOption.setOnClickListener {
            startActivity(Intent(requireActivity(), SpeedDialActivity::class.java))
            popupWindow.dismiss()
        }

        // The popup closes at once while the confirm dialog stays open; only when clearCallLogs
        // returns true is the shared log reloaded, which then flows back through the callLogs
        // observer.
        popupBinding.clearOption.setOnClickListener {
            showConfirmDeleteDialog(requireContext()) {
                if (callLogViewModel.clearCallLogs(requireContext())) sharedViewModel.updateCallLogs()
            }
            popupWindow.dismiss()
        }

        popupWindow.elevation = 10f

        // The popup is measured before it is shown so that its width is known for the offset.
        popupBinding.root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val widthPopup = popupBinding.root.measuredWidth

        // Open the popup to the left of the anchor, slightly raised
        val verticalOffset = -40
        // With a measured width of 300 px, the x offset is -316, so the popup's right edge sits 16
        // px left of the anchor's left edge, and it is raised 40 px above the anchor's bottom.
        val horizontalOffset = -widthPopup - 16

        popupWindow.showAsDropDown(anchorView, horizontalOffset, verticalOffset)
    }


    private fun performOption(title: String, type: String) {

        // The list is copied into an ArrayList because putParcelableArrayListExtra takes one,
        // which also requires its elements to be Parcelable.
        val filteredCallLogs = callLogViewModel.getFilteredCallLogs(type)

        val intent = Intent(context, FilterCallLogActivity::class.java).apply {
            putExtra("title", title)
            putParcelableArrayListExtra("filtered_call_logs", ArrayList(filteredCallLogs))
        }
        startActivity(intent)

    }

    override fun onCallClick(phoneNumber: String) {
        makePhoneCall(phoneNumber)
    }

    /**
     * Registered as a property initializer, so registration happens when the fragment is
     * constructed, before it starts, as the Activity Result API requires.
     */
    private val profileLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // Reloads the block list so that a number blocked or unblocked on the profile screen
            // is reflected the next time a row is opened.
            callLogViewModel.loadBlockList()
        }
    }

    override fun onItemClick(phoneNumber: String) {
        CoroutineScope(Dispatchers.Main).launch {
            // Returns early if the fragment has already been detached by the time the coroutine
            // runs.
            if (!isAdded) return@launch
            val matchedContact = callLogViewModel.getContactByPhoneNumber(phoneNumber)
            // With no match, a placeholder contact with the unknown label and id -1 is built, so
            // id_contact is -1 for numbers that are not in the contacts.
            val contact = matchedContact ?: Contact(
                getString(R.string.unknow), "", false, null, phoneNumber,
                null, -1
            )
            context?.let {
                val intent = Intent(it, ProfileActivity::class.java).apply {
                    putExtra("id_contact", contact.id)
                    putExtra("keyContact", contact)
                    // The inner it is a block list entry, not the context; the matching entry
                    // itself, or null, goes into the extras, and is_blocked is derived from it.
                    val blockedNumber = callLogViewModel.blockList?.find { it.phoneNumber == phoneNumber }
                    putExtra("block_number", blockedNumber)
                    putExtra("is_blocked", blockedNumber != null)
                }
                profileLauncher.launch(intent)
                FirebaseManager.logEventContact(requireContext(), "click_item_contact")
            }
        }
    }

    /**
     * The local binding shadows the fragment's binding, so the click handlers below refer to the
     * dialog's views.
     */
    @SuppressLint("InflateParams")
    private fun showConfirmDeleteDialog(context: Context, onConfirm: () -> Unit) {
        val binding = DialogConfirmDeleteCallLogBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(context)
            .setView(binding.root)
            .setCancelable(true)
            .create()

        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        binding.tvCancel.setOnClickListener {
            dialog.dismiss()
        }

        // onConfirm runs before the dialog is dismissed; cancelling, pressing back or tapping
        // outside the dialog closes it without calling onConfirm.
        binding.tvDelete.setOnClickListener {
            onConfirm()
            dialog.dismiss()
        }

        dialog.show()
    }

}
