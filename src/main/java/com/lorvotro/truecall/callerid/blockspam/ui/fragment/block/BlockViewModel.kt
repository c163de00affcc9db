/*
 * Holds a busy-mode countdown and a running flag as LiveData for the UI to observe, and reads and
 * writes the blocked-number list stored in shared preferences. startTimerBusyMode cancels any
 * earlier job, turns hours and minutes into seconds and launches a coroutine that lowers the
 * remaining value once per second until zero, then clears the flag. resetTimerBusyMode stops the
 * countdown early. Blocked numbers are always read and written under the same preferences key, and
 * an entry is replaced when its phone number matches.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.fragment.block

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lorvotro.truecall.callerid.blockspam.base.BaseViewModel
import com.lorvotro.truecall.callerid.blockspam.data.local.preferences.SharedPreferencesManager
import com.lorvotro.truecall.callerid.blockspam.model.BlockedNumber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BlockViewModel : BaseViewModel() {
    /**
     * Kept so a new start or a reset can cancel the running countdown.
     */
    private var timerJobBusyMode: Job? = null
    private val _remainingBusyMode = MutableLiveData<Int>(0)
    val remainingBusyMode: LiveData<Int> = _remainingBusyMode

    private val _isTimerRunningAllTime = MutableLiveData<Boolean>(false)
    val isTimerRunningAllTime: LiveData<Boolean> = _isTimerRunningAllTime

    fun initializeTimerState(isRunning: Boolean) {
        _isTimerRunningAllTime.value = isRunning
    }

    fun startTimerBusyMode(hour: Int, minute: Int) {
        timerJobBusyMode?.cancel()
        // For example, 1 hour and 30 minutes gives 3600 + 1800 = 5400 seconds.
        val totalSeconds = (hour * 3600) + (minute * 60)
        _remainingBusyMode.value = totalSeconds

        if (totalSeconds > 0) {
            _isTimerRunningAllTime.value = true
            timerJobBusyMode = viewModelScope.launch(Dispatchers.IO) {
                // Count down one second at a time
                while (_remainingBusyMode.value!! > 0) {
                    delay(1000L)
                    _remainingBusyMode.postValue(_remainingBusyMode.value!! - 1)
                }
                // Once finished, post results on main thread
                withContext(Dispatchers.Main) {
                    _remainingBusyMode.postValue(0)
                    _isTimerRunningAllTime.postValue(false)
                }
            }

        } else {
            // A zero total launches no job and leaves the countdown stopped at 0.
            _isTimerRunningAllTime.value = false
        }
    }

    fun resetTimerBusyMode() {
        // Only acts while the flag is set or time remains; the non-null assertion relies on the
        // initial value of 0.
        if (_isTimerRunningAllTime.value == true || _remainingBusyMode.value!! > 0) {
            _isTimerRunningAllTime.value = false
            _remainingBusyMode.value = 0
            timerJobBusyMode?.cancel()
        }
    }

    /**
     * If the manager is null nothing happens; if the stored list is null the new entry is not
     * added and that null list is passed to saveBlockedNumbers.
     */
    fun addBlockedNumber(sharedPreferencesManager: SharedPreferencesManager?, blockedNumber: BlockedNumber) {
        val blockedNumbers = sharedPreferencesManager?.getBlockedNumbers("key_block_PHONE_number")

        // Replace an entry with the same phone number, or append a new one
        if (blockedNumbers != null) {
            // Matching uses exact equality of phoneNumber, so a match is overwritten in place and
            // keeps its position.
            val index = blockedNumbers.indexOfFirst { it.phoneNumber == blockedNumber.phoneNumber }

            if (index == -1) {
                blockedNumbers.add(blockedNumber)
            } else {
                blockedNumbers[index] = blockedNumber
            }
        }

        sharedPreferencesManager?.saveBlockedNumbers("key_block_PHONE_number", blockedNumbers)
    }

    fun getBlockedNumbers(sharedPreferencesManager: SharedPreferencesManager?):MutableList<BlockedNumber>? {
        return sharedPreferencesManager?.getBlockedNumbers("key_block_PHONE_number")
    }
}
