/*
 * A ScrollView that caps the height its parent offers at maxHeight. maxHeight comes from the
 * layout attribute or, when that is absent, from a share of the screen height.
 */
package com.hikvision.cloudlink.privacy

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import com.hikvision.cloudlink.R
import kotlin.math.min

/**
 * 提供最大高度的[ScrollView]
 */
class MaxHeightScrollView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0):
        ScrollView(context,attributeSet,defStyleAttr) {

    var maxHeight : Int

    /**
     * For example, a 2334-pixel-tall screen gives 2334 * 286 / 667 = 1000 pixels.
     */
    private val defaultMaxHeight = context.resources.displayMetrics.heightPixels * 286 / 667

    init {
        val typedArray = context.obtainStyledAttributes(attributeSet , R.styleable.MaxHeightScrollView)
        maxHeight = typedArray.getDimension(0,defaultMaxHeight.toFloat()).toInt()
        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Keeps the parent's mode but lowers its size: AT_MOST 1500 with maxHeight 1000 becomes
        // AT_MOST 1000.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(min(MeasureSpec.getSize(heightMeasureSpec), maxHeight), MeasureSpec.getMode(heightMeasureSpec)))
    }
}
