/*
 * Stateless helpers that open this app's settings page, check running services and stored
 * contacts, and resolve country names and dialing codes. The country values come either from the
 * SIM, network or locale, or from a phone number parsed with libphonenumber. Other helpers format
 * durations, avatar colors and initials and compare calendar days. The methods do not call one
 * another. The two country-name helpers share one lookup order and one +84 rewrite with the two
 * dialing-code helpers.
 */
package com.lorvotro.truecall.callerid.blockspam.utils

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.provider.ContactsContract
import android.provider.Settings
import android.telephony.TelephonyManager

import com.google.i18n.phonenumbers.PhoneNumberUtil

import java.text.Normalizer
import java.util.Calendar
import java.util.Locale
import java.util.regex.Pattern

object Utils {

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so the context passed in must be able to start an
     * activity directly.
     */
    fun openPermissionSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", context.packageName, null)
        intent.data = uri
        context.startActivity(intent)
    }

    /**
     * Matches on the fully qualified class name. From API 26 on, getRunningServices reports only
     * the caller's own services.
     */
    fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }

    /**
     * PhoneLookup matches the number the way the contacts provider matches phone numbers, not by
     * exact string equality. A null cursor or zero rows gives false. The use block closes the
     * cursor. This needs READ_CONTACTS.
     */
    fun isNumberInContacts(context: Context, phoneNumber: String): Boolean {
        val contentResolver = context.contentResolver
        val lookupUri = ContactsContract.PhoneLookup.CONTENT_FILTER_URI.buildUpon()
            .appendPath(phoneNumber)
            .build()
        val projection = arrayOf(ContactsContract.PhoneLookup._ID)
        val cursor = contentResolver.query(lookupUri, projection, null, null, null)

        return cursor?.use {
            it.count > 0
        } ?: false
    }


    /**
     * The ISO code comes from the SIM, then the network, then the default locale. It is uppercased
     * and then named in the default locale, e.g. SIM "vn" gives "VN" and then "Vietnam" under
     * English.
     */
    fun getCurrentCountryName(context: Context): String? {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val countryCode = when {
            !telephonyManager.simCountryIso.isNullOrEmpty() -> telephonyManager.simCountryIso
            !telephonyManager.networkCountryIso.isNullOrEmpty() -> telephonyManager.networkCountryIso
            else -> Locale.getDefault().country
        }.uppercase(Locale.getDefault())
        return try {
            val locale = Locale("", countryCode)
            locale.displayCountry
        } catch (e: Exception) {
            null
        }
    }

    fun getCountryNameFromPhoneNumber(phoneNumber: String): String? {
        return try {
            val phoneNumberUtil = PhoneNumberUtil.getInstance()
            // A number that starts with 0 is rewritten as +84 plus the rest, e.g. "0912345678"
            // becomes "+84912345678".
            val formattedNumber = if (!phoneNumber.startsWith("+84") && phoneNumber.startsWith("0")) {
                "+84" + phoneNumber.drop(1)
            } else {
                phoneNumber
            }

            // With a null default region, parse succeeds only for numbers that start with +. Any
            // other number throws and the method returns null.
            val number = phoneNumberUtil.parse(formattedNumber, null)
            val regionCode = phoneNumberUtil.getRegionCodeForNumber(number)
            Locale("", regionCode).displayCountry
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Uses the same source order as getCurrentCountryName, then maps the region to its dialing
     * code, e.g. "VN" gives "84". libphonenumber returns 0 for a region it does not know, so the
     * result is "0" rather than null.
     */
    fun getCurrentCountryCode(context: Context): String? {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val countryCode = when {
            !telephonyManager.simCountryIso.isNullOrEmpty() -> telephonyManager.simCountryIso
            !telephonyManager.networkCountryIso.isNullOrEmpty() -> telephonyManager.networkCountryIso
            else -> Locale.getDefault().country
        }.uppercase(Locale.getDefault())
        return try {
            val phoneUtil = PhoneNumberUtil.getInstance()
            phoneUtil.getCountryCodeForRegion(countryCode).toString()
        } catch (e: Exception) {
            null
        }
    }

    fun getCountryCodeFromPhoneNumber(phoneNumber: String): String? {
        val phoneUtil = PhoneNumberUtil.getInstance()
        return try {
            val formattedNumber = if (!phoneNumber.startsWith("+84") && phoneNumber.startsWith("0")) {
                "+84" + phoneNumber.drop(1)
            } else {
                phoneNumber
            }
            // The default region is "US", so a number with no + and no leading 0 is read as a US
            // national number and yields "1".
            val numberProto = phoneUtil.parse(formattedNumber, "US")
            numberProto.countryCode.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    /**
     * Uses integer division, e.g. 3725 seconds gives 1 h, 2 min, 5 s, formatted as "01:02:05".
     * Hours are not capped at 24.
     */
    fun formatTime(totalSeconds: Int): String {
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }

    /**
     * The palette has 31 colors and is rebuilt on every call.
     */
    fun getColorFromNumber(number: String): Int {
        val colors = listOf(
            Color.parseColor("#F44336"),
            Color.parseColor("#E91E63"),
            Color.parseColor("#9C27B0"),
            Color.parseColor("#673AB7"),
            Color.parseColor("#3F51B5"),
            Color.parseColor("#2196F3"),
            Color.parseColor("#03A9F4"),
            Color.parseColor("#00BCD4"),
            Color.parseColor("#009688"),
            Color.parseColor("#4CAF50"),
            Color.parseColor("#8BC34A"),
            Color.parseColor("#CDDC39"),
            Color.parseColor("#FFEB3B"),
            Color.parseColor("#FFC107"),
            Color.parseColor("#FF9800"),
            Color.parseColor("#FF5722"),
            Color.parseColor("#FFAB40"),
            Color.parseColor("#F50057"),
            Color.parseColor("#D5006D"),
            Color.parseColor("#AA00FF"),
            Color.parseColor("#6200EA"),
            Color.parseColor("#3D5AFE"),
            Color.parseColor("#2979FF"),
            Color.parseColor("#00B0FF"),
            Color.parseColor("#1DE9B6"),
            Color.parseColor("#76FF03"),
            Color.parseColor("#B2FF59"),
            Color.parseColor("#FFEA00"),
            Color.parseColor("#FFD600"),
            Color.parseColor("#FFAB00"),
            Color.parseColor("#FF6F00")
        )
        // The mask clears the sign bit so a negative hashCode still gives a valid index, and the
        // same string always picks the same color, e.g. a hash of 100 gives 100 % 31 = 7, which is
        // #00BCD4.
        return colors[(number.hashCode() and Integer.MAX_VALUE) % colors.size]
    }

    /**
     * An empty name gives "U". Only the first UTF-16 unit is taken. NFD splits "é" into "e" plus a
     * combining mark, the regex strips the mark, and the result is "E". Letters with no
     * decomposition, such as "đ", stay as they are apart from uppercasing.
     */
    fun getFirstLetter(name: String): String {
        val rawFirstChar = name.firstOrNull()?.toString() ?: "U"
        val normalized = Normalizer.normalize(rawFirstChar, Normalizer.Form.NFD)
        val withoutAccents = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
            .matcher(normalized)
            .replaceAll("")

        return withoutAccents.uppercase(Locale.ROOT)
    }

    /**
     * Each field is read in that Calendar's own time zone, so two calendars are compared by their
     * own local dates.
     */
    fun isSameDay(cal1: Calendar, cal2: Calendar): Boolean {
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)
    }
}
