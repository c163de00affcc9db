/*
 * Lets the user search a contact list passed in through the intent and open a chosen contact's
 * profile. initControls loads "contact_list", drops repeated ids and shows it. Every edit of the
 * numberPhone field then refilters the full list and rebuilds the adapter through updateUI, which
 * also switches between the list and the empty layout. Tapping the field's end drawable clears the
 * text, which restores the whole list. Picking a contact launches ProfileActivity for a result,
 * and both an OK result from it and a system back press finish this screen with RESULT_OK.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.profile.search_contact

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvotro.truecall.callerid.blockspam.R
import com.lorvotro.truecall.callerid.blockspam.base.BaseActivity
import com.lorvotro.truecall.callerid.blockspam.databinding.ActivitySearchContactBinding
import com.lorvotro.truecall.callerid.blockspam.model.Contact
import com.lorvotro.truecall.callerid.blockspam.ui.activity.profile.ProfileActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.profile.adapter.SuggestedContactAdapter

class SearchContactActivity : BaseActivity<ActivitySearchContactBinding>(),
    SuggestedContactAdapter.CallClickListener {
    /**
     * Source list after de-duplication; every filter starts from it, so results never narrow
     * further from one keystroke to the next.
     */
    private lateinit var listContact: List<Contact>
    private lateinit var suggestedAdapter: SuggestedContactAdapter
    private val profileLauncher: ActivityResultLauncher<Intent> =  // Biến để launch intent
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                setResult(RESULT_OK)
                finish()
            }
        }

    override fun getViewBinding(): ActivitySearchContactBinding =  ActivitySearchContactBinding.inflate(layoutInflater)

    override fun initControls(savedInstanceState: Bundle?) {
        // A missing extra gives an empty list rather than a crash. distinctBy keeps the first
        // contact for each id, so entries with ids 1, 1, 2 become two rows.
        listContact = intent.getParcelableArrayListExtra<Contact>("contact_list")?.toList().orEmpty().distinctBy { it.id }
        setupClick()
        setUpEdt()
        setupRecyclerView()
        updateUI(listContact)

    }

    private fun setupRecyclerView() {
        binding.rvSuggested.apply {
            layoutManager = LinearLayoutManager(this@SearchContactActivity)
            isNestedScrollingEnabled = false
        }
        // Khởi tạo adapter với emptyList()
        suggestedAdapter = SuggestedContactAdapter(emptyList(), "", this)
        binding.rvSuggested.adapter = suggestedAdapter
        updateUI(listContact)
    }

    private fun updateUI(suggestedNumbers: List<Contact>) {
        // On no matches the empty layout replaces the RecyclerView, and the previous adapter stays
        // attached but hidden.
        if (suggestedNumbers.isEmpty()) {
            binding.rvSuggested.visibility = View.GONE
            binding.layoutEmpty.visibility = View.VISIBLE
        } else {
            binding.rvSuggested.visibility = View.VISIBLE
            binding.layoutEmpty.visibility = View.GONE
            // A new adapter is built on every update and given the trimmed field text along with
            // the list.
            suggestedAdapter = SuggestedContactAdapter(suggestedNumbers, binding.numberPhone.text.toString().trim(), this)
            binding.rvSuggested.adapter = suggestedAdapter
        }
    }

    private fun setUpEdt() {
        binding.numberPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The trimmed text drives filtering, so input of only spaces counts as empty and
                // shows the full list.
                val query = s.toString().trim()
                filterContacts(query)
            }
        })
    }

    private fun filterContacts(searchText: String) {
        if (searchText.isEmpty()) {
            binding.numberPhone.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search, 0, 0, 0)
            updateUI(listContact)
        } else {
            binding.numberPhone.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search, 0, R.drawable.ic_close, 0)
            // Names match ignoring case, phone numbers by plain substring, and a contact with a
            // null phoneNumber can match only by name. Example: the query "an" matches the name
            // "Anna", but "+84" must appear exactly as typed inside phoneNumber.
            val suggestedNumbers = listContact.filter {
                it.name.contains(searchText, ignoreCase = true) ||
                        it.phoneNumber?.contains(searchText) == true
            }
            updateUI(suggestedNumbers)
        }
    }

    private fun setupClick() {
        onClickBack()
        onClickDelete()
    }

    private fun onClickDelete() {
        // setDrawableClickListener only ever reports END, so the other branches never run.
        binding.numberPhone.setDrawableClickListener { position ->
            when(position){
                DrawablePosition.START ->{
                }
                DrawablePosition.END ->{
                    // Clearing the field fires afterTextChanged with an empty string, which resets
                    // the icon to search-only and brings back the full list.
                    binding.numberPhone.text.clear()
                }
                DrawablePosition.BOTTOM ->{
                }
                DrawablePosition.TOP ->{
                }
            }
        }
    }

    private fun onClickBack() {
        binding.ivBack.setOnClickListener {
                finish()
        }
    }
    enum class DrawablePosition {
        START,
        TOP,
        END,
        BOTTOM
    }
    /**
     * Only ACTION_UP is examined; returning false for every other event leaves focus and cursor
     * handling to the EditText itself.
     */
    fun EditText.setDrawableClickListener(onDrawableClick: (DrawablePosition) -> Unit) {
        this.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                // Index 2 of compoundDrawables is the right-hand slot; filterContacts puts
                // ic_close there only while the query is non-empty.
                val drawableRight = this.compoundDrawables[2] // Get the right drawable

                // The release counts as a tap on the icon when it lands within the drawable's
                // width of the field's right edge; returning true consumes it.
                if (drawableRight != null && motionEvent.rawX >= this.right - drawableRight.bounds.width()) {
                    onDrawableClick(DrawablePosition.END)
                    true // Signal the event has been handled
                } else {
                    false
                }
            } else {
                false
            }
        }
    }

    override fun onCallClick(contact: Contact) {
        val intent = Intent(this, ProfileActivity::class.java)
        // The contact is sent both as its id and as the whole parcelable object, under separate
        // keys.
        intent.putExtra("id_contact", contact.id)
        intent.putExtra("keyContact", contact)

        profileLauncher.launch(intent)
    }

    /**
     * Leaving by system back reports RESULT_OK, whereas the back icon finishes without setting a
     * result, so the caller then gets RESULT_CANCELED.
     */
    override fun onBackPressed() {
        setResult(RESULT_OK)
        super.onBackPressed()
    }
}
