/*
 * Hosts a screen whose layout comes from ActivityDownloadedBinding; initControls sets up no
 * controls or data, so the screen shows only that layout.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.downloaded

import android.os.Bundle

import com.lorvotro.truecall.callerid.blockspam.base.BaseActivity
import com.lorvotro.truecall.callerid.blockspam.databinding.ActivityDownloadedBinding

class DownloadedActivity : BaseActivity<ActivityDownloadedBinding>(){

    override fun getViewBinding(): ActivityDownloadedBinding = ActivityDownloadedBinding.inflate(layoutInflater)

    override fun initControls(savedInstanceState: Bundle?) {

    }

}
