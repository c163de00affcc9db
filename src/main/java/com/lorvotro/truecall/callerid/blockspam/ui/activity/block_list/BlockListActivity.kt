/*
 * Shows the stored list of blocked numbers in a RecyclerView and lets the user remove entries
 * through a confirmation dialog. The list is read from SharedPreferencesManager under one key and
 * held in blockList, and every change is written back under that same key. On each resume, entries
 * whose time block has expired (type 1) or whose call count has run out (type 2) are pruned. A
 * local broadcast receiver also merges single updated entries from then until onPause unregisters
 * it. Tapping an entry opens ProfileActivity when the number belongs to a contact, and otherwise
 * shows the remove dialog.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.block_list

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvotro.truecall.callerid.blockspam.base.BaseActivity
import com.lorvotro.truecall.callerid.blockspam.component.ComponentDialog
import com.lorvotro.truecall.callerid.blockspam.data.local.preferences.SharedPreferencesManager
import com.lorvotro.truecall.callerid.blockspam.databinding.ActivityBlockListBinding
import com.lorvotro.truecall.callerid.blockspam.model.BlockedNumber
import com.lorvotro.truecall.callerid.blockspam.ui.activity.profile.ProfileActivity
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BlockListActivity : BaseActivity<ActivityBlockListBinding>() {
    private lateinit var viewModel: BlockListViewModel
    private var sharedPreferencesManager: SharedPreferencesManager? = null
    private var blockListAdapter: BlockListAdapter? = null
    /**
     * Working copy of the stored list. The removal paths change it in place, while the two prune
     * methods replace the reference and pass the new list to the adapter through updateList.
     */
    private var blockList: ArrayList<BlockedNumber>? = null

    override fun getViewBinding(): ActivityBlockListBinding {
        return ActivityBlockListBinding.inflate(layoutInflater)
    }

    override fun initControls(savedInstanceState: Bundle?) {
        blockList = arrayListOf()

        sharedPreferencesManager = SharedPreferencesManager(this)
        viewModel = ViewModelProvider(
            this, ViewModelProvider.AndroidViewModelFactory(application)
        )[BlockListViewModel::class.java]
        // Must run before initRecyclerView so the adapter is built with the loaded list. If the
        // preferences return null, blockList becomes null rather than staying empty.
        getListBlock()
        initRecyclerView()
        onClickBack()
    }

    private fun onClickBack() {
        binding.imgBack.setOnClickListener {
            finish()
        }
    }

    private fun getListBlock() {
        // Copying into an ArrayList gives a mutable list, which the later removeIf, removeAt and
        // set calls need.
        blockList = sharedPreferencesManager?.getBlockedNumbers("key_block_PHONE_number")
            ?.toCollection(ArrayList())
    }

    private fun initRecyclerView() {
        blockListAdapter = BlockListAdapter(
            this,
            blockList,
            viewModel,
            this::handleClickItemCountrySeries,
            this::handleClickItemPhoneNumber
        )

        binding.recyclerBlockList.apply {
            layoutManager = LinearLayoutManager(this@BlockListActivity)
            adapter = blockListAdapter
        }
    }

    /**
     * A null entry or null phone number does nothing. The contact lookup runs on the IO
     * dispatcher, and only the dialog or navigation switches back to Main.
     */
    fun handleClickItemPhoneNumber(number: BlockedNumber?) {
        number?.phoneNumber?.let { phoneNumber ->
            lifecycleScope.launch(Dispatchers.IO) {
                val contact = viewModel.getContactByNumber(this@BlockListActivity, phoneNumber)
                withContext(Dispatchers.Main) {
                    // A number that is no contact has no profile to open; it gets the remove dialog.
                    if (contact == null) return@withContext handleClickItemCountrySeries(number)
                    startActivity(Intent(this@BlockListActivity, ProfileActivity::class.java)
                        .apply {
                            putExtra("keyContact", contact)
                            putExtra("block_number", number)
                            putExtra("is_blocked", true)
                        })
                }
            }
        }
    }

    fun handleClickItemCountrySeries(number: BlockedNumber?) {
        // Country entries are shown with a leading plus sign, so a phoneNumber of "84" is
        // displayed as "+84".
        val numberToShow = if (number?.type == "block_country") {
            "+${number?.phoneNumber}"
        } else number?.phoneNumber
        numberToShow?.let {
            ComponentDialog.showDialogRemoveBlockList(this, it) {
                // Matching is by phoneNumber alone, so every entry with that number is removed
                // whatever its type. The save and refresh only happen when at least one entry was
                // removed.
                if (blockList?.removeIf { it.phoneNumber == number?.phoneNumber } == true) {
                    sharedPreferencesManager?.saveBlockedNumbers(
                        "key_block_PHONE_number",
                        blockList?.toMutableList()
                    )
                    blockListAdapter?.notifyDataSetChanged()
                    updateEmptyViewVisibility()
                }
            }
        }
    }

    private fun updateEmptyViewVisibility() {
        // A null list and an empty list both show the empty layout.
        if (blockList == null || blockList?.isEmpty() == true) {
            binding.layoutEmpty.visibility = View.VISIBLE
            binding.recyclerBlockList.visibility = View.GONE
        } else {
            binding.layoutEmpty.visibility = View.GONE
            binding.recyclerBlockList.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        updateEmptyViewVisibility()
        // Registering here and unregistering in onPause means broadcasts are handled only while
        // the screen is in front.
        val filter = android.content.IntentFilter("com.lorvotro.truecall.callerid.blockspam.service.UPDATE_BLOCK_LIST")
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(updateBlockListReceiver, filter)
        // Runs in this order because updateBlockForTime reloads from preferences, and
        // updateBlockForCount then filters that fresh list, so both prunes work on the latest
        // stored state.
        updateBlockForTime()
        updateBlockForCount()
    }

    // Block type 2: blocked for a number of calls
    private fun updateBlockForCount() {
        // Only type 2 entries whose count has reached exactly 0 are dropped. An entry with count 1
        // stays.
        blockList = blockList?.filterNot {
            it.blockType == 2 && it.blockCount == 0
        }?.toCollection(ArrayList())

        sharedPreferencesManager?.saveBlockedNumbers(
            "key_block_PHONE_number",
            blockList?.toMutableList()
        )
        blockListAdapter?.updateList(blockList)
        updateEmptyViewVisibility()
    }

    // Block type 1: blocked for a duration in seconds from the start time
    private fun updateBlockForTime() {
        blockList =
            sharedPreferencesManager?.getBlockedNumbers("key_block_PHONE_number")?.filterNot {
                // Expiry is startTime plus blockDuration times 1000. For example, startTime
                // 1,000,000 ms with duration 60 expires after 1,060,000 ms. A type 1 entry with a
                // null startTime or blockDuration throws here.
                it.blockType == 1 && System.currentTimeMillis() > it.startTime!! + it.blockDuration!!.times(
                    1000L
                )
            }?.toCollection(ArrayList())

        // Save the cleaned list back to SharedPreferences
        sharedPreferencesManager?.saveBlockedNumbers(
            "key_block_PHONE_number",
            blockList?.toMutableList()
        )
        // Notify the adapter of the updated list
        blockListAdapter?.updateList(blockList)
        updateEmptyViewVisibility()
    }

    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(updateBlockListReceiver)
    }

    /**
     * Created once with the activity, so onResume and onPause register and unregister the same
     * instance.
     */
    private val updateBlockListReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val updatedBlockedNumber =
                intent?.getParcelableExtra<BlockedNumber>("updatedBlockedNumber")
            // Updates of any other block type are ignored. Any exception thrown while merging is
            // recorded to Crashlytics instead of crashing the receiver.
            if (updatedBlockedNumber != null
                && (updatedBlockedNumber.blockType == 1 || updatedBlockedNumber.blockType == 2)
            ) {
                try {
                    updateBlockedNumberInUI(updatedBlockedNumber)

                } catch (e: Exception) {
                    Firebase.crashlytics.recordException(e)
                }
            }
        }
    }

    private fun updateBlockedNumberInUI(updatedBlockedNumber: BlockedNumber) {
        if (blockList == null) {
            blockList = arrayListOf()
        }

        blockList?.let { currentList ->
            if (currentList.isNotEmpty() && blockListAdapter != null) {
                val position =
                    currentList.indexOfFirst { it.phoneNumber == updatedBlockedNumber.phoneNumber }

                // A number that is not already in the list is not added, but the list is still
                // saved below.
                if (position != -1) {
                    var removedForTime = false
                    if (updatedBlockedNumber.startTime != null && updatedBlockedNumber.blockDuration != null) {
                        val endTimeMillis =
                            updatedBlockedNumber.startTime!! + updatedBlockedNumber.blockDuration!! * 1000L

                        // Uses the same expiry rule as updateBlockForTime, applied to the
                        // broadcast copy of the entry.
                        if (updatedBlockedNumber.blockType == 1 && System.currentTimeMillis() > endTimeMillis) {
                            blockList?.removeAt(position)
                            blockListAdapter?.notifyItemRemoved(position)
                            removedForTime = true
                        }
                    }

                    if (!removedForTime) {
                        // Any entry that reaches here with blockCount 0 is removed, including a
                        // type 1 entry that has not expired.
                        if (updatedBlockedNumber.blockCount == 0) {
                            blockList?.removeAt(position)
                            blockListAdapter?.notifyItemRemoved(position)
                        } else {
                            // Otherwise the stored entry is replaced by the broadcast one, so a
                            // changed count or time shows in the row.
                            blockList?.set(position, updatedBlockedNumber)
                            blockListAdapter?.notifyItemChanged(position)
                        }
                    }
                }
                sharedPreferencesManager?.saveBlockedNumbers(
                    "key_block_PHONE_number",
                    blockList?.toMutableList()
                )
                updateEmptyViewVisibility()
            }
        }
    }
}
