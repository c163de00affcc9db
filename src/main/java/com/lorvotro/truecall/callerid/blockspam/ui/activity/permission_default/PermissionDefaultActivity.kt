/*
 * Shows the screen that asks the user to make the app the default dialer. Tapping Allow asks
 * PerDefaultViewModel for the next step: either a role request intent, launched for a result, or,
 * when the role is already held, a direct move to PermissionActivity. When the request returns,
 * the next screen is picked from PermissionUtils.hasAllPermissions. Every path that leaves this
 * screen finishes it, so Back does not return here.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.permission_default

import android.content.Intent
import android.os.Bundle
import com.lorvotro.truecall.callerid.blockspam.base.BaseActivity
import com.lorvotro.truecall.callerid.blockspam.component.ComponentDialog
import com.lorvotro.truecall.callerid.blockspam.databinding.ActivityPermissionDefaultBinding
import com.lorvotro.truecall.callerid.blockspam.ui.activity.main.MainActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.permission.PermissionActivity
import com.lorvotro.truecall.callerid.blockspam.utils.PermissionUtils

class PermissionDefaultActivity : BaseActivity<ActivityPermissionDefaultBinding>() {

    private lateinit var mViewModel: PerDefaultViewModel

    override fun getViewBinding(): ActivityPermissionDefaultBinding {
        return ActivityPermissionDefaultBinding.inflate(layoutInflater)
    }

    override fun initControls(savedInstanceState: Bundle?) {
        // Built directly rather than through a ViewModelProvider; it holds no state, so a fresh
        // instance behaves the same.
        mViewModel = PerDefaultViewModel()

        initAllowClick()
        ComponentDialog.showDialogDefaultApp(this)
    }

    private fun initAllowClick() {
        binding.btnAllow.setOnClickListener {
            mViewModel.requestRole(
                this,
                onIntentReady = { intent ->
                    startActivityForResult(intent, PerDefaultViewModel.REQUEST_CODE)
                },
                startActivity = {
                    startActivity(Intent(this, PermissionActivity::class.java))
                    finish()
                }
            )
        }
    }

    /**
     * resultCode is not read, so both an accepted and a declined role request are routed by the
     * permission check alone.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PerDefaultViewModel.REQUEST_CODE) {
            if (PermissionUtils.hasAllPermissions(this)) {
                startActivity(Intent(this, MainActivity::class.java))
            } else {
                startActivity(Intent(this, PermissionActivity::class.java))
            }
            finish()
        }
    }
}
