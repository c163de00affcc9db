/*
 * Runs a three-page onboarding pager and then sends the user on. initControls clears
 * Globals.openFromSplash, creates the preferences manager, builds the pager and its dot indicator,
 * adjusts the indicator for an Arabic locale, and shows an onboarding native ad if one is already
 * loaded. Leaving the last page with Next, or tapping skip, stores first_run_onboard as false. It
 * then opens MainActivity, PermissionActivity or PermissionDefaultActivity, depending on
 * default-dialer status and granted permissions, and finishes this screen.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.onboarding

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.lorvotro.truecall.callerid.blockspam.R
import com.lorvotro.truecall.callerid.blockspam.ads.NativeAds
import com.lorvotro.truecall.callerid.blockspam.base.BaseActivity
import com.lorvotro.truecall.callerid.blockspam.data.local.preferences.SharedPreferencesManager
import com.lorvotro.truecall.callerid.blockspam.databinding.ActivityOnboardingBinding
import com.lorvotro.truecall.callerid.blockspam.databinding.AdNativeBinding
import com.lorvotro.truecall.callerid.blockspam.ui.activity.main.MainActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.onboarding.adapter.ViewPagerAdapter
import com.lorvotro.truecall.callerid.blockspam.ui.activity.onboarding.model.OnboardModel
import com.lorvotro.truecall.callerid.blockspam.ui.activity.permission.PermissionActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.permission_default.PermissionDefaultActivity
import com.lorvotro.truecall.callerid.blockspam.utils.Globals
import com.lorvotro.truecall.callerid.blockspam.utils.PermissionUtils
import com.zhpan.indicator.IndicatorView

class OnboardingActivity : BaseActivity<ActivityOnboardingBinding>() {
    private var sharedPreferencesManager :SharedPreferencesManager ? = null
    override fun getViewBinding(): ActivityOnboardingBinding {
        return ActivityOnboardingBinding.inflate(layoutInflater)
    }

    override fun initControls(savedInstanceState: Bundle?) {

        Globals.openFromSplash = false
        // The button listeners reach this manager through a safe call, so if it were null they
        // would silently skip saving the onboarding flag.
        sharedPreferencesManager = SharedPreferencesManager(this)
        customViewPager()
        // Runs after customViewPager so the locale-based orientation replaces the generic setup
        // there: 3 when the configuration locale's language is "ar", 0 otherwise, then the
        // indicator is redrawn.
        updateIndicatorView()
        showNativeAds();

    }

    private fun showNativeAds() {

        // Nothing here requests an ad; one is shown only if nativeOnboard was already filled
        // elsewhere.
        if(NativeAds.nativeOnboard != null){
            val adNativeBinding = AdNativeBinding.inflate(layoutInflater)
            NativeAds.showNativeAdOnboard(binding.adFrame,adNativeBinding)
        }


    }

    private fun updateIndicatorView() {
        val isArabic = resources.configuration.locale.language == "ar"

        binding.indicatorView.apply {
            if (isArabic) {
                setSlideMode(3)
                setOrientation(3)
            } else {
                setSlideMode(3)
                setOrientation(0)
            }

            notifyDataChanged()
        }
    }

    private fun customViewPager(){
        val fragmentData = ArrayList<OnboardModel>()
        fragmentData.add(
            OnboardModel( getString(R.string.title_onboard_1), "onboarding_1")
        )
        fragmentData.add(
            OnboardModel(getString(R.string.title_onboard_2), "onboarding_2")
        )
        fragmentData.add(
            OnboardModel( getString(R.string.title_onboard_3), "onboarding_3")
        )

        val adapter = ViewPagerAdapter(fragmentData)
        binding.viewPagerOnboard.adapter = adapter


        val indicatorView: IndicatorView = binding.indicatorView
        indicatorView.setSlideMode(3)
        indicatorView.setIndicatorStyle(0)
        indicatorView.setSliderWidth(
            indicatorView.resources.getDimension(R.dimen._10dp),
            indicatorView.resources.getDimension(R.dimen._10dp)
        )
        indicatorView.setCheckedColor(ContextCompat.getColor(this, R.color.primary))
        indicatorView.setNormalColor(ContextCompat.getColor(this, R.color.neutral2))
        // The count comes from the adapter set just above, three pages here, so the indicator
        // draws one dot per page.
        binding.viewPagerOnboard.adapter?.let { indicatorView.setPageSize(it.count) }
        indicatorView.notifyDataChanged()

        binding.nextButton.setOnClickListener {
            val currentItem = binding.viewPagerOnboard.currentItem
            // With three pages the last index is 2. From pages 0 and 1 this advances with
            // animation, and on page 2 onboarding ends. A missing adapter counts as zero pages,
            // giving a limit of -1, so the tap goes straight to the exit branch.
            if (currentItem < (binding.viewPagerOnboard.adapter?.count ?: 0) - 1) {
                binding.viewPagerOnboard.setCurrentItem(currentItem + 1, true)
            } else {

                sharedPreferencesManager?.saveBoolean(
                    "first_run_onboard",
                    false
                ) // Set the flag to false
                // Default-dialer status is checked first: without it the user always goes to
                // PermissionDefaultActivity. With it, MainActivity opens only when PermissionUtils
                // reports all permissions granted; otherwise PermissionActivity opens.
                if (PermissionUtils.isDefaultDialer(this)  ) {
                    if(PermissionUtils.hasAllPermissions(this)){
                        val intent = Intent(this, MainActivity::class.java)
                        startActivity(intent)
                    } else{
                        val intent = Intent(this, PermissionActivity::class.java)
                        startActivity(intent)
                    }

                } else {
                    val intent = Intent(this, PermissionDefaultActivity::class.java)
                    startActivity(intent)
                }
                // Finishing takes onboarding off the back stack, so Back on the next screen does
                // not return here.
                finish()
            }
        }

        // Skip does the same save and routing as Next on the last page, from any page.
        binding.btnSkip.setOnClickListener {


            sharedPreferencesManager?.saveBoolean(
                "first_run_onboard",
                false
            ) // Set the flag to false
            if (PermissionUtils.isDefaultDialer(this)) {
                if(PermissionUtils.hasAllPermissions(this)){
                    val intent = Intent(this, MainActivity::class.java)
                    startActivity(intent)
                } else{
                    val intent = Intent(this, PermissionActivity::class.java)
                    startActivity(intent)
                }

            } else {
                val intent = Intent(this, PermissionDefaultActivity::class.java)
                startActivity(intent)
            }
            finish()

        }


        // Passes swipe progress and page selection to the indicator so its dots follow manual
        // swipes as well as Next taps.
        binding.viewPagerOnboard.addOnPageChangeListener(object :
        ViewPager.OnPageChangeListener{
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
                binding.indicatorView.onPageScrolled(position,positionOffset,positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                binding.indicatorView.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })







    }
}
