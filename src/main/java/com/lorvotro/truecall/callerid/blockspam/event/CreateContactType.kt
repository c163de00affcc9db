/*
 * Maps text labels for phone, email, postal-address and event kinds to the Android
 * ContactsContract type constants, so a label can be turned into the integer type value the
 * contacts provider uses. Each map is built on first read and then reused. A label missing from a
 * map gives null on lookup. The same label, such as "Other", resolves to a separate constant in
 * each map, so callers must use the map for the matching data kind.
 */
package com.lorvotro.truecall.callerid.blockspam.event

import android.content.Context
import android.provider.ContactsContract

class CreateContactType {

    companion object {
        /**
         * Set only by init; reading it before init throws UninitializedPropertyAccessException.
         */
        private lateinit var appContext: Context

        fun init(context: Context) {
            // Keeps the application context rather than the one passed, so an Activity given here
            // is not retained.
            appContext = context.applicationContext
        }

        /**
         * Label order here is the map's iteration order.
         */
        val PHONE_TYPES: Map<String, Int> by lazy {
            mapOf(
                "Mobile" to ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,
                "Home" to ContactsContract.CommonDataKinds.Phone.TYPE_HOME,
                "Work" to ContactsContract.CommonDataKinds.Phone.TYPE_WORK,
                "Main" to ContactsContract.CommonDataKinds.Phone.TYPE_MAIN,
                "Work Fax" to ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK,
                "Home Fax" to ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME,
                "Pager" to ContactsContract.CommonDataKinds.Phone.TYPE_PAGER,
                "Other" to ContactsContract.CommonDataKinds.Phone.TYPE_OTHER
            )
        }

        val EMAIL_TYPES: Map<String, Int> by lazy {
            mapOf(
                "Mobile" to ContactsContract.CommonDataKinds.Email.TYPE_MOBILE,
                "Home" to ContactsContract.CommonDataKinds.Email.TYPE_HOME,
                "Work" to ContactsContract.CommonDataKinds.Email.TYPE_WORK,
                "Other" to ContactsContract.CommonDataKinds.Email.TYPE_OTHER
            )
        }

        val ADDRESS_TYPES: Map<String, Int> by lazy {
            mapOf(
                "Home" to ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME,
                "Work" to ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK,
                "Other" to ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER
            )
        }

        val EVENT_TYPES: Map<String, Int> by lazy {
            mapOf(
                "Birthday" to ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY,
                "Anniversary" to ContactsContract.CommonDataKinds.Event.TYPE_ANNIVERSARY,
                "Other" to ContactsContract.CommonDataKinds.Event.TYPE_OTHER
            )
        }

    }
    }
