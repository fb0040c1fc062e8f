/*
 * Shows a horizontally scrollable breadcrumb row: a list of strings becomes text items separated
 * by ">" arrows. All items sit in one LinearLayout, the scroll view's only child. Every item but
 * the last uses the highlight color, and the last uses the normal color. Calling setHierarchy
 * again clears and rebuilds the row, and tapping an item reports that item's index.
 */
package hik.pm.business.switches.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import hik.pm.business.switches.R
import hik.pm.tool.utils.DensityUtil

class TopologyHierarchyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {
    private val mContainer = LinearLayout(context)
    private val mArrowMargin = DensityUtil.dp2px(context, 8f)
    private val mMaxItemWidth = DensityUtil.dp2px(context, 100f)
    private val mHighlightColor = ContextCompat.getColor(context, R.color.business_sw_topology_tag_text_color_high_light)
    private val mNormalColor = ContextCompat.getColor(context, R.color.business_sw_topology_tag_text_color_normal)

    init {
        mContainer.orientation = LinearLayout.HORIZONTAL
        val padding = DensityUtil.dp2px(context, 16f)
        mContainer.setPadding(padding, 0, padding, 0)
        addView(mContainer)
    }

    fun setHierarchy(texts: List<String>, onHierarchyClick: (index: Int) -> Unit) {
        // Clears the previous row first; an empty list leaves the row empty.
        mContainer.removeAllViews()
        texts.forEachIndexed { index, item ->
            val textView = createTextView(item).apply {
                setOnClickListener { onHierarchyClick.invoke(index) }
            }
            if (index != texts.lastIndex) {
                addArrow()
            } else {
                textView.setTextColor(mNormalColor)
            }
        }
    }

    private fun createTextView(text: String): TextView {
        return TextView(context).apply {
            this.text = text
            textSize = 12f
            setTextColor(mHighlightColor)
            // Long labels are cut at 100 dp on a single line, with an ellipsis at the end.
            maxWidth = mMaxItemWidth
            isSingleLine = true
            ellipsize = TextUtils.TruncateAt.END
            val itemLP = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            itemLP.gravity = Gravity.CENTER_VERTICAL
            mContainer.addView(this, itemLP)
        }
    }

    private fun addArrow() {
        TextView(context).apply {
            text = ">"
            textSize = 12f
            setTextColor(mNormalColor)
            val itemLP = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            itemLP.gravity = Gravity.CENTER_VERTICAL
            // Equal start and end margins of 8 dp space the arrow from the items on either side.
            itemLP.marginStart = mArrowMargin
            itemLP.marginEnd = mArrowMargin
            mContainer.addView(this, itemLP)
        }
    }
}
