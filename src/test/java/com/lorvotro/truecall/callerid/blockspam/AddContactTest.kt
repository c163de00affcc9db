/*
 * Robolectric tests of the add-contact form against the contacts provider. They cover saving a new
 * contact with every field, refusing a form without a phone number, editing from the profile
 * screen and replacing a contact picked from the dial pad. Each test drives the real activities
 * through clicks and dialogs. When one screen starts another, the test builds the next activity
 * from the intent that was started. Results are read back with ContentResolver queries on Data and
 * RawContacts, and the seeding, permissions and waiting come from ContactFixtures.
 */
package com.lorvotro.truecall.callerid.blockspam

import android.Manifest
import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.app.DatePickerDialog
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Event
import android.provider.ContactsContract.CommonDataKinds.Note
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal
import android.view.View
import android.widget.TextView
import com.lorvotro.truecall.callerid.blockspam.data.local.preferences.SharedPreferencesManager
import com.lorvotro.truecall.callerid.blockspam.model.Contact
import com.lorvotro.truecall.callerid.blockspam.ui.activity.addcontact.AddContactActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.dial.DialActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.profile.ProfileActivity
import com.lorvotro.truecall.callerid.blockspam.ui.fragment.contact.ContactFragment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AddContactTest {
    /**
     * This is a getter, not a stored value, so each access returns the application of the test
     * that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val fx get() = ContactFixtures

    @Before
    fun setUp() {
        registerProviders()
        fx.grant(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CALL_LOG)
        // The save button ignores taps within 1.1 s of the last one, a time kept for the whole process:
        // each test starts as a fresh process does, past that window.
        AddContactActivity::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        idleFor(1200)
    }

    /** The [column] of every data row of [mimetype] in the contacts provider. */
    private fun values(mimetype: String, column: String): List<String?> =
        app.contentResolver.query(ContactsContract.Data.CONTENT_URI, arrayOf(column), "${ContactsContract.Data.MIMETYPE} = ?", arrayOf(mimetype), null)!!
            .use { c -> List(c.count) { c.moveToPosition(it); c.getString(0) } }

    /**
     * Returns the id of every raw contact in the provider. The tests compare this list with a
     * single id or a count to show whether a save inserted a new contact or reused one.
     */
    private fun rawContactIds(): List<Long> =
        app.contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, arrayOf(ContactsContract.RawContacts._ID), null, null, null)!!
            .use { c -> List(c.count) { c.moveToPosition(it); c.getLong(0) } }

    /**
     * A successful save ends by finishing the form, so this waits for that. A refused form never
     * finishes, which is why formWithoutPhoneIsRefused taps save directly instead of calling this.
     */
    private fun save(form: AddContactActivity) {
        form.binding.txtSave.performClick()
        fx.waitFor("the form to close") { form.isFinishing }
    }

    /** A new contact with every field, its types, a Google account and a gallery photo is written to the provider,
     *  in French as the language screen saves it (the type labels stay the English keys of CreateContactType). */
    @Test
    fun newContactIsWrittenWithEveryFieldAndPhoto() {
        // The language is stored before the form is built, so the form is created under French.
        SharedPreferencesManager(app).saveString("language", "fr")
        // The account name and type of this Google account are checked below on the new raw
        // contact.
        shadowOf(AccountManager.get(app)).addAccount(Account("me@gmail.com", "com.google"))
        val form = Robolectric.buildActivity(AddContactActivity::class.java).setup().get()
        // Calls the account drop-down's listener directly for entry 0. The expected account below
        // shows that entry 0 is the Google account added above.
        form.binding.autoCompleteTextView.onItemClickListener.onItemClick(null, null, 0, 0)
        with(form.binding) {
            edtFirstName.setText("An")
            edtSurName.setText("Van")
            edtLastName.setText("Nguyen")
            txtPhone.setText("0905111222")
            txtEmail.setText("an@example.com")
            txtAddress.setText("1 Le Loi, Hue")
            txtNote.setText("met at work")
            // Opens the phone-type dialog. The next line picks Work, which is checked below as
            // Phone.TYPE_WORK.
            layoutTypePhone.performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.layoutWork).performClick()
            txtEvent.performClick()
            (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
                // DatePicker months start at zero, so updateDate(1990, 4, 17) means 17 May and is
                // stored as the START_DATE 1990-05-17.
                updateDate(1990, 4, 17)
                getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                idleFor(100)
            }
            openGallery.performClick()
        }
        // The four bytes are not a real PNG. The photo check compares them byte for byte with what
        // the provider returns.
        val photo = File.createTempFile("picked", ".png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        // The gallery tap must start an activity for a result. The next line checks that it is
        // ACTION_GET_CONTENT, and the line after answers it with the temp file's Uri.
        val gallery = shadowOf(form).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.action)
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        save(form)

        // single() fails unless there is exactly one raw contact, which shows the save inserted
        // one contact.
        val id = rawContactIds().single()
        app.contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, arrayOf(ContactsContract.RawContacts.ACCOUNT_NAME, ContactsContract.RawContacts.ACCOUNT_TYPE), null, null, null)!!
            .use { it.moveToFirst(); assertEquals("me@gmail.com" to "com.google", it.getString(0) to it.getString(1)) }
        assertEquals(listOf("An Van Nguyen"), values(StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME))
        assertEquals(listOf("An"), values(StructuredName.CONTENT_ITEM_TYPE, StructuredName.GIVEN_NAME))
        assertEquals(listOf("Van"), values(StructuredName.CONTENT_ITEM_TYPE, StructuredName.MIDDLE_NAME))
        assertEquals(listOf("Nguyen"), values(StructuredName.CONTENT_ITEM_TYPE, StructuredName.FAMILY_NAME))
        assertEquals(listOf("0905111222"), values(Phone.CONTENT_ITEM_TYPE, Phone.NUMBER))
        assertEquals(listOf("${Phone.TYPE_WORK}"), values(Phone.CONTENT_ITEM_TYPE, Phone.TYPE))
        assertEquals(listOf("an@example.com"), values(Email.CONTENT_ITEM_TYPE, Email.ADDRESS))
        assertEquals(listOf("1 Le Loi, Hue"), values(StructuredPostal.CONTENT_ITEM_TYPE, StructuredPostal.FORMATTED_ADDRESS))
        assertEquals(listOf("1990-05-17"), values(Event.CONTENT_ITEM_TYPE, Event.START_DATE))
        assertEquals(listOf("${Event.TYPE_BIRTHDAY}"), values(Event.CONTENT_ITEM_TYPE, Event.TYPE))
        assertEquals(listOf("met at work"), values(Note.CONTENT_ITEM_TYPE, Note.NOTE))
        // Reads the photo through the photo sub-path of Contacts.CONTENT_URI, with the raw contact
        // id used as the contact id.
        val stored = app.contentResolver.openInputStream(Uri.parse("${ContactsContract.Contacts.CONTENT_URI}/$id/photo"))!!.use { it.readBytes() }
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), stored)
    }

    /** A form without a phone number is refused with the error toast, the divider turns red and nothing is written. */
    @Test
    fun formWithoutPhoneIsRefused() {
        val form = Robolectric.buildActivity(AddContactActivity::class.java).setup().get()
        form.binding.edtFirstName.setText("Nobody")
        // Tapped directly because a refused form never finishes, so save() could not be used.
        form.binding.txtSave.performClick()
        idleFor(100)
        // The toast has a custom layout, so its text is read from its tvMessage view.
        assertEquals(app.getString(R.string.txt_empty_fields), ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tvMessage).text)
        assertEquals(app.getColor(R.color.red), form.binding.divPhone.dividerColor)
        assertFalse(form.isFinishing)
        // No raw contact at all means the form was refused before anything was inserted.
        assertEquals(emptyList<Long>(), rawContactIds())
    }

    /** Edit from the profile fills the form, saves into the same contact, and the profile shows the result and messages the new number. */
    @Test
    fun editFromProfileUpdatesTheSameContact() {
        val id = fx.addContact("Minh Tran", "0906000001", email = "minh@example.com", given = "Minh", family = "Tran")
        // A second contact lets the checks below show that only Minh's rows change.
        fx.addContact("Other", "0906000002")
        // Sets Minh's phone type to home fax. The form must show this type when editing and keep
        // it on save.
        app.contentResolver.update(ContactsContract.Data.CONTENT_URI, ContentValues().apply { put(Phone.TYPE, Phone.TYPE_FAX_HOME) },
            "${Phone.NUMBER} = ?", arrayOf("0906000001"))
        val profile = Robolectric.buildActivity(
            ProfileActivity::class.java,
            Intent(app, ProfileActivity::class.java).putExtra("id_contact", id)
                .putExtra("keyContact", Contact("Minh Tran", "M", phoneNumber = "0906000001", id = id))
        ).setup().get()
        // The tap is repeated on each check of the wait until the profile has started an activity
        // for a result.
        fx.waitFor("the edit form to open") {
            profile.binding.icEdit.performClick()
            shadowOf(profile).peekNextStartedActivityForResult() != null
        }
        // The form is built from that same intent, as if the profile had launched it.
        val edit = shadowOf(profile).nextStartedActivityForResult.intent
        val form = Robolectric.buildActivity(AddContactActivity::class.java, edit).setup().get()
        with(form.binding) {
            assertEquals(app.getString(R.string.edit_contact), titleCreate.text.toString())
            assertEquals(listOf("Minh", "Tran", "0906000001", "minh@example.com"),
                listOf(edtFirstName, edtLastName, txtPhone, txtEmail).map { it.text.toString() })
            // The stored home fax type appears as its label in the form.
            assertEquals(app.getString(R.string.txt_home_fax), labelPhone.text.toString())
            // Adds a middle name and changes the number, leaving the email as it was.
            edtSurName.setText("Van")
            txtPhone.setText("0906999999")
        }
        save(form)

        // There are still two raw contacts, so the edit updated Minh instead of inserting a new
        // contact.
        assertEquals(2, rawContactIds().size)
        // Minh's old number is gone. Sorting in descending order puts 0906999999 before
        // 0906000002, so the comparison does not depend on row order.
        assertEquals(listOf("0906999999", "0906000002"), values(Phone.CONTENT_ITEM_TYPE, Phone.NUMBER).filterNotNull().sortedDescending())
        assertEquals(listOf("minh@example.com"), values(Email.CONTENT_ITEM_TYPE, Email.ADDRESS))
        // The new number still belongs to the original contact id and has kept the home fax type.
        assertEquals(id to Phone.TYPE_FAX_HOME, app.contentResolver.query(ContactsContract.Data.CONTENT_URI, arrayOf(ContactsContract.Data.CONTACT_ID, Phone.TYPE),
            "${Phone.NUMBER} = ?", arrayOf("0906999999"), null)!!.use { it.moveToFirst(); it.getLong(0) to it.getInt(1) })

        // Hands the form's result intent back to the profile, as its onActivityResult would
        // receive it.
        shadowOf(profile).receiveResult(edit, Activity.RESULT_OK, shadowOf(form).resultIntent)
        // The middle name Van now appears between the given and family names.
        assertEquals("Minh Van Tran", profile.binding.userName.text.toString())
        assertEquals("0906999999", profile.binding.contactNumber.text.toString())
        val sms = Intent(Intent.ACTION_VIEW, Uri.parse("sms:0906999999"))
        // Registers an app for the sms: intent so that the message tap has something to resolve
        // to.
        shadowOf(app.packageManager).addResolveInfoForIntent(sms, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "sms.app"; name = "sms.app.Compose" }
        })
        profile.binding.messageIcon.performClick()
        // Reads every started activity and keeps those that carry data. Exactly one must be left:
        // the sms Uri with the new number.
        assertEquals(listOf(sms.data), generateSequence { shadowOf(profile).nextStartedActivity }.mapNotNull { it.data }.toList())
    }

    /** From the dial pad, "replace contact" lists the contacts; the chosen one opens as a replace form with the dialled number and is updated. */
    @Test
    fun replacingAContactFromTheListGivesItTheDialledNumber() {
        val id = fx.addContact("Hoa Le", "0907000001", given = "Hoa", family = "Le", email = "hoa@example.com")
        val dial = Robolectric.buildActivity(DialActivity::class.java).setup().get()
        dial.binding.numberPhone.setText("0907555555")
        // Replace contact puts a ContactFragment into fragmentContainer, and the next lines read
        // it from there.
        dial.binding.tvReplaceContact.performClick()
        idleFor(100)
        val fragment = dial.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as ContactFragment
        val contacts = fragment.binding.contactRecyclerView
        // The list shows a section header row [H] before the contact, so Hoa Le is at adapter
        // position 1.
        fx.waitFor("the contact list") { fx.rows(contacts, R.id.tvNameContact) == listOf("[H]", "Hoa Le") }
        fx.holder(contacts, 1).itemView.performClick()
        fx.waitFor("the replace form") { shadowOf(dial).peekNextStartedActivity() != null }
        val form = Robolectric.buildActivity(AddContactActivity::class.java, shadowOf(dial).nextStartedActivity).setup().get()
        assertEquals(app.getString(R.string.replace_contact), form.binding.titleCreate.text.toString())
        // The phone comes from the dialled number, while the name fields come from the chosen
        // contact.
        assertEquals("0907555555", form.binding.txtPhone.text.toString())
        assertEquals("Hoa", form.binding.edtFirstName.text.toString())
        save(form)

        // The only raw contact is still the original id, so replacing updated the contact instead
        // of inserting one.
        assertEquals(listOf(id), rawContactIds())
        // The old number has been replaced, and the email checked next is kept.
        assertEquals(listOf("0907555555"), values(Phone.CONTENT_ITEM_TYPE, Phone.NUMBER))
        assertEquals(listOf("hoa@example.com"), values(Email.CONTENT_ITEM_TYPE, Email.ADDRESS))
    }
}
