/*
 * Shows a titled list of call log entries passed in through the launching Intent, with a back
 * button that finishes the screen. initControls wires the back button first, then reads the title
 * and the parcelled CallLogItem list. A non-empty list goes to a CallLogAdapter with dates shown;
 * otherwise the empty view replaces the list. The activity is the adapter's click listener: a call
 * tap dials through makePhoneCall, while an item tap does nothing.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.filter_calls_log

import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.lorvotro.truecall.callerid.blockspam.base.BaseActivity
import com.lorvotro.truecall.callerid.blockspam.databinding.ActivityFilterCallsBinding
import com.lorvotro.truecall.callerid.blockspam.model.CallLogItem
import com.lorvotro.truecall.callerid.blockspam.ui.fragment.calls.CallLogAdapter

class FilterCallLogActivity : BaseActivity<ActivityFilterCallsBinding>(), CallLogAdapter.CallClickListener {
    override fun getViewBinding(): ActivityFilterCallsBinding =
        ActivityFilterCallsBinding.inflate(layoutInflater)

    override fun initControls(savedInstanceState: Bundle?) {
        setClickBack()
        getDataIntent()
    }

    private fun getDataIntent() {
        // A missing extras bundle or title shows an empty title rather than failing.
        val title = intent.extras?.getString("title") ?: ""
        binding.tvTitle.text = title


        // The class-typed getParcelableArrayListExtra exists only from API 33 (TIRAMISU), so older
        // releases fall back to the deprecated untyped form.
        val filteredCallLogs = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayListExtra("filtered_call_logs", CallLogItem::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableArrayListExtra<CallLogItem>("filtered_call_logs")
        }
        if (!filteredCallLogs.isNullOrEmpty()) {
            // Hiển thị danh sách dữ liệu trong RecyclerView
            binding.callLogRecyclerView.visibility = View.VISIBLE
            binding.emptyView.visibility = View.GONE

            // Thiết lập RecyclerView
            val callLogAdapter = CallLogAdapter(
                items = filteredCallLogs,
                isShowDate = true,
                callClickListener = this
            )
            binding.callLogRecyclerView.layoutManager = LinearLayoutManager(this)
            binding.callLogRecyclerView.adapter = callLogAdapter
        } else {
            // Hiển thị view trống nếu không có dữ liệu
            binding.callLogRecyclerView.visibility = View.GONE
            binding.emptyView.visibility = View.VISIBLE
        }

    }


    private fun setClickBack() {
        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    override fun onItemClick(phoneNumber: String) {

    }

    override fun onCallClick(phoneNumber: String) {
        makePhoneCall(phoneNumber)
    }
}
