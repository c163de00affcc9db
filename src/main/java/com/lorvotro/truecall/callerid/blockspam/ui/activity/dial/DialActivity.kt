/*
 * A dialer screen: an on-screen keypad edits the number field, every text change goes to
 * DialViewModel, and each list the ViewModel publishes through suggestedNumbers is redrawn by
 * updateUI together with the send, create and replace options. Call logs flow from the app-wide
 * SharedViewModel into DialViewModel, and contacts and the block list are loaded at start.
 * Long-pressing a digit from 1 to 9 calls a number stored in preferences under that digit, or
 * offers to assign one through ContactFragment. Tapping a suggestion opens ProfileActivity with
 * contact and block data, and a RESULT_OK return reloads the block list.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.dial

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvotro.truecall.callerid.blockspam.MyApplication
import com.lorvotro.truecall.callerid.blockspam.R
import com.lorvotro.truecall.callerid.blockspam.ads.BannerAds
import com.lorvotro.truecall.callerid.blockspam.base.BaseActivity
import com.lorvotro.truecall.callerid.blockspam.data.local.preferences.SharedPreferencesManager
import com.lorvotro.truecall.callerid.blockspam.databinding.ActivityDialBinding
import com.lorvotro.truecall.callerid.blockspam.databinding.DialogAssignContactsBinding
import com.lorvotro.truecall.callerid.blockspam.model.CallLogItem
import com.lorvotro.truecall.callerid.blockspam.model.Contact
import com.lorvotro.truecall.callerid.blockspam.ui.activity.addcontact.AddContactActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.profile.ProfileActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.shared.SharedViewModel
import com.lorvotro.truecall.callerid.blockspam.ui.fragment.contact.ContactFragment
import com.lorvotro.truecall.callerid.blockspam.utils.FirebaseManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DialActivity : BaseActivity<ActivityDialBinding>(),
    SuggestedAdapter.CallClickListener {
    private lateinit var viewModel: DialViewModel
    private lateinit var sharedViewModel: SharedViewModel
    private lateinit var sharedPreferencesManager: SharedPreferencesManager
    /**
     * Replaced with a new instance on every suggestedNumbers emission in updateUI, never reused.
     */
    private lateinit var suggestedAdapter: SuggestedAdapter

    override fun getViewBinding(): ActivityDialBinding =
        ActivityDialBinding.inflate(layoutInflater)

    override fun initControls(savedInstanceState: Bundle?) {
        // Scoped to this activity, so it survives configuration changes but not finishing the
        // screen.
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application)).get(
            DialViewModel::class.java
        )

        sharedPreferencesManager = SharedPreferencesManager(this)
        // Uses the MyApplication instance as the ViewModelStoreOwner, so every screen that does
        // the same gets the same SharedViewModel and its call log data.
        sharedViewModel = ViewModelProvider(
            application as MyApplication,
            (application as MyApplication).viewModelFactory
        ).get(SharedViewModel::class.java)

        // Each call-log emission is handed to DialViewModel, which then feeds the suggestion list
        // observed below.
        sharedViewModel.registerCallLogObserver()
        sharedViewModel.callLogs.observe(this) { callLogs ->
            viewModel.loadCallLogs(callLogs)
        }
        setupClick()
        setUpEdt()

        // Starts with the label used for an empty field, matching updateUI's first case.
        binding.tvLabel.setText(R.string.suggested)
        binding.rvSuggested.layoutManager = LinearLayoutManager(this)
        binding.rvSuggested.isNestedScrollingEnabled = false
        viewModel.suggestedNumbers.observe(this) { suggestedNumbers ->
            updateUI(suggestedNumbers)
        }

        viewModel.loadContacts()
        // Needed before any suggestion tap, so that onItemClick can tell whether a number is blocked.
        viewModel.loadBlockList()
        // Any fragment on this manager that sets a result under "requestKey" with a "message"
        // string gets it shown as a toast; a missing message shows nothing.
        supportFragmentManager.setFragmentResultListener("requestKey", this) { _, bundle ->
            bundle.getString("message")?.let {
                Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
            }
        }

        showBannerAds()
    }

    private fun showBannerAds() {
        // The banner container is hidden outright when offline rather than left empty.
        if (!isNetworkAvailable(this)) {
            binding.bannerAds.visibility = View.GONE
        } else {
            binding.bannerAds.visibility = View.VISIBLE

            BannerAds.showBannerDial(
                this, -1, binding.adFrame, binding.progressLoading
            )
        }
    }

    /**
     * Rebuilds the whole lower area from the current field text and the new list, so it must run
     * after every emission and not only on first load.
     */
    private fun updateUI(suggestedNumbers: List<CallLogItem>) {

        binding.layoutOption.visibility = View.GONE

        // An empty list hides the label and list, though the label text below is still updated.
        if (suggestedNumbers.isEmpty()) {
            binding.tvLabel.visibility = View.GONE
            binding.rvSuggested.visibility = View.GONE
        } else {
            binding.tvLabel.visibility = View.VISIBLE
            binding.rvSuggested.visibility = View.VISIBLE
        }

        // Worked cases: "" shows the suggested label with options hidden; "123" shows the
        // all-contacts label with options hidden; "1234" or longer also shows the option row.
        if (binding.numberPhone.text.isEmpty()) {
            binding.tvLabel.setText(R.string.suggested)
        } else if (binding.numberPhone.text.length < 4) {
            binding.tvLabel.setText(R.string.all_contacts)
        } else {
            binding.tvLabel.setText(R.string.all_contacts)
            binding.layoutOption.visibility = View.VISIBLE
        }

        // Exact string match against the loaded contacts, so "+1555" and "1555" count as
        // different; create and replace stay visible unless one matches exactly.
        if (viewModel.contacts.none { it.number == binding.numberPhone.text.toString() }) {
            binding.tvCreateContact.visibility = View.VISIBLE
            binding.tvReplaceContact.visibility = View.VISIBLE
        } else {
            binding.tvCreateContact.visibility = View.GONE
            binding.tvReplaceContact.visibility = View.GONE
        }

        // The adapter gets the field text as it is at this emission, not a live reference to it.
        suggestedAdapter = SuggestedAdapter(
            suggestedNumbers,
            binding.numberPhone.text.toString(), this
        )
        binding.rvSuggested.adapter = suggestedAdapter
        suggestedAdapter.notifyDataSetChanged()
    }

    private fun setUpEdt() {
        // Keeps the system keyboard from opening once the field has focus, so only the custom
        // keypad and the clear button edit the text.
        binding.numberPhone.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                binding.numberPhone.showSoftInputOnFocus = false
            }
        }

        binding.numberPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Fires for programmatic setText calls too, which is how keypad and delete presses
            // reach the ViewModel.
            override fun afterTextChanged(s: Editable?) {
                val userInput = s.toString()
                viewModel.setUserInput(userInput)

            }
        })
    }

    /**
     * Inserts at the caret, not at the end: text "125" with the caret at 2 plus "3" becomes "1235"
     * with the caret at 3. setText resets the caret, so it is restored afterwards, clamped to the
     * text length.
     */
    private fun updateTextNumberPhone(string: String) {
        val cursorPosition = binding.numberPhone.selectionStart
        val newText = StringBuilder(binding.numberPhone.text.toString())
            .insert(cursorPosition, string).toString()
        binding.numberPhone.setText(newText)
        val newPosition = cursorPosition + 1
        if (newPosition <= newText.length) {
            binding.numberPhone.setSelection(newPosition)
        } else {
            binding.numberPhone.setSelection(newText.length)
        }
    }

    /**
     * Backspace at the caret: "1234" with the caret at 2 becomes "134" with the caret at 1. A
     * caret at 0, including an empty field, changes nothing.
     */
    private fun deleteCharBeforeCursor() {
        val cursorPosition = binding.numberPhone.selectionStart
        if (cursorPosition > 0) {
            val currentText = binding.numberPhone.text.toString()
            val newText = StringBuilder(currentText).deleteCharAt(cursorPosition - 1).toString()
            binding.numberPhone.setText(newText)
            binding.numberPhone.setSelection(cursorPosition - 1)
        }
    }

    private fun setupClick() {
        // OnClick
        onClickBack()
        onClickNumberKey()
        onClickClear()
        onClickCall()
        onClickOption()
    }

    private fun onClickOption() {
        // Each option reads the field at click time, not at the moment the option row was shown.
        binding.tvSendMessage.setOnClickListener {
            viewModel.sendSMSIntent(this, binding.numberPhone.text.toString())
        }
        binding.tvCreateContact.setOnClickListener {
            val intent = Intent(this, AddContactActivity::class.java)
            intent.putExtra("phoneNumber", binding.numberPhone.text.toString())
            startActivity(intent)
        }

        binding.tvReplaceContact.setOnClickListener {
            val fragment = ContactFragment()
            val bundle = Bundle()
            bundle.putString("phoneNumber", binding.numberPhone.text.toString())
            fragment.arguments = bundle

            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.fragmentContainer, fragment)
            // On the back stack, so Back pops the fragment and returns to the dialer with its text
            // intact.
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    private fun onClickCall() {
        binding.btCall.setOnClickListener {
            // An empty field makes the call button do nothing.
            if (binding.numberPhone.text.toString().isNotEmpty()) {
                makePhoneCall(binding.numberPhone.text.toString())
            }
        }
    }

    private fun onClickClear() {
        binding.ivClear.setOnClickListener {
            deleteCharBeforeCursor()
        }
    }

    private fun onClickNumberKey() {
        binding.numberKeyboard.btnOne.setOnClickListener {
            updateTextNumberPhone("1")
        }

        binding.numberKeyboard.btnTwo.setOnClickListener {
            updateTextNumberPhone("2")
        }

        binding.numberKeyboard.btnThree.setOnClickListener {
            updateTextNumberPhone("3")
        }

        binding.numberKeyboard.btnFour.setOnClickListener {
            updateTextNumberPhone("4")
        }

        binding.numberKeyboard.btnFive.setOnClickListener {
            updateTextNumberPhone("5")
        }

        binding.numberKeyboard.btnSix.setOnClickListener {
            updateTextNumberPhone("6")
        }

        binding.numberKeyboard.btnSeven.setOnClickListener {
            updateTextNumberPhone("7")
        }

        binding.numberKeyboard.btnEight.setOnClickListener {
            updateTextNumberPhone("8")
        }

        binding.numberKeyboard.btnNine.setOnClickListener {
            updateTextNumberPhone("9")
        }

        binding.numberKeyboard.btnZero.setOnClickListener {
            updateTextNumberPhone("0")
        }

        binding.numberKeyboard.btnStar.setOnClickListener {
            updateTextNumberPhone("*")
        }

        binding.numberKeyboard.btnOctothorpe.setOnClickListener {
            updateTextNumberPhone("#")
        }

        // Long click cho các button số
        val buttonMap = mapOf(
            binding.numberKeyboard.btnOne to "1",
            binding.numberKeyboard.btnTwo to "2",
            binding.numberKeyboard.btnThree to "3",
            binding.numberKeyboard.btnFour to "4",
            binding.numberKeyboard.btnFive to "5",
            binding.numberKeyboard.btnSix to "6",
            binding.numberKeyboard.btnSeven to "7",
            binding.numberKeyboard.btnEight to "8",
            binding.numberKeyboard.btnNine to "9"
        )

        buttonMap.forEach { (button, number) ->
            button.setOnLongClickListener {
                // The preference key is the digit itself, for example "5". A missing or empty
                // value opens the assign sheet instead of calling.
                val phoneNumber = sharedPreferencesManager.getString(number, "")
                if (phoneNumber.isNullOrEmpty()) {
                    showBottomSheetDialog(number)
                } else {
                    makePhoneCall(phoneNumber)
                }
                // Returning true consumes the long press, so the short-click listener does not
                // also insert the digit.
                true
            }
        }
    }


    /**
     * The digit reaches ContactFragment as the "assign_contact" argument; this screen neither
     * writes nor checks the stored preference itself.
     */
    private fun showBottomSheetDialog(value: String) {
        val bottomSheetDialog = BottomSheetDialog(this)
        val bottomSheetBinding = DialogAssignContactsBinding.inflate(layoutInflater)
        bottomSheetDialog.setContentView(bottomSheetBinding.root)

        bottomSheetBinding.tvCancel.setOnClickListener {
            bottomSheetDialog.dismiss()
        }

        bottomSheetBinding.tvDelete.setOnClickListener {
            val fragment = ContactFragment()
            val bundle = Bundle()
            bundle.putString("assign_contact", value)
            fragment.arguments = bundle

            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.fragmentContainer, fragment)
            transaction.addToBackStack(null)
            transaction.commit()
            // The sheet is dismissed only after the fragment transaction is committed.
            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.show()
    }

    private fun onClickBack() {
        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    /**
     * The adapter's call action dials the number straight away; a row tap goes to onItemClick
     * instead.
     */
    override fun onCallClick(phoneNumber: String) {
        makePhoneCall(phoneNumber)
    }

    /**
     * Runs on the main dispatcher so the intent is built and launched on the UI thread once the
     * contact lookup returns.
     */
    override fun onItemClick(phoneNumber: String) {
        CoroutineScope(Dispatchers.Main).launch {
            val contact = viewModel.getContactByPhoneNumber(phoneNumber)
                ?: Contact(
                    name = getString(R.string.unknow),
                    phoneNumber = phoneNumber,
                    firstLetter = "",
                    id = -1
                )
            val intent = Intent(this@DialActivity, ProfileActivity::class.java)
            intent.putExtra("id_contact", contact.id)
            intent.putExtra("keyContact", contact)

            // BlockList
            val blockedNumber = viewModel.blockList?.find { it.phoneNumber == phoneNumber }
            intent.putExtra("block_number", blockedNumber)
            intent.putExtra("is_blocked", blockedNumber != null)
            profileLauncher.launch(intent)

            FirebaseManager.logEventContact(this@DialActivity, "click_item_contact")
        }
    }

    /**
     * Registered as a property initializer, so registration happens before the activity starts, as
     * the Activity Result API requires.
     */
    private val profileLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only RESULT_OK reloads the block list; any other result keeps the old list for
                // later taps.
                viewModel.loadBlockList()
            }
        }
}
