/*
 * Shows call log items passed in the intent under "filtered_call_logs", grouped under date
 * headers, or an empty view when none arrive. `initControls` builds the ViewModel before
 * `getDataIntent` runs, because the grouping step calls it. The grouped map is flattened into one
 * list of header strings and `CallLogItem` entries for `CallLogAdapter`. This activity is the
 * adapter's click listener: call-button taps go to `makePhoneCall`, and row taps do nothing.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.calls_history

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvotro.truecall.callerid.blockspam.base.BaseActivity
import com.lorvotro.truecall.callerid.blockspam.databinding.ActivityCallsHistoryBinding
import com.lorvotro.truecall.callerid.blockspam.model.CallLogItem
import com.lorvotro.truecall.callerid.blockspam.ui.fragment.calls.CallLogAdapter

class CallsHistoryActivity : BaseActivity<ActivityCallsHistoryBinding>(),
    CallLogAdapter.CallClickListener {

    private lateinit var callsHistoryViewModel: CallsHistoryViewModel

    override fun getViewBinding(): ActivityCallsHistoryBinding {
        return ActivityCallsHistoryBinding.inflate(layoutInflater)
    }

    override fun initControls(savedInstanceState: Bundle?) {
        // Must be assigned before `getDataIntent()`, which reads this field.
        callsHistoryViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory()
        )[CallsHistoryViewModel::class.java]
        setClickBack()
        getDataIntent()
    }

    private fun getDataIntent() {
        // API 33 and up use the typed overload and older versions use the untyped one; either
        // gives null when the extra is missing.
        val callLogs: ArrayList<CallLogItem>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent.getParcelableArrayListExtra("filtered_call_logs", CallLogItem::class.java)
        else
            intent.getParcelableArrayListExtra("filtered_call_logs")

        // A missing list and an empty list both fall through to the empty view.
        if (!callLogs.isNullOrEmpty()) {
            binding.callLogRecyclerView.visibility = View.VISIBLE
            binding.emptyView.visibility = View.GONE
            binding.callLogRecyclerView.layoutManager = LinearLayoutManager(this)

            val groupedLogs = callsHistoryViewModel.groupCallsByDate(callLogs)
            // The list is `Any` because it mixes header strings with items; for two calls today
            // (a, b) and one yesterday (c), it becomes ["Today", a, b, "Yesterday", c].
            val itemsWithHeaders = mutableListOf<Any>()
            groupedLogs.forEach { (dateHeader, logs) ->
                itemsWithHeaders.add(dateHeader)
                itemsWithHeaders.addAll(logs)
            }
            binding.callLogRecyclerView.adapter =
                CallLogAdapter(itemsWithHeaders, callClickListener = this)
        } else {
            binding.callLogRecyclerView.visibility = View.GONE
            binding.emptyView.visibility = View.VISIBLE
        }
    }

    private fun setClickBack() {
        binding.ivBack.setOnClickListener { finish() }
    }

    override fun onCallClick(phoneNumber: String) {
        makePhoneCall(phoneNumber)
    }

    /**
     * Row taps have no effect here; only the call button acts.
     */
    override fun onItemClick(phoneNumber: String) {
    }
}
