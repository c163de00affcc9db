/*
 * Runs a language picker screen. It fills a fixed list of twelve languages, shows them in a
 * vertical RecyclerView, and records each tapped code in Globals.selectedLanguageCode. The choose
 * button saves that code under "language" and then opens onboarding on the first run or the main
 * screen afterwards. The "first_run_language" preference drives both the back button's visibility
 * and that routing. The native ad area has three states (loading, shown, hidden) and is hidden if
 * no ad arrives within 5 seconds.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.language

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvotro.truecall.callerid.blockspam.R
import com.lorvotro.truecall.callerid.blockspam.ads.NativeAds
import com.lorvotro.truecall.callerid.blockspam.base.BaseActivity
import com.lorvotro.truecall.callerid.blockspam.data.local.preferences.SharedPreferencesManager
import com.lorvotro.truecall.callerid.blockspam.databinding.ActivityLanguageBinding
import com.lorvotro.truecall.callerid.blockspam.databinding.AdNativeBinding
import com.lorvotro.truecall.callerid.blockspam.model.LanguageModel
import com.lorvotro.truecall.callerid.blockspam.ui.activity.main.MainActivity
import com.lorvotro.truecall.callerid.blockspam.ui.activity.onboarding.OnboardingActivity
import com.lorvotro.truecall.callerid.blockspam.utils.Globals
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class LanguageActivity : BaseActivity<ActivityLanguageBinding>() {

    private var languageAdapter: LanguageAdapter? = null
    private var listLanguage: ArrayList<LanguageModel>? = null
    private var sharedPreferencesManager: SharedPreferencesManager? = null
    /**
     * Snapshot of the first-run flag taken once in initControls; the choose handler reads the
     * preference again instead of this field.
     */
    private var firstRunLanguage: Boolean? = null

    override fun getViewBinding(): ActivityLanguageBinding =
        ActivityLanguageBinding.inflate(layoutInflater)

    override fun initControls(savedInstanceState: Bundle?) {
        listLanguage = ArrayList()
        sharedPreferencesManager = SharedPreferencesManager(this)

        // A missing key defaults to true, so a fresh install counts as a first run.
        firstRunLanguage = sharedPreferencesManager?.getBoolean("first_run_language", true)

        // The list must be filled before initRecyclerView, because the adapter receives this same
        // list when it is created and is not notified of later additions.
        insertDataLanguage()
        initRecyclerView()
        onClickBack()
        onClickChoose()
        checkLanguageFirstRun()

        checkShowNativeAds()
    }

    private fun checkShowNativeAds() {
        // When offline, no load is attempted and both the spinner and the ad frame are hidden.
        if (!isNetworkAvailable(this)) {
            hideAds()
            return
        }
        // A null cached ad means one must be loaded now; a cached ad goes straight to the else
        // branch.
        if (NativeAds.nativeLanguage == null) {
            showLoadingAds()
            lifecycleScope.launch {
                // This child job stays active through awaitCancellation until one of the callbacks
                // cancels it. That lets the parent tell "callback fired" apart from "still
                // waiting".
                val job1 = launch {
                    NativeAds.loadNativeAdLanguage(
                        this@LanguageActivity,
                        onAdLoaded = {
                            if (isActive) {
                                hideLoadingAds()
                                showNativeAds()
                            }
                            cancel()
                        },
                        onAdFailed = {
                            if (isActive) hideAds()
                            cancel()
                        }
                    )
                    awaitCancellation()
                }
                // hide the ad area if loading takes longer than 5 seconds
                withTimeoutOrNull(5000) { job1.join() }
                // If a callback fired, job1 is already cancelled and nothing happens here;
                // otherwise 5 seconds passed with no result, so the load is abandoned and the area
                // hidden.
                if (job1.isActive) {
                    job1.cancel()
                    hideAds()
                }
            }
        } else {
            hideLoadingAds()
            showNativeAds()
        }
    }

    private fun showNativeAds() {
        // Guards against inflating the ad layout when no ad is cached.
        if (NativeAds.nativeLanguage != null) {
            val bindingAd = AdNativeBinding.inflate(layoutInflater)
            val adFrame: RelativeLayout = binding.adFrame
            NativeAds.showNativeAdLanguage(adFrame, bindingAd)
        }
    }

    /**
     * Spinner and ad frame are always toggled as a pair so that exactly one or neither is visible.
     */
    private fun showLoadingAds() {
        binding.loadingNativeAds.visibility = View.VISIBLE
        binding.adFrame.visibility = View.GONE
    }

    private fun hideLoadingAds() {
        binding.loadingNativeAds.visibility = View.GONE
        binding.adFrame.visibility = View.VISIBLE
    }

    private fun hideAds() {
        binding.loadingNativeAds.visibility = View.GONE
        binding.adFrame.visibility = View.GONE
    }

    private fun checkLanguageFirstRun() {
        // On first run the back button is hidden so a language must be chosen, and the onboarding
        // ad is preloaded only if not already cached.
        if(firstRunLanguage == true){
            if(NativeAds.nativeOnboard == null){
                NativeAds.loadNativeAdOnboard(this)
            }
            binding.imgBack.visibility = View.GONE
        }else{
            binding.imgBack.visibility = View.VISIBLE
        }
    }

    private fun onClickChoose() {
        binding.btnChoose.setOnClickListener {
            sharedPreferencesManager?.saveString("language", "${Globals.selectedLanguageCode}")
            // The flag is cleared before navigating, so every later confirmation goes to
            // MainActivity instead of onboarding.
            if(sharedPreferencesManager?.getBoolean("first_run_language", true) == true){
                // Lần đầu tiên chạy ứng dụng, khai báo bằng biến first_run_language để kiểm tra
                sharedPreferencesManager?.saveBoolean("first_run_language", false)
                val intent = Intent(this, OnboardingActivity::class.java)
                // Combined with finish(), this keeps the language screen off the back stack, so
                // back from the next screen does not return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                finish()
            }
            else {
                val intent = Intent(this, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                finish()
            }
        }
    }

    private fun onClickBack() {
        binding.imgBack.setOnClickListener {
            finish()
        }
    }

    private fun initRecyclerView() {
        // listLanguage is non-null after initControls, so the adapter is built; if it were null,
        // let would leave languageAdapter null and the list would show nothing.
        languageAdapter = listLanguage?.let { list ->
            // thiết lập LanguageAdapter với callback chọn ngôn ngữ
            LanguageAdapter(this, list) { selectedCode ->
                // cập nhật selectedLanguageCode khi ngôn ngữ được chọn
                Globals.selectedLanguageCode = selectedCode
            }
        }
        binding.recyclerLanguage.layoutManager = LinearLayoutManager(this)
        binding.recyclerLanguage.adapter = languageAdapter
    }

    /**
     * Entries appear in this order on screen. The third argument is the code passed to the
     * selection callback; Filipino uses the three-letter code "fil" while the others use two
     * letters.
     */
    private fun insertDataLanguage() {
        listLanguage?.add(
            LanguageModel(
                R.drawable.flag_en,
                getString(R.string.english),
                "en"
            )
        )
        listLanguage?.add(
            LanguageModel(
                R.drawable.flag_zh,
                getString(R.string.chinese),
                "zh"
            )
        )
        listLanguage?.add(
            LanguageModel(
                R.drawable.flag_fr,
                getString(R.string.french),
                "fr"
            )
        )
        listLanguage?.add(
            LanguageModel(
                R.drawable.flag_es,
                getString(R.string.spanish),
                "es"
            )
        )
        listLanguage?.add(
            LanguageModel(
                R.drawable.flag_pt,
                getString(R.string.portuguese),
                "pt"
            )
        )
        listLanguage?.add(
            LanguageModel(
                R.drawable.flag_ja,
                getString(R.string.japanese),
                "ja"
            )
        )
        listLanguage?.add(
            LanguageModel(
                R.drawable.flag_ko,
                getString(R.string.korean),
                "ko"
            )
        )
        listLanguage?.add(
            LanguageModel(
                R.drawable.flag_it,
                getString(R.string.italian),
                "it"
            )
        )
        listLanguage?.add(
            LanguageModel(
                R.drawable.flag_de,
                getString(R.string.german),
                "de"
            )
        )
        listLanguage?.add(
            LanguageModel(
                R.drawable.flag_hi,
                getString(R.string.hindi),
                "hi"
            )
        )
        listLanguage?.add(
            LanguageModel(
                R.drawable.flag_fi,
                getString(R.string.filipino),
                "fil"
            )
        )
        listLanguage?.add(
            LanguageModel(
                R.drawable.flag_vi,
                getString(R.string.vietnamese),
                "vi"
            )
        )
    }
}
