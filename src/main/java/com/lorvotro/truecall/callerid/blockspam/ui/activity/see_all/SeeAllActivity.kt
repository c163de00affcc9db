/*
 * Supplies BaseActivity with an inflated ActivitySeeAllBinding as its layout, while initControls
 * is left empty, so no views, listeners or data are set up here.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.see_all

import android.os.Bundle
import com.lorvotro.truecall.callerid.blockspam.base.BaseActivity
import com.lorvotro.truecall.callerid.blockspam.databinding.ActivitySeeAllBinding

class SeeAllActivity : BaseActivity<ActivitySeeAllBinding>() {
    override fun getViewBinding(): ActivitySeeAllBinding {
        return ActivitySeeAllBinding.inflate(layoutInflater)
    }

    override fun initControls(savedInstanceState: Bundle?) {

    }
}
