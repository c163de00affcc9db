package com.lorvotro.truecall.callerid.blockspam.data.local.preferences

import android.content.Context
import android.content.SharedPreferences
import com.lorvotro.truecall.callerid.blockspam.model.BlockedNumber
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * All values live in one private preferences file, "call_blocker_prefs". Writes use apply(), so
 * the in-memory value updates at once and the disk write happens later.
 */
class SharedPreferencesManager(context: Context) {
    private val sharedPreferences: SharedPreferences = context.getSharedPreferences("call_blocker_prefs", Context.MODE_PRIVATE)

    // Function to save a string to SharedPreferences
    fun saveString(key: String, value: String) {
        val editor = sharedPreferences.edit()
        editor.putString(key, value)
        editor.apply()
    }

    // Function to get a string from SharedPreferences
    fun getString(key: String, defaultValue: String): String? {
        return sharedPreferences.getString(key, defaultValue)
    }

    // Function to save an integer to SharedPreferences
    fun saveInt(key: String, value: Int) {
        val editor = sharedPreferences.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    // Function to get an integer from SharedPreferences
    fun getInt(key: String, defValue: Int): Int {
        return sharedPreferences.getInt(key, defValue)
    }


    // Function to save a long to SharedPreferences
    fun saveLong(key: String, value: Long) {
        val editor = sharedPreferences.edit()
        editor.putLong(key, value)
        editor.apply()
    }

    // Function to get a long from SharedPreferences
    fun getLong(key: String, defValue: Long): Long {
        return sharedPreferences.getLong(key, defValue)
    }

    // Function to save a boolean to SharedPreferences
    fun saveBoolean(key: String, value: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    // Function to get a boolean from SharedPreferences
    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return sharedPreferences.getBoolean(key, defValue)
    }

    // Function to get a list of blocked numbers from SharedPreferences
    fun getBlockedNumbers(key: String): MutableList<BlockedNumber> {
        // When the key is missing, "[]" is parsed instead, which yields an empty list.
        val json = sharedPreferences.getString(key, "[]")
        return if (!json.isNullOrEmpty()) {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // BlockedNumber objects rather than maps.
            val type = object : TypeToken<List<BlockedNumber>>() {}.type
            Gson().fromJson(json, type) ?: mutableListOf()  // Convert JSON to MutableList<BlockedNumber>
        } else {
            mutableListOf() // Return an empty list if the stored value is empty
        }
    }

    // Function to save a list of blocked numbers to SharedPreferences
    fun saveBlockedNumbers(key: String, numbers: List<BlockedNumber>?) {
        val json = Gson().toJson(numbers) // Convert list to JSON
        val editor = sharedPreferences.edit()
        editor.putString(key, json)
        editor.apply()
    }

    /**
     * Entries match by exact phoneNumber string, and only the first match is replaced. If nothing
     * matches, nothing is written.
     */
    fun updateBlockedNumber(key: String, updatedNumber: BlockedNumber) {
        val blockedNumbers = getBlockedNumbers(key)
        val index = blockedNumbers.indexOfFirst { it.phoneNumber == updatedNumber.phoneNumber }
        if (index != -1) {
            blockedNumbers[index] = updatedNumber
            // The whole list is read, changed and written back, so two overlapping updates to one
            // key can drop each other's change.
            saveBlockedNumbers(key, blockedNumbers) // Save the updated list back to SharedPreferences
        }
    }

    // Function to remove a specific preference
    fun remove(key: String) {
        sharedPreferences.edit().remove(key).apply()
    }
}
