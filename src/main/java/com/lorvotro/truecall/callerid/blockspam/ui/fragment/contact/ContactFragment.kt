/*
 * Shows the device's contacts in a paged list with a native ad slot, and sends a tapped contact to
 * a different screen depending on the arguments the fragment was opened with. A "phoneNumber"
 * argument makes a tap open the add-contact screen in replace mode with that number. An
 * "assign_contact" argument makes a tap save the contact's number under that key and return a
 * message to the caller. Without either argument, a tap opens the profile screen along with the
 * contact's blocked status. Contacts load only once READ_CONTACTS is granted; then
 * ContactViewModel is created and its contacts LiveData feeds the adapter, the empty state and the
 * list handed to search.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.fragment.contact

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvotro.truecall.callerid.blockspam.MyApplication
import com.lorvotro.truecall.callerid.blockspam.R
import com.lorvotro.truecall.callerid.blockspam.ads.NativeAds
import com.lorvotro.truecall.callerid.blockspam.base.BaseFragment
import com.lorvotro.truecall.callerid.blockspam.data.local.preferences.SharedPreferencesManager
import com.lorvotro.truecall.callerid.blockspam.databinding.AdNativeSmallBinding
import com.lorvotro.truecall.callerid.blockspam.databinding.FragmentContactBinding
import com.lorvotro.truecall.callerid.blockspam.model.BlockedNumber
import com.lorvotro.truecall.callerid.blockspam.model.Contact
import com.lorvotro.truecall.callerid.blockspam.model.ContactInfo
import com.lorvotro.truecall.callerid.blockspam.ui.activity.addcontact.AddContactActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.main.AdsViewModel
import com.lorvotro.truecall.callerid.blockspam.ui.activity.profile.ProfileActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.profile.search_contact.SearchContactActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.shared.SharedViewModel
import com.lorvotro.truecall.callerid.blockspam.utils.FirebaseManager

class ContactFragment :
    BaseFragment<FragmentContactBinding>(),
    OnContactClickListener {
    /**
     * Last list emitted by the view model; stays null until the first emission, and while it is
     * null the search click does nothing.
     */
    private var listContact: List<Contact>? = null

    /**
     * Set when the profile screen returns RESULT_OK, and consumed by the next onResume, which
     * reloads the contacts and clears it.
     */
    private var shouldRefreshOnResume = false

    private lateinit var contactViewModel: ContactViewModel
    private var sharedPreferencesManager: SharedPreferencesManager? = null
    /**
     * Blocked numbers read from preferences; null when nothing is stored or preferences are not
     * set up yet.
     */
    private var blockList: ArrayList<BlockedNumber>? = null
    private lateinit var sharedViewModel: SharedViewModel

    /**
     * Number taken from the "phoneNumber" argument; when it is non-empty, tapping a contact starts
     * the replace flow with this number.
     */
    var phoneNumber: String? = null
    private var assignContact: String? = null

    private lateinit var contactAdapter: ContactAdapter

    private val adsViewModel: AdsViewModel by activityViewModels()


    companion object {

        private const val PERMISSIONS_REQUEST_READ_CONTACTS = 100
    }


    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentContactBinding =
        FragmentContactBinding.inflate(inflater, container, false)

    /**
     * Order matters: preferences must exist before loadInitialData reads the block list, and
     * loadInitialData creates contactViewModel, which the scroll listener reads.
     */
    override fun initControls(view: View, savedInstanceState: Bundle?) {
        performObserverContact()
        getData()
        initSharedPreferences()
        loadInitialData()
        initRecyclerView()
        setupClickListeners()
        checkShowNativeAds()
    }

    private fun checkShowNativeAds() {
        val context = requireActivity()
        // With no network the ad area is hidden at once and the ad state is never observed.
        if (!isNetworkAvailable(context)) {
            hideAds()
        } else {
            // Observing with viewLifecycleOwner ties the subscription to this view, so a recreated
            // view subscribes again instead of updating a destroyed binding.
            adsViewModel.nativeContactAdState.observe(viewLifecycleOwner) { state ->
                when (state) {
                    is AdsViewModel.AdState.Loading -> {
                        showLoadingAds()
                    }

                    is AdsViewModel.AdState.Loaded -> {
                        hideLoadingAds()
                        showNativeAds()
                    }

                    is AdsViewModel.AdState.Failed -> {
                        hideAds()
                    }

                    else -> {}
                }
            }
        }
    }

    private fun showLoadingAds() {
        binding.loadingNativeAds.isVisible = true
        binding.adFrame.isVisible = false
    }

    private fun hideLoadingAds() {
        binding.loadingNativeAds.isGone = true
        binding.adFrame.isVisible = true
    }

    private fun hideAds() {
        binding.layoutAds.isVisible = false
        binding.loadingNativeAds.isGone = true
        binding.adFrame.isGone = true
    }

    private fun showNativeAds() {
        // Nothing is drawn unless a contact native ad is already held by NativeAds; a fresh small
        // ad layout is inflated on each call and handed over with the frame.
        NativeAds.nativeContact?.let {
            val layoutAdBinding = AdNativeSmallBinding.inflate(layoutInflater)
            val adFrame = binding.adFrame
            NativeAds.showNativeAdContact(adFrame, layoutAdBinding)
        }
    }

    private fun performObserverContact() {
        // Uses the application as the ViewModelStoreOwner, so every screen that does the same
        // receives one shared SharedViewModel instance.
        sharedViewModel = ViewModelProvider(
            requireContext().applicationContext as MyApplication,
            (requireContext().applicationContext as MyApplication).viewModelFactory
        )[SharedViewModel::class.java]
    }

    private fun getData() {
        phoneNumber = arguments?.getString("phoneNumber")
        assignContact = arguments?.getString("assign_contact")

        // A non-empty phoneNumber takes priority over assign_contact; both modes show a back arrow
        // and hide the top margin view, and only the assign mode retitles the screen.
        if (!phoneNumber.isNullOrEmpty()) {
            binding.apply {
                ivBack.isVisible = true
                marginView.isGone = true
                ivBack.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
            }
        } else if (!assignContact.isNullOrEmpty()) {
            binding.apply {
                ivBack.isVisible = true
                marginView.isGone = true
                tvLabel.text = getString(R.string.choose_contact)
                ivBack.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
            }
        } else {
            binding.apply {
                ivBack.isGone = true
                marginView.isVisible = true
            }
        }
    }


    private fun initViewModel() {
        // Scoped to this fragment; called from both the already-granted path and the permission
        // callback, so contacts load through whichever path runs.
        contactViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        )[ContactViewModel::class.java]
    }

    private fun initSharedPreferences() {
        sharedPreferencesManager = SharedPreferencesManager(requireContext())
    }

    private fun initRecyclerView() {
        binding.contactRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            contactAdapter = ContactAdapter(requireContext(), this@ContactFragment)
            adapter = contactAdapter

            // Loads the next page once the end of the list becomes visible
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Worked case: 10 children visible, first visible at 40, 50 items in total
                    // gives 10 + 40 >= 50, so the next page is requested.
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val visibleItemCount = layoutManager.childCount
                    val totalItemCount = layoutManager.itemCount
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                    // Skips the request while a load is in progress, so fast scrolling does not
                    // start overlapping page loads.
                    if (!contactViewModel.isLoading.value!!) {
                        // findFirstVisibleItemPosition returns -1 when nothing is laid out, and
                        // the >= 0 check stops a load from starting on an empty list.
                        if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount &&
                            firstVisibleItemPosition >= 0
                        ) {
                            contactViewModel.loadMoreContacts()
                        }
                    }
                }
            })
        }
    }

    private fun setupObservers() {
        // Each emission replaces the adapter data, toggles the empty views and caches the list for
        // search.
        contactViewModel.contacts.observe(viewLifecycleOwner) { contacts ->
            contactAdapter.setData(contacts)
            updateEmptyState(contacts)
            listContact = contacts
        }

        contactViewModel.isLoading.observe(viewLifecycleOwner) { }
    }

    private fun updateEmptyState(contacts: List<Contact>) {
        binding.apply {
            // An empty list also hides the ad frame, so an ad does not appear alone on an empty
            // screen.
            if (contacts.isEmpty()) {
                contactRecyclerView.isGone = true
                emptyView.isVisible = true
                emptySearchView.isGone = true
                adFrame.isGone = true
            } else {
                contactRecyclerView.isVisible = true
                emptyView.isGone = true
                emptySearchView.isGone = true
                adFrame.isVisible = true
            }
        }
    }

    private fun setupClickListeners() {
        binding.floatingActionButton.setOnClickListener {
            navigateToAddContact()
            FirebaseManager.logEventContact(requireContext(), "click_add_contact")
        }
        binding.edtSearch.setOnClickListener {
            navigateToSearch()
            FirebaseManager.logEventContact(requireContext(), "click_search_contact")
        }
        binding.icMore.setOnClickListener {
            showMoreOptions()
        }
    }

    private fun navigateToAddContact() {
        startActivity(Intent(requireContext(), AddContactActivity::class.java))
    }

    private fun showMoreOptions() {
    }


    private fun navigateToSearch() {
        // The whole cached list goes to search as a parcelable ArrayList, and a RESULT_OK from
        // search reloads the contacts.
        listContact?.let { list ->
            val intent = Intent(requireContext(), SearchContactActivity::class.java).apply {
                putParcelableArrayListExtra("contact_list", ArrayList(list))
            }
            editProfileLauncher.launch(intent)
        }
    }

    private fun loadInitialData() {
        loadBlockList()
        checkPermissionAndLoadContacts()
    }

    private fun loadBlockList() {
        // Fetched from preferences under a fixed key and copied into a mutable ArrayList.
        blockList = sharedPreferencesManager?.getBlockedNumbers("key_block_PHONE_number")
            ?.toCollection(ArrayList())
    }

    private fun checkPermissionAndLoadContacts() {
        // When permission is already granted, contacts load right away; otherwise loading waits
        // for the permission callback below.
        if (hasReadContactsPermission()) {
            initViewModel()
            contactViewModel.loadContacts()
            setupObservers()
        } else {
            requestContactsPermission()
        }
    }

    private fun hasReadContactsPermission(): Boolean =
        ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.READ_CONTACTS
        ) ==
                PackageManager.PERMISSION_GRANTED

    private fun requestContactsPermission() {
        requestPermissionLauncher.launch(Manifest.permission.READ_CONTACTS)
    }

    /**
     * Registered as a property initializer so the launcher exists before the fragment is created,
     * which registerForActivityResult requires.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                initViewModel()
                contactViewModel.loadContacts()
                setupObservers()
            } else {
                // On denial no view model is created and only the empty view is shown.
                binding.emptyView.isVisible = true
            }
        }

    private val editProfileLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) contactViewModel.loadContacts(true)
        }

    /**
     * The profile screen may change the contact's block state, so the block list is reread now
     * while the contact reload is deferred to onResume.
     */
    private val profileLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                loadBlockList()
                shouldRefreshOnResume = true
            }
        }

    override fun onContactClick(contact: Contact) {
        // The speed-dial flow stores the tapped number under the key passed in as assign_contact,
        // posts the message under "requestKey" and closes this screen; a contact without a number
        // still sends the message.
        if (!assignContact.isNullOrEmpty()) {
            sharedPreferencesManager?.let { preferences ->
                contact.phoneNumber?.let { phone ->
                    preferences.saveString(assignContact!!, phone)
                }
            }

            setFragmentResult(
                "requestKey",
                bundleOf(
                    "message" to getString(R.string.the_contact_has_been_assigned_to_the_speed_dial)
                )
            )
            requireActivity().onBackPressedDispatcher.onBackPressed()
        } else if (!phoneNumber.isNullOrEmpty()) {
            // Details are queried by contact id, and the callback builds a ContactInfo that
            // combines the query result with the contact's starred flag and photo.
            contactViewModel.loadContactDetail(contact.id) { detailFromQuery ->
                contact.apply {
                    val contactInfo = ContactInfo(
                        isStarred,
                        detailFromQuery.firstName,
                        detailFromQuery.lastName,
                        detailFromQuery.surname,
                        this@ContactFragment.phoneNumber,
                        detailFromQuery.email,
                        detailFromQuery.address,
                        detailFromQuery.event,
                        detailFromQuery.note,
                        detailFromQuery.eventType,
                        detailFromQuery.phoneType,
                        detailFromQuery.emailType,
                        detailFromQuery.addressType,
                        photoUri?.toUri(),
                        detailFromQuery.accountName,
                        detailFromQuery.accountType
                    )
                    FirebaseManager.logEventContact(requireContext(), "profile_edit")
                    // Inside apply this assigns the contact's phoneNumber, overwriting it on the
                    // Contact object with the fragment's number.
                    phoneNumber = this@ContactFragment.phoneNumber
                    val intent =
                        Intent(requireContext(), AddContactActivity::class.java).apply {
                            // "replace" mode with is_blocked false; the type-name extras come from
                            // the detail query, not from the Contact.
                            putExtra("actionType", "replace")
                            putExtra("phoneTypeName", detailFromQuery.phoneTypeName)
                            putExtra("emailTypeName", detailFromQuery.emailTypeName)
                            putExtra("addressTypeName", detailFromQuery.addressTypeName)
                            putExtra("eventTypeName", detailFromQuery.eventTypeName)
                            putExtra("id_contact", id)
                            putExtra("is_blocked", false)
                            putExtra("keyContact", contactInfo)
                        }
                    startActivity(intent)
                }
            }
        } else {
            val intent = Intent(requireContext(), ProfileActivity::class.java)
            intent.putExtra("id_contact", contact.id)
            intent.putExtra("keyContact", contact)
            // Exact string match on phone number and the first match wins; with no match or no
            // block list the extra is null and is_blocked is false.
            val foundBlockedNumber = blockList?.find { it.phoneNumber == contact.phoneNumber }
            intent.putExtra("block_number", foundBlockedNumber)
            intent.putExtra("is_blocked", foundBlockedNumber != null)
            profileLauncher.launch(intent)
            FirebaseManager.logEventContact(requireContext(), "click_item_contact")
        }
    }

    override fun onResume() {
        super.onResume()
        // A profile result is delivered before the following onResume, so the flag set there is
        // seen here and starts a single reload.
        if (shouldRefreshOnResume) {
            contactViewModel.loadContacts(true)
            shouldRefreshOnResume = false
        }
    }


}
