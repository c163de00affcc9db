/*
 * Writes a CallStats record into the profile screen binding: the count labels, a pie chart of call
 * types, three duration bars and a view-all control. setup applies only the id check and the pie
 * hole ratio, and bind never repeats it, so the sections are hidden for an id of -1 only if setup
 * has run. Each bind call rewrites every label, the slice list and each visibility it touches, so
 * it can run again with fresh stats.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.profile.ui_component

import android.content.Context
import android.view.View

import com.lorvotro.truecall.callerid.blockspam.R
import com.lorvotro.truecall.callerid.blockspam.databinding.ActivityProfileBinding

import ir.mahozad.android.PieChart

class CallStatsView(
    private val binding: ActivityProfileBinding,
    private val context: Context, val id: Long?
) {

    fun setup() {
        setupPieChart()
    }

    private fun setupPieChart() {
        // A null id does not equal -1, so it takes the else branch and the sections stay visible.
        if (id == -1L) {
            binding.layoutCallStatistics.visibility = View.GONE
            binding.layoutCallDuration.visibility = View.GONE
        } else {
            binding.pieChart.holeRatio = 0.55f
        }
    }

    fun bind(stats: CallStats) {
        updateCallCounts(stats)
        updatePieChart(stats)
        updateDurationBars(stats)

        // Shows the view-all control only when the pie chart has data, using the same four-count
        // test as updatePieChart.
        upDateViewAll(stats)
    }

    private fun upDateViewAll(stats: CallStats) {
        if (stats.isEmptyPieChart()) {
            binding.viewAll.visibility = View.GONE
        } else {
            binding.viewAll.visibility = View.VISIBLE
        }
    }

    private fun updateCallCounts(stats: CallStats) {
        binding.apply {
            totalCalls.text = "${stats.totalCalls} ${context.getString(R.string.calls)}"
            numIncoming.text = "${stats.incomingCalls}"
            numOutgoing.text = "${stats.outgoingCalls}"
            numMissed.text = "${stats.missedCalls}"
            numRejected.text = "${stats.rejectedCalls}"
        }
    }

    private fun updatePieChart(stats: CallStats) {
        if (stats.isEmptyPieChart()) {
            binding.pieChart.visibility = View.GONE
            binding.pieChartEmpty.visibility = View.VISIBLE
        } else {
            val slices = mutableListOf<PieChart.Slice>()

            binding.pieChart.visibility = View.VISIBLE
            binding.pieChartEmpty.visibility = View.GONE

            // Shares of zero are skipped, so no empty slice is added. With 3 incoming and 1 missed
            // out of 4 calls, the list holds 0.75 green and then 0.25 red, in the fixed order
            // incoming, outgoing, missed, rejected.
            if (stats.incomingFraction > 0) {
                slices.add(PieChart.Slice(stats.incomingFraction, context.getColor(R.color.green)))
            }
            if (stats.outgoingFraction > 0) {
                slices.add(PieChart.Slice(stats.outgoingFraction, context.getColor(R.color.blue)))
            }
            if (stats.missedFraction > 0) {
                slices.add(PieChart.Slice(stats.missedFraction, context.getColor(R.color.red)))
            }
            if (stats.rejectedFraction > 0) {
                slices.add(PieChart.Slice(stats.rejectedFraction, context.getColor(R.color.purple)))
            }

            binding.pieChart.slices = slices
        }
    }

    private fun updateDurationBars(stats: CallStats) {
        binding.apply {
            // The total bar always gets 1f. The in and out bars get their share of totalDuration,
            // so 90 of 120 seconds gives 0.75.
            progressTotal.setProgress(
                1f,
                formatDuration(stats.totalDuration),
                R.color.primary,
                context.getString(R.string.total_duration)
            )
            progressIn.setProgress(
                stats.incomingDurationFraction,
                formatDuration(stats.incomingDuration),
                R.color.green,
                context.getString(R.string.incoming)
            )
            progressOut.setProgress(
                stats.outgoingDurationFraction,
                formatDuration(stats.outgoingDuration),
                R.color.blue,
                context.getString(R.string.outgoing)
            )

            // When every duration is zero, the total bar is set again with 0f so it does not
            // appear full for an empty record. This call runs after the first one, so its values
            // take effect.
            if(stats.isEmptyDuration()){
                progressTotal.setProgress(
                    0f,
                    formatDuration(stats.totalDuration),
                    R.color.primary,
                    context.getString(R.string.total_duration)
                )
            }
        }

    }

    /**
     * Splits seconds into zero-padded hours, minutes and seconds, so 3725 becomes 01:02:05. Hours
     * do not wrap at 24, and String.format uses the default locale.
     */
    private fun formatDuration(durationInSeconds: Long): String {
        val hours = durationInSeconds / 3600
        val minutes = (durationInSeconds % 3600) / 60
        val seconds = durationInSeconds % 60

        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }
}
