// Stand-in for ir.mahozad.android.PieChart: a View drawing its slices as arcs (by fraction, in their
// colours, clockwise from the top) around a hole of holeRatio times the radius.
package ir.mahozad.android

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class PieChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    data class Slice(val fraction: Float, val color: Int)

    var holeRatio: Float = 0.25f
        set(value) {
            field = value
            invalidate()
        }

    var slices: List<Slice> = emptyList()
        set(value) {
            field = value
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val oval = RectF()

    override fun onDraw(canvas: Canvas) {
        // Each slice is a ring segment from the hole's edge to the outer edge.
        val radius = minOf(width, height) / 2f
        val ring = radius * (1 - holeRatio)
        val middle = radius - ring / 2
        paint.strokeWidth = ring
        oval.set(width / 2f - middle, height / 2f - middle, width / 2f + middle, height / 2f + middle)
        var start = 270f
        for (slice in slices) {
            paint.color = slice.color
            canvas.drawArc(oval, start, slice.fraction * 360, false, paint)
            start += slice.fraction * 360
        }
    }
}
