/*
 * Shows the phone's speed-dial entries: slots "0" to "9" in shared preferences each may hold a
 * phone number, and each number is matched to a device contact. initControls sets up preferences
 * and the back button, then a lifecycle coroutine builds the list and shows either the empty text
 * or a RecyclerView with SpeedDialAdapter. Contact queries run on the IO dispatcher. When the
 * adapter reports a click, the slot is removed from preferences.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.speed_dial

import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvotro.truecall.callerid.blockspam.base.BaseActivity
import com.lorvotro.truecall.callerid.blockspam.data.local.preferences.SharedPreferencesManager
import com.lorvotro.truecall.callerid.blockspam.databinding.ActivitySpeedDialBinding
import com.lorvotro.truecall.callerid.blockspam.model.Contact
import com.lorvotro.truecall.callerid.blockspam.ui.activity.calling_screen.SpeedDialAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SpeedDialActivity : BaseActivity<ActivitySpeedDialBinding>(), SpeedDialAdapter.CallClickListener {
    /**
     * Assigned in initControls before the coroutine starts, so getListDial and onItemClick can
     * read it; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var sharedPreferencesManager: SharedPreferencesManager

    override fun getViewBinding(): ActivitySpeedDialBinding = ActivitySpeedDialBinding.inflate(layoutInflater)

    override fun initControls(savedInstanceState: Bundle?) {
        sharedPreferencesManager = SharedPreferencesManager(this)
        setClickBack()

        // Tied to the activity lifecycle, so the lookup is cancelled if the activity is destroyed;
        // views are touched only after getListDial returns.
        lifecycleScope.launch {
            val list: ArrayList<Contact> = getListDial()
            // The list is empty when no slot holds a number or when no stored number matches a
            // contact.
            if (list.isEmpty()) {
                binding.tvEmpty.visibility = View.VISIBLE
                binding.speedDialRecyclerView.visibility = View.GONE
            } else {
                binding.speedDialRecyclerView.layoutManager = LinearLayoutManager(this@SpeedDialActivity)
                val contactAdapter = SpeedDialAdapter(
                    list, this@SpeedDialActivity
                )
                binding.speedDialRecyclerView.adapter = contactAdapter
            }
        }

    }

    private suspend fun getListDial(): ArrayList<Contact> {
        val list = ArrayList<Contact>()
        // For example, if key "3" holds a number that matches a contact, that contact is added
        // with speedDial "3". Numbers with no matching contact are skipped silently.
        for (i in 0 until 10) {
            val phoneNumber = sharedPreferencesManager.getString(i.toString(), "")
            if (!phoneNumber.isNullOrEmpty()) {
                val contact = getContactByPhoneNumber(phoneNumber)
                contact?.speedDial = i.toString()
                contact?.let { list.add(it) }
            }
        }
        return list
    }

    suspend fun getContactByPhoneNumber(phoneNumber: String): Contact? {
        val projection = arrayOf(
            ContactsContract.PhoneLookup.DISPLAY_NAME,
            ContactsContract.PhoneLookup._ID,
            ContactsContract.PhoneLookup.PHOTO_URI
        )

        val lookupUri = Uri.withAppendedPath(
            ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
            Uri.encode(phoneNumber)
        )

        // A null cursor or a cursor with no rows gives null, and only the first matching row is
        // read.
        return withContext(Dispatchers.IO) {
            contentResolver.query(lookupUri, projection, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val id =
                        cursor.getLong(cursor.getColumnIndex(ContactsContract.PhoneLookup._ID))
                    val name =
                        cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME))
                    val photoUri =
                        cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.PHOTO_URI))
                    Contact(
                        name,
                        name.firstOrNull()?.toString() ?: "",
                        photoUri = photoUri,
                        phoneNumber = phoneNumber,
                        id = id
                    )
                } else {
                    null
                }
            }
        }
    }


    private fun setClickBack() {
        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    override fun onItemClick(key: String, size: Int) {
        sharedPreferencesManager.remove(key)
        // The screen switches to the empty state only when size is 0; any other value leaves the
        // views unchanged.
        if (size == 0) {
            binding.tvEmpty.visibility = View.VISIBLE
            binding.speedDialRecyclerView.visibility = View.GONE
        }
    }
}
