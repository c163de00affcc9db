package com.lorvotro.truecall.callerid.blockspam.base

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.lorvotro.truecall.callerid.blockspam.call_helpers.isDefaultDialer
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

/**
 * Fragment counterpart of BaseActivity: the binding is made in onCreateView and initControls runs
 * from onViewCreated, so subclasses overriding onViewCreated see it done after super.
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    lateinit var binding: VB
        protected set

    abstract fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    abstract fun initControls(view: View, savedInstanceState: Bundle?)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = getViewBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initControls(view, savedInstanceState)
    }

    fun showToast(content: String) {
        Toast.makeText(requireContext(), content, Toast.LENGTH_SHORT).show()
    }

    /**
     * Same check as BaseActivity; a null context counts as no network.
     */
    fun isNetworkAvailable(context: Context?): Boolean {
        val connectivityManager =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnectedOrConnecting
    }

    /**
     * Same as BaseActivity.makePhoneCall: needs CALL_PHONE and this app as default dialer, and
     * then sends ACTION_CALL to the in-app DialerActivity; otherwise nothing happens.
     */
    protected fun makePhoneCall(phoneNumber: String) {
        val context = requireContext()
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
            != PackageManager.PERMISSION_GRANTED || !isDefaultDialer(context)
        ) {
            return
        }
        try {
            val callIntent = Intent(Intent.ACTION_CALL).apply {
                data = Uri.fromParts("tel", phoneNumber, null)
                setClassName(
                    "com.lorvotro.truecall.callerid.blockspam",
                    "com.lorvotro.truecall.callerid.blockspam.ui.activity.calling_screen.DialerActivity"
                )
            }
            startActivity(callIntent)
        } catch (e: Exception) {
            Firebase.crashlytics.recordException(e)
        }
    }
}
