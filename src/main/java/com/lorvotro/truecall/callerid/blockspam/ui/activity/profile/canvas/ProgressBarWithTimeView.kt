/*
 * Compound view that inflates its own layout into itself and fills a titled, time-labelled
 * progress bar in one call to setProgress.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.profile.canvas

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.lorvotro.truecall.callerid.blockspam.databinding.ViewProgressBarWithTimeBinding

class ProgressBarWithTimeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding = ViewProgressBarWithTimeBinding.inflate(LayoutInflater.from(context), this)

    fun setProgress(progress: Float, time: String, color: Int, title: String) {
        binding.titleTextView.text = title
        binding.timeTextView.text = time
        // progress is a fraction: 0.456 becomes 45 after scaling by 100 and truncating toward
        // zero.
        binding.progressBar.progress = (progress * 100).toInt()
        // color is a color resource id that is resolved into a tint list for the bar, not a packed
        // ARGB value.
        binding.progressBar.progressTintList = ContextCompat.getColorStateList(context, color)
    }
}
