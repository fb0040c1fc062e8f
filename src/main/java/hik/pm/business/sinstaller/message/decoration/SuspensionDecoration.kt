/*
 * Draws grouped section headers for a RecyclerView whose rows come from SuspensionViewModel
 * entries, shifted by headerCount leading rows. A group starts wherever a row's tag differs from
 * the previous row's. getItemOffsets reserves a band of suspensionHeight above each group's first
 * row and marks that model's header visible. onDraw paints the band and tag into that reserved
 * space. onDrawOver paints a pinned copy for the first visible group at the top of the list and
 * slides it up as the next group's band arrives.
 */
package hik.pm.business.sinstaller.message.decoration

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import hik.pm.business.sinstaller.message.SuspensionViewModel

class SuspensionDecoration : RecyclerView.ItemDecoration() {
    private var suspensionHeight: Int = 0
    /**
     * Number of leading adapter rows with no model; layout positions are reduced by this to index
     * models.
     */
    private var headerCount = 0
    private var textX: Int = 0
    private lateinit var textBounds: Rect
    private lateinit var paint: Paint
    private var models = emptyList<SuspensionViewModel>()

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val view = parent.getChildAt(i)
            val params = view.layoutParams as RecyclerView.LayoutParams
            // Rows before headerCount or past the model list get a negative or out-of-range index
            // and are skipped.
            val position = params.viewLayoutPosition - headerCount
            if (models.isEmpty() || (position > models.size - 1) || (position < 0) || (position <= -1)) {
                continue
            } else if (position == 0) {
                drawSuspension(c, left, right, view, params, position)
            } else {
                val tag = models[position].getSuspensionTag()
                val preTag = models[position - 1].getSuspensionTag()
                // A band is drawn only above the first row of each group, matching the space
                // reserved in getItemOffsets.
                if (tag != preTag) {
                    drawSuspension(c, left, right, view, params, position)
                }
            }
        }
    }

    private fun drawSuspension(
        canvas: Canvas, left: Int,
        right: Int, view: View, params: RecyclerView.LayoutParams, position: Int
    ) {
        paint.color = BACKGROUND_COLOR
        canvas.drawRect(
            left.toFloat(),
            (view.top - params.topMargin - suspensionHeight).toFloat(),
            right.toFloat(),
            (view.top - params.topMargin).toFloat(),
            paint
        )
        paint.color = TEXT_COLOR
        val tag = models[position].getSuspensionTag()

        paint.getTextBounds(tag, 0, tag.length, textBounds)
        canvas.drawText(
            tag,
            textX.toFloat(),
            (view.top - params.topMargin - (suspensionHeight / 2 - textBounds.height() / 2)).toFloat(),
            paint
        )
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val manager = parent.layoutManager as LinearLayoutManager
        // The first visible row minus headerCount chooses the pinned group.
        var position = manager.findFirstVisibleItemPosition() - headerCount
        if (!models.isEmpty() && position <= models.size - 1 && position >= 0) {
            val tag = models[position].getSuspensionTag()
            // Nothing pinned is drawn when no holder is laid out for that position.
            val childView = parent.findViewHolderForLayoutPosition(headerCount + position)?.itemView
            var flag = false
            if (childView != null) {
                if (position + 1 < models.size) {
                    val nextTag = models[position + 1].getSuspensionTag()
                    // The pinned band is pushed only when the next row starts a new group and the
                    // current row's bottom is above the band's height.
                    if (tag != nextTag && childView.height + childView.top < suspensionHeight) {
                        c.save()
                        flag = true
                        // For example, with height 60, top -30 and row height 70, the bottom is at
                        // 40 and the canvas shifts up by 20.
                        c.translate(0f, (childView.height + childView.top - suspensionHeight).toFloat())
                    }
                }
                paint.color = BACKGROUND_COLOR
                c.drawRect(
                    parent.paddingLeft.toFloat(),
                    parent.paddingTop.toFloat(),
                    (parent.right - parent.paddingRight).toFloat(),
                    (parent.paddingTop + suspensionHeight).toFloat(),
                    paint
                )
                paint.color = TEXT_COLOR
                paint.getTextBounds(tag, 0, tag.length, textBounds)
                c.drawText(
                    tag,
                    textX.toFloat(),
                    (parent.paddingTop + suspensionHeight - (suspensionHeight / 2 - textBounds.height() / 2)).toFloat(),
                    paint
                )
                // save and restore are paired only when a translation was applied.
                if (flag) {
                    c.restore()
                }
            }
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Adapter position 0 always gets the band, and models[0] is marked visible before any
        // headerCount adjustment.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.set(0, suspensionHeight, 0, 0)
            if (models.isNotEmpty()) {
                models[0].setSuspensionVisible(true)
            }
            return
        }
        // The offset is reset first, so rows inside a group get no extra space.
        outRect.set(0, 0, 0, 0)
        val params = view.layoutParams as RecyclerView.LayoutParams
        val position = params.viewLayoutPosition - headerCount
        if (models.isEmpty() || position > models.size - 1 || position <= -1) {
            return
        }
        val model = models[position]
        if (position == 0) {
            outRect.set(0, suspensionHeight, 0, 0)
            model.setSuspensionVisible(true)
            return
        }
        val tag = model.getSuspensionTag()
        val preTag = models[position - 1].getSuspensionTag()
        if (tag != preTag) {
            outRect.set(0, suspensionHeight, 0, 0)
            // Headers are only ever marked visible here; nothing in this class clears the flag.
            model.setSuspensionVisible(true)
        }
    }

    companion object {
        /**
         * Parsed once and shared by every drawing call.
         */
        private val BACKGROUND_COLOR = Color.parseColor("#FAFAFA")
        private val TEXT_COLOR = Color.parseColor("#A2A2A2")
    }
}
