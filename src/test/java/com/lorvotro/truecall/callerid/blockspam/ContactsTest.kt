package com.lorvotro.truecall.callerid.blockspam

import android.Manifest
import android.content.ContentProviderOperation
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.provider.CallLog
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvotro.truecall.callerid.blockspam.model.Contact
import com.lorvotro.truecall.callerid.blockspam.ui.activity.main.MainActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.profile.ProfileActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.profile.adapter.SuggestedContactAdapter
import com.lorvotro.truecall.callerid.blockspam.ui.activity.profile.search_contact.SearchContactActivity
import com.lorvotro.truecall.callerid.blockspam.ui.fragment.contact.ContactFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Rows put into the provider stand-ins through a ContentResolver, and ways to read the app's lists. */
internal object ContactFixtures {
    /**
     * A getter, so each use takes the running test's application rather than one kept from an
     * earlier test.
     */
    private val resolver get() = RuntimeEnvironment.getApplication().contentResolver

    /** A raw contact with a name row and, when given, a mobile phone, email and address; returns the contact id. */
    fun addContact(
        name: String, phone: String?, starred: Boolean = false, email: String? = null,
        given: String? = null, family: String? = null, address: String? = null,
    ): Long {
        // Every data row's RAW_CONTACT_ID is a back reference to result 0, so the raw contact
        // insert must stay first in the batch.
        fun row(mimetype: String) = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
            .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
            .withValue(ContactsContract.Data.MIMETYPE, mimetype)
        // Given and family names may be null; withValue then writes null into those columns.
        val ops = arrayListOf(
            ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.STARRED, if (starred) 1 else 0).build(),
            row(StructuredName.CONTENT_ITEM_TYPE).withValue(StructuredName.DISPLAY_NAME, name)
                .withValue(StructuredName.GIVEN_NAME, given).withValue(StructuredName.FAMILY_NAME, family).build(),
        )
        // Optional rows are added only when their value is given. A contact without a phone row is
        // the case the Contact tab leaves out.
        phone?.let { ops += row(Phone.CONTENT_ITEM_TYPE).withValue(Phone.NUMBER, it).withValue(Phone.TYPE, Phone.TYPE_MOBILE).build() }
        email?.let { ops += row(Email.CONTENT_ITEM_TYPE).withValue(Email.ADDRESS, it).withValue(Email.TYPE, Email.TYPE_WORK).build() }
        address?.let { ops += row(StructuredPostal.CONTENT_ITEM_TYPE).withValue(StructuredPostal.FORMATTED_ADDRESS, it).build() }
        // The id is taken from the first result's uri, the raw contact insert, not from any data
        // row.
        return ContentUris.parseId(resolver.applyBatch(ContactsContract.AUTHORITY, ops)[0].uri!!)
    }

    /**
     * The date defaults to now. DURATION is in seconds in the call log.
     */
    fun addCall(number: String, type: Int, duration: Long, date: Long = System.currentTimeMillis()) {
        resolver.insert(CallLog.Calls.CONTENT_URI, ContentValues().apply {
            put(CallLog.Calls.NUMBER, number)
            put(CallLog.Calls.TYPE, type)
            put(CallLog.Calls.DURATION, duration)
            put(CallLog.Calls.DATE, date)
        })
    }

    fun grant(vararg permissions: String) = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)

    /** Runs the main looper while background work (Dispatchers.IO) finishes, until [done] holds or 20 s have passed. */
    fun waitFor(what: String, done: () -> Boolean) {
        // 20 s in nanoseconds. nanoTime is used because it keeps counting forward even if the wall
        // clock changes.
        val end = System.nanoTime() + 20_000_000_000
        // done is checked before any idling, so a condition that already holds returns at once.
        while (!done()) {
            // After the deadline, the test fails with a message naming what it waited for.
            assertTrue("waited for $what", System.nanoTime() < end)
            idleFor(10)
            Thread.sleep(10)
        }
    }

    /** Each row of the list as shown: the text of the view [textId] in it, or "[header]" for a letter header. */
    fun rows(list: RecyclerView, textId: Int): List<String> {
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Goes by itemCount rather than the laid-out children, so every item is bound. A row
        // holding a tvHeader counts as a letter header and is shown as "[letter]"; any other row
        // must contain textId.
        return (0 until adapter.itemCount).map { holder(list, it).itemView }.map { view ->
            view.findViewById<TextView>(R.id.tvHeader)?.let { "[${it.text}]" } ?: view.findViewById<TextView>(textId).text.toString()
        }
    }

    /** The row at [position], bound as the list binds it. */
    fun holder(list: RecyclerView, position: Int): RecyclerView.ViewHolder {
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // A new holder for each call, created with the position's view type and then bound, not
        // one taken from the RecyclerView.
        return adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }
    }

    /** MainActivity with its Contact tab open, once the fragment has listed the contacts. */
    fun openContactTab(): Pair<MainActivity, ContactFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Clicking the tab puts ContactFragment into R.id.frame; the cast on the next lines fails
        // if another fragment is there.
        main.binding.layoutContact.performClick()
        idleFor(100)
        val fragment = main.supportFragmentManager.findFragmentById(R.id.frame) as ContactFragment
        // Waits for at least one row, so opening the tab with no contact that has a phone runs
        // until the 20 s deadline.
        waitFor("the contact list") { (fragment.binding.contactRecyclerView.adapter?.itemCount ?: 0) > 0 }
        return main to fragment
    }
}

@RunWith(RobolectricTestRunner::class)
class ContactsTest {
    /**
     * A short alias, so each test reads as list.addContact, list.rows and so on.
     */
    private val list get() = ContactFixtures

    @Before
    fun setUp() {
        registerProviders()
        list.grant(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CALL_LOG)
    }

    /** The Contact tab lists contacts under letter headers, the search screen filters them, a tap opens the profile. */
    @Test
    fun contactTabListsUnderLetterHeadersSearchesAndOpensProfile() {
        list.addContact("Bob", "0901000001")
        // Starred, so Anna appears both under the Favorite header and under A.
        list.addContact("Anna", "0901000002", starred = true)
        list.addContact("Alice", "0901000003")
        val (main, fragment) = list.openContactTab()
        val contacts = fragment.binding.contactRecyclerView
        // Seven rows: Favorite header, Anna, A header, Alice, Anna, B header, Bob.
        list.waitFor("the sorted list") { list.rows(contacts, R.id.tvNameContact).size == 7 }
        assertEquals(listOf("[Favorite]", "Anna", "[A]", "Alice", "Anna", "[B]", "Bob"), list.rows(contacts, R.id.tvNameContact))

        // Position 6 is Bob, whose number the profile intent must carry.
        list.holder(contacts, 6).itemView.performClick()
        val profile = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(ProfileActivity::class.java.name, profile.component!!.className)
        assertEquals("0901000001", profile.getParcelableExtra<Contact>("keyContact")!!.phoneNumber)

        fragment.binding.edtSearch.performClick()
        val searchIntent = shadowOf(main).nextStartedActivityForResult.intent
        val search = Robolectric.buildActivity(SearchContactActivity::class.java, searchIntent).setup().get()
        // "al" matches Alice's name only; Anna's name does not contain it.
        search.binding.numberPhone.setText("al")
        assertEquals(listOf("Alice"), list.rows(search.binding.rvSuggested, R.id.tvName))
        // A number matches too: this one is Anna's.
        search.binding.numberPhone.setText("0901000002")
        assertEquals(listOf("Anna"), list.rows(search.binding.rvSuggested, R.id.tvName))
        list.holder(search.binding.rvSuggested, 0).itemView.performClick()
        val fromSearch = shadowOf(search).nextStartedActivityForResult.intent
        assertEquals(ProfileActivity::class.java.name, fromSearch.component!!.className)
        assertEquals("Anna", fromSearch.getParcelableExtra<Contact>("keyContact")!!.name)
    }

    /** Names sort by the locale's collation, accents and other scripts included, not by code point. */
    @Test
    fun nonLatinNamesSortByCollation() {
        // Phones run 0902000000 to 0902000003. Each header keeps the case of its name's first
        // letter, so "anna" sits under "[a]".
        listOf("Борис", "Zoe", "Émile", "anna").forEachIndexed { i, name -> list.addContact(name, "090200000$i") }
        val (_, fragment) = list.openContactTab()
        assertEquals(
            listOf("[a]", "anna", "[É]", "Émile", "[Z]", "Zoe", "[Б]", "Борис"),
            list.rows(fragment.binding.contactRecyclerView, R.id.tvNameContact)
        )
    }

    /** A contact with no phone number is not listed; the others are. */
    @Test
    fun contactWithoutPhoneIsLeftOut() {
        // Dora has an email but no phone row.
        list.addContact("Dora", null, email = "dora@example.com")
        list.addContact("Eve", "0903000001")
        val (_, fragment) = list.openContactTab()
        assertEquals(listOf("[E]", "Eve"), list.rows(fragment.binding.contactRecyclerView, R.id.tvNameContact))
    }

    /** The list shows 250 contacts at first and loads the rest when scrolled to its end. */
    @Test
    fun nextPageLoadsAtTheEndOfTheList() {
        (1..260).forEach { list.addContact("Contact %03d".format(it), "0904%06d".format(it)) }
        val (_, fragment) = list.openContactTab()
        val contacts = fragment.binding.contactRecyclerView
        // One header, since every name starts with C, plus a first page of 250.
        assertEquals(1 + 250, contacts.adapter!!.itemCount)
        contacts.scrollToPosition(250)
        // After the scroll the rest load: 1 + 260.
        list.waitFor("the second page") { contacts.adapter!!.itemCount == 1 + 260 }
        // Zero-padding the numbers makes the text order match the numeric order, so Contact 260
        // comes last.
        assertEquals("Contact 260", list.rows(contacts, R.id.tvNameContact).last())
    }

    /** A contact added while the list is open reloads it (once per written row); scrolling to the end still loads the rest. */
    @Test
    fun nextPageLoadsAfterOverlappingReloads() {
        (1..260).forEach { list.addContact("Contact %03d".format(it), "0904%06d".format(it)) }
        val (_, fragment) = list.openContactTab()
        val contacts = fragment.binding.contactRecyclerView
        // Aaron sorts before every "Contact" name, so it lands at position 1 under its own A
        // header.
        list.addContact("Aaron", "0905000000")
        list.waitFor("the reload") { list.holder(contacts, 1).itemView.findViewById<TextView>(R.id.tvNameContact).text.toString() == "Aaron" }
        // The scroll is repeated each round because the item count grows as pages arrive. The
        // final count is 2 headers + 261 contacts.
        list.waitFor("the second page") { contacts.scrollToPosition(contacts.adapter!!.itemCount - 1); contacts.adapter!!.itemCount == 2 + 261 }
    }

    /** A search row recycled between a contact with a photo and one without shows only the avatar of the contact it now holds. */
    @Test
    fun recycledSearchRowShowsOnlyItsOwnAvatar() {
        // Ann has a photo uri and Bob none, so the two rows must show different avatar views.
        val found = arrayListOf(Contact("Ann", "A", photoUri = "content://com.android.contacts/contacts/1/photo", phoneNumber = "0901000001", id = 1),
            Contact("Bob", "B", phoneNumber = "0901000002", id = 2))
        val search = Robolectric.buildActivity(SearchContactActivity::class.java, Intent(RuntimeEnvironment.getApplication(), SearchContactActivity::class.java)
            .putParcelableArrayListExtra("contact_list", found)).setup().get()
        val adapter = search.binding.rvSuggested.adapter as SuggestedContactAdapter
        val row = adapter.createViewHolder(search.binding.rvSuggested, 0).also { adapter.bindViewHolder(it, 0) }
        // Visibility of the photo avatar and of the first-letter view, in that order.
        fun shown() = listOf(R.id.ivAvatar, R.id.tvFirstLetter).map { row.itemView.findViewById<View>(it).visibility }
        // The same holder, first bound to Ann, is rebound to Bob as scrolling would do. Bob then
        // shows only the letter.
        adapter.bindViewHolder(row, 1)
        assertEquals(listOf(View.GONE, View.VISIBLE), shown())
        // Bound back to Ann, it shows only the photo again.
        adapter.bindViewHolder(row, 0)
        assertEquals(listOf(View.VISIBLE, View.GONE), shown())
    }
}
