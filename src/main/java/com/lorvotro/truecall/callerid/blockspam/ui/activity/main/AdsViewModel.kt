/*
 * Exposes two separate LiveData holders, one per native ad slot, each carrying Loading, Loaded or
 * Failed.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class AdsViewModel : ViewModel() {
    sealed class AdState {
        object Loading : AdState()
        object Loaded :  AdState()
        object Failed :  AdState()
    }

    val nativeCallsAdState = MutableLiveData<AdState>()
    val nativeContactAdState = MutableLiveData<AdState>()
}
