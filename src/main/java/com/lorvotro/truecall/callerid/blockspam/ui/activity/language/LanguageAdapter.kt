/*
 * Shows languages as rows with a flag, a name and a radio image, and lets the user pick one. The
 * current choice lives in Globals.selectedLanguageCode, which the constructor seeds from the saved
 * "language" preference, falling back to "en". Binding compares each row's code against it. A
 * click replaces it, passes the code to onLanguageSelected and redraws the old and new rows. The
 * adapter never writes the preference itself, so saving the choice is up to the callback.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.language

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvotro.truecall.callerid.blockspam.R
import com.lorvotro.truecall.callerid.blockspam.data.local.preferences.SharedPreferencesManager
import com.lorvotro.truecall.callerid.blockspam.databinding.ItemLanguageBinding
import com.lorvotro.truecall.callerid.blockspam.model.LanguageModel
import com.lorvotro.truecall.callerid.blockspam.utils.Globals

class LanguageAdapter(
    context: Context,
    private val listLanguage: ArrayList<LanguageModel>,
    private val onLanguageSelected: (String) -> Unit
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {
    /**
     * Only the init block uses this manager, to read the saved code once when the adapter is
     * built.
     */
    private var sharedPreferencesManager:SharedPreferencesManager? = null
    // Load the saved language as the current selection
    init {
        sharedPreferencesManager = SharedPreferencesManager(context)
        Globals.selectedLanguageCode =
            sharedPreferencesManager?.getString("language", "en")?:"en"
    }
    inner class LanguageViewHolder(val binding: ItemLanguageBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val binding = ItemLanguageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LanguageViewHolder(binding)
    }

    override fun getItemCount(): Int = listLanguage.size

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val item = listLanguage[position]

        // Every row is fully rebound, including the radio image below, so a notifyItemChanged
        // alone is enough to show a new selection.
        holder.binding.imgFlag.setImageResource(item.imgFlags)
        holder.binding.txtLanguage.text = item.nameLanguage

        // Set the radio button state:
        if (item.language == Globals.selectedLanguageCode) {
            holder.binding.imgRadio.setImageResource(R.drawable.radio_checked)
        } else {
            holder.binding.imgRadio.setImageResource(R.drawable.radio_unchecked)
        }

        // Handle item click
        holder.itemView.setOnClickListener {
            // The previous code is kept before it is overwritten so its row can be found and
            // redrawn unchecked. For example, with rows [en, fr] and en selected, tapping fr at
            // position 1 refreshes index 0 and position 1, and rebinding shows fr checked and en
            // unchecked.
            val oldLanguage = Globals.selectedLanguageCode
            Globals.selectedLanguageCode = item.language  // Update the selected language

            // Notify the listener of the selected language
            onLanguageSelected(item.language)

            // Notify the adapter of changes to reflect the UI updates
            notifyItemChanged(listLanguage.indexOfFirst { it.language == oldLanguage })
            notifyItemChanged(position)
        }
    }
}
