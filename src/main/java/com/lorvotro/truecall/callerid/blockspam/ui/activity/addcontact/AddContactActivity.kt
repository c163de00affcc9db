/*
 * Creates a new device contact or edits an existing one, depending on whether a ContactInfo
 * arrived in the intent under "keyContact". initControls reads the intent extras and builds the
 * image, input and account handlers and the view model, then attaches observers and click
 * listeners, and finally fills the form in edit mode. On save, the input handler's ContactInfo is
 * combined with the picked image URI and the selected account, then passed to the view model to
 * add or update. The view model's LiveData results close the screen, and an update also hands the
 * edited contact back to the caller.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.addcontact

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.lorvotro.truecall.callerid.blockspam.R
import com.lorvotro.truecall.callerid.blockspam.ViewModelFactory
import com.lorvotro.truecall.callerid.blockspam.base.BaseActivity
import com.lorvotro.truecall.callerid.blockspam.component.ComponentDialog
import com.lorvotro.truecall.callerid.blockspam.data.local.preferences.SharedPreferencesManager
import com.lorvotro.truecall.callerid.blockspam.databinding.ActivityAddContactBinding
import com.lorvotro.truecall.callerid.blockspam.event.CreateContactType
import com.lorvotro.truecall.callerid.blockspam.model.ContactInfo
import com.lorvotro.truecall.callerid.blockspam.ui.activity.addcontact.handler.AccountHandler
import com.lorvotro.truecall.callerid.blockspam.ui.activity.addcontact.handler.ContactInputHandler
import com.lorvotro.truecall.callerid.blockspam.ui.activity.addcontact.handler.ImagePickerHandler
import com.lorvotro.truecall.callerid.blockspam.ui.activity.addcontact.ui_component.LayoutDataInfoView
import com.lorvotro.truecall.callerid.blockspam.utils.FirebaseManager
import java.util.Calendar

class AddContactActivity : BaseActivity<ActivityAddContactBinding>() {

    override fun getViewBinding(): ActivityAddContactBinding =
        ActivityAddContactBinding.inflate(layoutInflater)

    private lateinit var viewModel: AddContactViewModel
    private lateinit var accountHandler: AccountHandler
    private lateinit var contactInputHandler: ContactInputHandler
    private lateinit var imagePickerHandler: ImagePickerHandler
    private lateinit var sharedPreferencesManager: SharedPreferencesManager

    /**
     * Non-null only in edit mode; every branch below that chooses between editing and creating
     * checks this field.
     */
    private var contactInfo: ContactInfo? = null
    private var phoneTypeName: String? = null
    private var emailTypeName: String? = null
    private var addressTypeName: String? = null
    private var eventTypeName: String? = null

    /**
     * Set from "id_contact" with a default of 0, so 0 means no id was passed, and the save button
     * will not run an update with it.
     */
    private var idContact: Long? = 0L
    private var layoutDataInfoView: LayoutDataInfoView? = null
    /**
     * Registered as a field initializer so it exists before the activity starts; the callback uses
     * imagePickerHandler, which is only assigned later in setupDependencies.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) imagePickerHandler.openGallery()
    }

    /**
     * Order matters: setupHandlers reads contactInfo, the prefilled phone text, imagePickerHandler
     * and viewModel, all of which setupDependencies sets first.
     */
    override fun initControls(savedInstanceState: Bundle?) {
        setupDependencies()
        setupHandlers()
        setupObservers()
        setupClickListeners()
        initLayoutWithData()
    }


    /**
     * Runs only in edit mode; the avatar is set up only when the contact already has an image URI.
     */
    private fun initLayoutWithData() {
        if (contactInfo != null) {
            layoutDataInfoView = LayoutDataInfoView(
                binding,
                this,
                contactInfo!!,
                phoneTypeName,
                emailTypeName,
                addressTypeName,
                eventTypeName,
                intent.getStringExtra("actionType")
            )
            val layout = layoutDataInfoView!!
            layout.setup()
            if (contactInfo!!.imageUri != null) {
                layout.setupAvatar()
            }

            layout.setupType()
        }
    }

    private fun setupDependencies() {
        contactInfo = intent.getParcelableExtra("keyContact")
        phoneTypeName = intent.getStringExtra("phoneTypeName")
        emailTypeName = intent.getStringExtra("emailTypeName")
        addressTypeName = intent.getStringExtra("addressTypeName")
        eventTypeName = intent.getStringExtra("eventTypeName")
        val phoneNumber = intent.getStringExtra("phoneNumber")
        // Prefills the phone field; in create mode setupHandlers reads this text back as the input
        // handler's starting phone.
        binding.txtPhone.setText(phoneNumber)
        idContact = intent.getLongExtra("id_contact", 0)

        sharedPreferencesManager = SharedPreferencesManager(this)
        // Receives the permission launcher and any existing image URI, so the edited contact keeps
        // its photo unless a new one is picked.
        imagePickerHandler = ImagePickerHandler(
            this,
            sharedPreferencesManager,
            requestPermissionLauncher,
            contactInfo?.imageUri
        )

        viewModel = ViewModelProvider(
            this, ViewModelFactory(application)
        )[AddContactViewModel::class.java]

        // Called here, before any type selector listener is attached, since those listeners index
        // the CreateContactType tables.
        CreateContactType.init(application)
    }

    private fun setupHandlers() {
        // Edit mode seeds every field and type from the existing contact; create mode seeds only
        // the phone number.
        contactInputHandler = if (contactInfo != null) {
            ContactInputHandler(
                this,
                contactInfo!!.firstName,
                contactInfo!!.lastName,
                contactInfo!!.surname,
                contactInfo!!.phone,
                contactInfo!!.email,
                contactInfo!!.address,
                contactInfo!!.note,
                contactInfo!!.event,
                contactInfo!!.phoneType,
                contactInfo!!.emailType,
                contactInfo!!.addressType,
                contactInfo!!.eventType
            )
        } else {
            ContactInputHandler(
                this,
                phone = binding.txtPhone.text.toString()
            )
        }

        accountHandler = AccountHandler()
        contactInputHandler.setupInputFields(binding)
        imagePickerHandler.setup(binding.openGallery)
        setupAccountSelection()
    }

    private fun setupAccountSelection() {
        val availableAccounts = viewModel.getAvailableAccounts(this)
        val adapter = ContactDropdownAdapter(this, availableAccounts)
        binding.autoCompleteTextView.setAdapter(adapter)

        // A new contact has a null accountType, so it takes this branch, and the loop keeps the
        // last non-Google account. For example, with [local, Google, SIM] the SIM account wins. If
        // every account is Google, selectedAccount stays null and the hint is unchanged.
        if (contactInfo?.accountType != "com.google") {
            for (account in availableAccounts) {
                if (account.accountType != "com.google") {
                    binding.autoCompleteTextView.hint = account.displayName
                    accountHandler.selectedAccount = account
                }
            }

        } else if (contactInfo?.accountName == null) {
            // A Google contact with no account name falls back to the first Google account in the
            // list.
            val index = availableAccounts.indexOfFirst { it.accountType == "com.google" }
            if (index != -1) {
                val selectedAccount = availableAccounts[index]
                binding.autoCompleteTextView.hint = selectedAccount.displayName
                accountHandler.selectedAccount = selectedAccount
            }

        } else {
            // Otherwise, a Google account with the same name is selected; if several match, the
            // last one wins.
            for (account in availableAccounts) {
                if (account.accountType == "com.google" && account.accountName == contactInfo?.accountName) {
                    binding.autoCompleteTextView.hint = account.displayName
                    accountHandler.selectedAccount = account
                }
            }
        }
    }

    private fun setupClickListeners() {
        setupBackButton()
        setupTypeSelectors()
        setupDatePicker()
        setupSaveButton()
        setupAccountDropdown()
    }

    private fun setupBackButton() {
        binding.icBack.setOnClickListener { finish() }
    }

    private fun setupTypeSelectors() {
        binding.layoutTypePhone.setOnClickListener {
            ComponentDialog.showDialogLabelPhone(
                this,
                binding.labelPhone.text.toString()
            ) { selectedType ->
                binding.labelPhone.text = selectedType
                // The dialog returns the label text, and that label is the key used to look up the
                // stored type value.
                contactInputHandler.updatePhoneType(CreateContactType.PHONE_TYPES[selectedType])
            }
        }

        binding.layoutTypeEmail.setOnClickListener {
            ComponentDialog.showDialogLabelEmail(
                this, binding.labelEmail.text.toString()
            ) { selectedType ->
                binding.labelEmail.text = selectedType
                contactInputHandler.updateEmailType(CreateContactType.EMAIL_TYPES[selectedType])
            }
        }

        binding.layoutTypeAddress.setOnClickListener {
            ComponentDialog.showDialogLabelAddress(
                this, binding.labelAddress.text.toString()
            ) { selectedType ->
                binding.labelAddress.text = selectedType
                contactInputHandler.updateAddressType(CreateContactType.ADDRESS_TYPES[selectedType])
            }
        }

        binding.layoutTypeBirthday.setOnClickListener {
            ComponentDialog.showDialogLabelEvent(
                this, binding.labelBirthday.text.toString()
            ) { selectedType ->
                binding.labelBirthday.text = selectedType
                contactInputHandler.updateEventType(CreateContactType.EVENT_TYPES[selectedType])
            }
        }
    }

    private fun setupDatePicker() {
        binding.txtEvent.setOnClickListener {
            val calendar = Calendar.getInstance()
            DatePickerDialog(
                this, { _, year, month, day ->
                    val date = String.format("%d-%02d-%02d", year, month + 1, day)
                    binding.txtEvent.text = date
                    contactInputHandler.setEventDate(date)
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            ).show()
        }
    }

    private fun setupAccountDropdown() {
        // A local flag captured by both listeners below, so the same tap either opens or closes
        // the list.
        var isDropdownVisible = false
        // TYPE_NULL stops typing, so the field acts only as a selector.
        binding.autoCompleteTextView.inputType = InputType.TYPE_NULL

        binding.autoCompleteTextView.setOnClickListener {
            FirebaseManager.logEventContact(this, "create_dropdown_account")
            if (!isDropdownVisible) {
                binding.autoCompleteTextView.showDropDown()
                isDropdownVisible = true
            } else {
                binding.autoCompleteTextView.dismissDropDown()
                isDropdownVisible = false
            }
        }

        binding.autoCompleteTextView.setOnItemClickListener { _, _, position, _ ->
            val selectedAccount = viewModel.getAvailableAccounts(this)[position]
            // Clearing the text lets the hint, now the chosen account's name, show through.
            binding.autoCompleteTextView.text.clear()
            binding.autoCompleteTextView.hint = selectedAccount.displayName
            accountHandler.selectedAccount = selectedAccount
            isDropdownVisible = false
        }
    }


    private fun setupSaveButton() {
        binding.txtSave.setOnClickListener {
            // The review prompt and the log event run before the debounce check, so they fire on
            // every tap, including taps that are ignored.
            showInAppReview(this)
            FirebaseManager.logEventContact(this, "create_click_save")
            val currentTime = System.currentTimeMillis()
            // Taps closer together than CLICK_DELAY are dropped. For example, taps at 1000 ms and
            // 2000 ms differ by 1000 ms, so the second one is ignored, while a tap at 2200 ms (a
            // 1200 ms gap) goes through.
            if (currentTime - lastClickTime < CLICK_DELAY) {
                return@setOnClickListener
            }
            lastClickTime = currentTime

            if (contactInfo != null) {
                // This is an update only if the input is valid and an id exists. A valid edit
                // whose id is 0 falls through to the add path below and creates a new contact.
                if (contactInputHandler.isValidInput() && idContact != 0L) {
                    val updatedContact = contactInputHandler.createContactInfo()
                        .copy(
                            isStarred = contactInfo!!.isStarred,
                            imageUri = imagePickerHandler.imageUri,
                            accountName = accountHandler.selectedAccount?.accountName,
                            accountType = accountHandler.selectedAccount?.accountType
                        )

                    viewModel.updateContact(updatedContact, idContact.toString())
                    return@setOnClickListener
                }
            }
            // Validity is decided by the input handler; on failure the phone divider turns red as
            // the visible cue.
            if (!contactInputHandler.isValidInput()) {
                val text = getString(R.string.txt_empty_fields)
                showErrorToast(text)
                binding.divPhone.setDividerColor(getColor(R.color.red))
                return@setOnClickListener
            }

            // This local value shadows the field and is only used for the new contact.
            val contactInfo = contactInputHandler.createContactInfo()
                .copy(
                    imageUri = imagePickerHandler.imageUri,
                    accountName = accountHandler.selectedAccount?.accountName,
                    accountType = accountHandler.selectedAccount?.accountType
                )
            viewModel.addNewContact(contactInfo)
        }
    }

    private fun setupObservers() {
        // Only a true result closes the screen; false leaves the form open.
        viewModel.addContactResult.observe(this) {
            if (it) finish()
        }
        // Each update result is returned to the caller under "updated_contact" with RESULT_OK
        // before the screen closes.
        viewModel.contactResult.observe(this) { contact ->
            val intent = Intent().apply {
                putExtra("updated_contact", contact)
            }
            setResult(RESULT_OK, intent)
            finish()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Image picking results are forwarded with the gallery view so the handler can show the
        // chosen picture.
        imagePickerHandler.handleActivityResult(
            requestCode,
            resultCode,
            data,
            binding.openGallery
        )
    }

    override fun onBackPressed() {
        // The caller gets RESULT_OK even when nothing was saved, with no data attached, so it must
        // check for the "updated_contact" extra.
        setResult(RESULT_OK)
        super.onBackPressed()
    }

    companion object {
        /**
         * Lives in the companion object, so the debounce timestamp is shared across every instance
         * of this activity in the process.
         */
        private var lastClickTime: Long = 0
        /**
         * The debounce window, in milliseconds.
         */
        private const val CLICK_DELAY = 1111L
    }
}
