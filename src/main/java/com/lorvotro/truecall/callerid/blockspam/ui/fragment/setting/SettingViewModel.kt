package com.lorvotro.truecall.callerid.blockspam.ui.fragment.setting

import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SettingViewModel : ViewModel() {

    private val _ringtoneSetResult = MutableLiveData<Boolean?>()
    val ringtoneSetResult: LiveData<Boolean?> get() = _ringtoneSetResult

    /**
     * Makes uri the phone's default ringtone and reports true, or false when the write fails (for
     * example a SecurityException without the write-settings permission).
     */
    fun setDefaultRingtone(context: Context, uri: Uri) {
        try {
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri)
            _ringtoneSetResult.postValue(true)
        } catch (e: Exception) {
            e.printStackTrace()
            _ringtoneSetResult.postValue(false)
        }
    }

    fun resetRingtoneResult() {
        // Null means no result is pending.
        _ringtoneSetResult.value = null
    }
}
