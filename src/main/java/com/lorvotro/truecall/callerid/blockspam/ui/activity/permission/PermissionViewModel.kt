/*
 * Drives the permission screen by building arrays of runtime permission names and posting them on
 * LiveData for an observing screen to request. It also checks and requests the call screening role
 * through RoleManager, and delegates overlay checks and requests to OverlayPermissionManager. The
 * public check methods launch on viewModelScope, which runs on the main thread, so assigning
 * LiveData.value inside the private builders is allowed there.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.permission

import android.Manifest
import android.app.Application
import android.app.role.RoleManager
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lorvotro.truecall.callerid.blockspam.utils.Globals
import kotlinx.coroutines.launch

class PermissionViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Each permission LiveData keeps the last array posted, and LiveData hands that current value
     * to any observer that subscribes later.
     */
    private val _requestPhonePer = MutableLiveData<Array<String>>()
    val requestPhonePermission: LiveData<Array<String>> = _requestPhonePer

    private val _requestContractPer = MutableLiveData<Array<String>>()
    val requestContractPer: MutableLiveData<Array<String>> = _requestContractPer

    private val _requestReadCallLogPer = MutableLiveData<Array<String>>()
    val requestReadCallLogPer: MutableLiveData<Array<String>> = _requestReadCallLogPer

    private val _hasCallScreeningRole = MutableLiveData<Boolean>()
    val hasCallScreeningRole: LiveData<Boolean> = _hasCallScreeningRole


    /**
     * Created once per ViewModel and shared by checkOverlayPer and isOverlayPermissionGranted.
     */
    private var overlayPermissionManager: OverlayPermissionManager =
        OverlayPermissionManager(application)

    /**
     * The launch only moves the synchronous builder onto viewModelScope, and it is cancelled if
     * the ViewModel is cleared first.
     */
    fun checkPhonePer() {
        viewModelScope.launch {
            requestPhonePer()
        }
    }

    fun checkReadLogPer() {
        viewModelScope.launch {
            requestReadCallLogPer()
        }
    }

    fun checkContractPer() {
        viewModelScope.launch {
            requestContactPer()
        }
    }


    /**
     * If the role is already held, nothing is called; otherwise the request intent goes to
     * startCallScreen, which must launch it and handle the result. A missing RoleManager or any
     * thrown exception also leaves startCallScreen uncalled.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    fun setPhoneDefault(startCallScreen: (Intent) -> Unit) {
        try {
            val roleManager: RoleManager? =
                getApplication<Application>().getSystemService(RoleManager::class.java)

            roleManager?.let {
                val haveRole = it.isRoleHeld(RoleManager.ROLE_CALL_SCREENING)

                if (!haveRole) {
                    Globals.isResumeAds = true
                    val intent =
                        roleManager.createRequestRoleIntent(RoleManager.ROLE_CALL_SCREENING)
                    startCallScreen(intent)
                }
            }

        } catch (e: Exception) {
        }
    }

    /**
     * Yields true only when RoleManager exists and reports the role held; a null manager gives
     * null == true, which is false, and an exception also returns false.
     */
    fun checkCallScreeningPermission(): Boolean {
        return try {
            val roleManager: RoleManager? =
                getApplication<Application>().getSystemService(RoleManager::class.java)

            roleManager?.isRoleHeld(RoleManager.ROLE_CALL_SCREENING) == true

        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * onPermissionGranted can only run through requestOverlay, which is reached only when
     * permission is missing, so when overlay is already granted the callback never runs.
     */
    fun checkOverlayPer(onPermissionGranted: () -> Unit) {
        viewModelScope.launch {
            if (!isOverlayPermissionGranted()) {
                overlayPermissionManager.requestOverlay {
                    onPermissionGranted()
                }
            }
        }
    }

    /**
     * Posts one array of three names, in the order they are added.
     */
    private fun requestPhonePer() {
        val permissionsNeeded = mutableListOf<String>()

        permissionsNeeded.add(Manifest.permission.READ_PHONE_STATE)
        permissionsNeeded.add(Manifest.permission.CALL_PHONE)
        permissionsNeeded.add(Manifest.permission.ANSWER_PHONE_CALLS)

        _requestPhonePer.value = permissionsNeeded.toTypedArray()
    }

    private fun requestReadCallLogPer() {
        val permissionsNeeded = mutableListOf<String>()

        permissionsNeeded.add(Manifest.permission.READ_CALL_LOG)

        _requestReadCallLogPer.value = permissionsNeeded.toTypedArray()
    }

    /**
     * Publishes READ_CONTACTS then WRITE_CONTACTS on requestContractPer.
     */
    private fun requestContactPer() {
        val permissionsNeeded = mutableListOf<String>()

        permissionsNeeded.add(Manifest.permission.READ_CONTACTS)
        permissionsNeeded.add(Manifest.permission.WRITE_CONTACTS)

        _requestContractPer.value = permissionsNeeded.toTypedArray()
    }

    fun isOverlayPermissionGranted(): Boolean {
        return overlayPermissionManager.isOverlayPermissionGranted()
    }


}
