/*
 * Holds one contact's details and lets Android pass it between components by flattening it into a
 * Parcel. writeToParcel writes every field in a fixed order, and Creator.createFromParcel reads
 * them back in that same order, so the two lists must change together. The platform finds Creator
 * through the static CREATOR field.
 */
package com.lorvotro.truecall.callerid.blockspam.model

import android.os.Parcel
import android.os.Parcelable
import android.provider.ContactsContract

/**
 * Only phoneNumber and speedDial are var, so only they can change after construction; because they
 * take part in the data class's equals and hashCode, changing them changes those results.
 */
data class Contact(
    val name: String,
    val firstLetter: String,
    val isStarred: Boolean = false,
    val photoUri: String? = null,
    var phoneNumber: String? = null,
    val location: String? = null,
    val id: Long,
    val firstName: String? = null,
    val lastName: String? = null,
    val surname: String? = null,
    val email: String? = null,
    val address: String? = null,
    val event: String? = null,
    val note: String? = null,
    val eventType: Int = ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY,
    val phoneType: Int = ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,
    val emailType: Int = ContactsContract.CommonDataKinds.Email.TYPE_HOME,
    val addressType: Int = ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME,
    val accountName: String? = null,
    val accountType: String? = null,
    var speedDial: String? = null ,
) : Parcelable {
    class Creator : Parcelable.Creator<Contact> {
        override fun createFromParcel(parcel: Parcel): Contact {
            // Reads must follow writeToParcel's order exactly, or every later field gets the wrong
            // value. Because of the !! on name and firstLetter, a null in either slot throws
            // NullPointerException here.
            return Contact(
                name = parcel.readString()!!,
                firstLetter = parcel.readString()!!,
                isStarred = parcel.readInt() != 0,
                photoUri = parcel.readString(),
                phoneNumber = parcel.readString(),
                location = parcel.readString(),
                id = parcel.readLong(),
                firstName = parcel.readString(),
                lastName = parcel.readString(),
                surname = parcel.readString(),
                email = parcel.readString(),
                address = parcel.readString(),
                event = parcel.readString(),
                note = parcel.readString(),
                eventType = parcel.readInt(),
                phoneType = parcel.readInt(),
                emailType = parcel.readInt(),
                addressType = parcel.readInt(),
                accountName = parcel.readString(),
                accountType = parcel.readString(),
                speedDial = parcel.readString()
            )
        }

        /**
         * Gives an array of the requested size with every slot null, for the platform to fill.
         */
        override fun newArray(size: Int): Array<Contact?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Contact> = Creator()
    }

    /**
     * Returning 0 says the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(firstLetter)
        // Parcel has no boolean write here, so true becomes 1 and false becomes 0; reading turns
        // any nonzero value back into true.
        parcel.writeInt(if (isStarred) 1 else 0)
        parcel.writeString(photoUri)
        parcel.writeString(phoneNumber)
        parcel.writeString(location)
        parcel.writeLong(id)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(surname)
        parcel.writeString(email)
        parcel.writeString(address)
        parcel.writeString(event)
        parcel.writeString(note)
        parcel.writeInt(eventType)
        parcel.writeInt(phoneType)
        parcel.writeInt(emailType)
        parcel.writeInt(addressType)
        parcel.writeString(accountName)
        parcel.writeString(accountType)
        parcel.writeString(speedDial)
    }
}
