// Stand-in for com.zhpan.indicator.IndicatorView: a View drawing one dot per page in the normal colour
// and the current page's dot in the checked colour; orientation 3 (RTL) mirrors the row, and any slide
// mode but 0 (NORMAL) moves the checked dot with the page scroll.
package com.zhpan.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class IndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private var pageSize = 0
    private var currentPosition = 0
    private var slideProgress = 0f
    private var slideMode = 0
    private var orientation = 0
    private var normalWidth = 8 * resources.displayMetrics.density
    private var checkedWidth = normalWidth
    private var normalColor = Color.LTGRAY
    private var checkedColor = Color.DKGRAY
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setSlideMode(slideMode: Int) {
        this.slideMode = slideMode
    }

    fun setOrientation(orientation: Int) {
        this.orientation = orientation
    }

    // Every dot is drawn as a circle, the style the app sets (0, CIRCLE).
    fun setIndicatorStyle(indicatorStyle: Int) {
    }

    fun setSliderWidth(normalSliderWidth: Float, checkedSliderWidth: Float) {
        normalWidth = normalSliderWidth
        checkedWidth = checkedSliderWidth
    }

    fun setCheckedColor(checkedColor: Int) {
        this.checkedColor = checkedColor
    }

    fun setNormalColor(normalColor: Int) {
        this.normalColor = normalColor
    }

    fun setPageSize(pageSize: Int) {
        this.pageSize = pageSize
    }

    fun notifyDataChanged() {
        requestLayout()
        invalidate()
    }

    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (slideMode != 0) {
            currentPosition = position
            slideProgress = positionOffset
            invalidate()
        }
    }

    fun onPageSelected(position: Int) {
        currentPosition = position
        slideProgress = 0f
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Dots are one normal width apart.
        val contentWidth = (pageSize - 1).coerceAtLeast(0) * 2 * normalWidth + checkedWidth
        setMeasuredDimension(
            resolveSize(contentWidth.toInt() + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(maxOf(normalWidth, checkedWidth).toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        if (orientation == 3) canvas.rotate(180f, width / 2f, height / 2f)
        val centerY = height / 2f
        paint.color = normalColor
        for (i in 0 until pageSize) {
            canvas.drawCircle(dotCenterX(i.toFloat()), centerY, normalWidth / 2, paint)
        }
        if (pageSize > 0) {
            paint.color = checkedColor
            canvas.drawCircle(dotCenterX(currentPosition + slideProgress), centerY, checkedWidth / 2, paint)
        }
    }

    private fun dotCenterX(position: Float): Float = paddingLeft + checkedWidth / 2 + position * 2 * normalWidth
}
