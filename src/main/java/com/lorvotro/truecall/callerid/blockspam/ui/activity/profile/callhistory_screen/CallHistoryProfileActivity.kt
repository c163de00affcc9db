/*
 * Shows a read-only list of call log entries handed over by the launching screen: initControls
 * reads the "itemsCall" list from the intent, then initRcv binds it to a vertical RecyclerView and
 * initClick makes the back icon close the screen.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.profile.callhistory_screen

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvotro.truecall.callerid.blockspam.base.BaseActivity
import com.lorvotro.truecall.callerid.blockspam.databinding.ActivityCallsHistoryBinding
import com.lorvotro.truecall.callerid.blockspam.model.CallLogItem
import com.lorvotro.truecall.callerid.blockspam.ui.activity.profile.adapter.CallHistoryAdapter

class CallHistoryProfileActivity : BaseActivity<ActivityCallsHistoryBinding>(){
    private lateinit var historyAdapter: CallHistoryAdapter
    /**
     * Starts empty and is replaced in initControls before initRcv builds the adapter from it.
     */
    private var itemsCall: List<CallLogItem> = ArrayList()
    override fun getViewBinding(): ActivityCallsHistoryBinding = ActivityCallsHistoryBinding.inflate(layoutInflater)

    override fun initControls(savedInstanceState: Bundle?) {

        // The extra is required: if the launcher did not put "itemsCall", the !! throws and the
        // screen fails to start.
        itemsCall = intent.getParcelableArrayListExtra<CallLogItem>("itemsCall")!!

        initRcv()
        initClick()


    }

    private fun initClick() {
        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    private fun initRcv() {
        binding.callLogRecyclerView.layoutManager = LinearLayoutManager(this)
        historyAdapter = CallHistoryAdapter(itemsCall)
        binding.callLogRecyclerView.adapter = historyAdapter
        historyAdapter.notifyDataSetChanged()
    }
}
