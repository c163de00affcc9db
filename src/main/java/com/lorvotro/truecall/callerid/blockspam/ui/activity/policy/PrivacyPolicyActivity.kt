/*
 * Shows the privacy policy page in a full-screen WebView. It loads the URL held in the
 * privacy_policy_url string resource, with JavaScript enabled.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.policy

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.view.WindowCompat
import androidx.appcompat.app.AppCompatActivity

import com.lorvotro.truecall.callerid.blockspam.R

class PrivacyPolicyActivity : AppCompatActivity() {
    private val webView: WebView by lazy { findViewById(R.id.webView) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(R.layout.activity_privacy_policy)
        // Must follow setContentView, since the lazy webView lookup only finds the view once the
        // layout is inflated.
        setPrivacyPolicyUrl()
    }

    private fun setPrivacyPolicyUrl() {
        val privacyPolicyUrl = this.getString(R.string.privacy_policy_url)

        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        webView.loadUrl(privacyPolicyUrl)
    }
}
