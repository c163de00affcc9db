package com.lorvotro.truecall.callerid.blockspam

import android.Manifest
import android.app.role.RoleManager
import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.provider.CallLog
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Photo
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Test data put in through a ContentResolver, and waits and reads for the call-log and dial-pad tests. */
object CallsAndContacts {
    private val app get() = RuntimeEnvironment.getApplication()

    const val DAY = 24 * 60 * 60 * 1000L

    /** Registers the provider stand-ins and grants what the Calls tab and dial pad read. */
    fun setUp() {
        registerProviders()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS)
    }

    /** The app holds the dialer role and CALL_PHONE, so a call goes to its own DialerActivity. */
    fun beDefaultDialer() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        shadowOf(app.getSystemService(RoleManager::class.java)).addHeldRole(RoleManager.ROLE_DIALER)
    }

    /** A contact with a name and one phone number. */
    fun contact(name: String, number: String): Long = ContactFixtures.addContact(name, number)

    fun call(number: String, type: Int, date: Long) = ContactFixtures.addCall(number, type, 42, date)

    /** Gives contact [id] a photo, so lookups of its number return a photo uri. */
    fun photo(id: Long) = app.contentResolver.insert(ContactsContract.Data.CONTENT_URI, ContentValues().apply {
        put(ContactsContract.Data.RAW_CONTACT_ID, id); put(ContactsContract.Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE); put(Photo.PHOTO, byteArrayOf(1, 2, 3))
    })

    /** Binds a row of [list] to position [from], then reuses it for [to] as scrolling does; gives the resource its avatar then shows. */
    fun recycledAvatar(list: RecyclerView, from: Int, to: Int): Int? {
        @Suppress("UNCHECKED_CAST")
        val holder = ContactFixtures.holder(list, from).also { (list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(it, to) }
        return holder.itemView.findViewById<ImageView>(R.id.ivAvatar).drawable?.let { shadowOf(it).createdFromResId }
    }

    fun callCount() = app.contentResolver.query(CallLog.Calls.CONTENT_URI, null, null, null, null)!!.use { it.count }

    /** Runs the main looper while background loads finish, until [done] holds (or 10 s pass). */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done() || System.currentTimeMillis() > end) return
            Thread.sleep(20)
        }
    }

    /** The next started activity of [type], skipping others (such as a permission request); waits for it up to 10 s. */
    fun started(type: Class<*>): Intent {
        var found: Intent? = null
        waitFor {
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == type.name }
                ?.let { found = it }
            found != null
        }
        return found ?: error("${type.simpleName} was not started")
    }

    /** Lays the list out tall enough for every row and gives each row's texts, joined by " | ". */
    fun rows(list: RecyclerView): List<String> {
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(10_000, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 1080, 10_000)
        return (0 until list.childCount).map { texts(list.getChildAt(it)).filter(String::isNotEmpty).joinToString(" | ") }
    }

    /** What each row of a call list shows first: a date header's text or a call's name. */
    fun labels(list: RecyclerView): List<String> {
        rows(list)
        return (0 until list.childCount).map(list::getChildAt).map {
            (it.findViewById<TextView>(R.id.tvDateHeader) ?: it.findViewById(R.id.tvName)).text.toString()
        }
    }

    /** The row of [list] whose texts include [text]. */
    fun row(list: RecyclerView, text: String): View {
        rows(list)
        return (0 until list.childCount).map(list::getChildAt).first { text in texts(it) }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
