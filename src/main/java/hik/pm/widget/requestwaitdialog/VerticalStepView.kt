/*
 * Renders a list of step models as a vertical stack of rows, each with a description and a status
 * mark: a spinner, an animated check, or a failure background. setCompletedStep, setErrorStep and
 * refresh each remove every child and rebuild all rows from the list. Text colors are resource
 * ids, read only while rows are built.
 */
package hik.pm.widget.requestwaitdialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import hik.pm.widget.checkbox.SmoothCheckBox
import hik.pm.widget.loadingindicator.AVLoadingIndicatorView

/**
 * 步骤条, 纵向展示具体步骤
 */

class VerticalStepView @JvmOverloads constructor(context: Context,
                                                 attrs: AttributeSet? = null, defStyleAttr: Int = 0)
	: LinearLayout(context, attrs, defStyleAttr) {

	/**
	 * These point at the views of the row inflated most recently, so each show method must run
	 * right after its row is inflated.
	 */
	private lateinit var checkBg: FrameLayout
	private lateinit var description: TextView
	private lateinit var checkBox: SmoothCheckBox
	private lateinit var progressBar: AVLoadingIndicatorView

	@ColorRes
	private var defaultDescTextColor = R.color.widget_rwd_gray
	@ColorRes
	private var completedDescTextColor = R.color.widget_rwd_blue
	@ColorRes
	private var errorDescTextColor = R.color.widget_rwd_red

	/**
	 * The list is held by reference, so status changes made here also change the caller's step
	 * objects.
	 */
	var mData: MutableList<StepModel> = ArrayList()

	private fun addStepViews() {
		if (mData.isEmpty()) {
			return
		}
		orientation = VERTICAL

		for (model in mData) {
			val view = LayoutInflater.from(context).inflate(R.layout.stepview_item, this, false).apply {
				checkBg = findViewById(R.id.checked_bg)
				description = findViewById(R.id.description_tv)
				checkBox = findViewById(R.id.wakeUpCheckBox)
				progressBar = findViewById(R.id.wakeUpProgressBar)
			}
			description.text = model.description
			when (model.status) {
				StepStatus.COMPLETED -> showCompletedStatus()
				StepStatus.ERROR -> showErrorStatus()
				StepStatus.PROCESSING -> showProcessingStatus()
				StepStatus.DEFAULT -> showDefaultStatus()
				else -> {
				}
			}
			addView(view)
		}
		requestLayout()
		invalidate()
	}

	/**
	 * Looks the same as processing: spinner shown, check hidden, default text color.
	 */
	private fun showDefaultStatus() {
		with(checkBox) { visibility = View.GONE }
		with(progressBar) {
			visibility = View.VISIBLE
		}
		description.setTextColor(ContextCompat.getColor(context, defaultDescTextColor))
	}

	private fun showProcessingStatus() {
		with(checkBox) { visibility = View.GONE }
		with(progressBar) {
			visibility = View.VISIBLE
		}
		description.setTextColor(ContextCompat.getColor(context, defaultDescTextColor))
	}

	private fun showCompletedStatus() {
		with(checkBox) {
			visibility = View.VISIBLE
			setChecked(true, true)
		}
		with(progressBar) { visibility = View.GONE }
		description.setTextColor(ContextCompat.getColor(context, completedDescTextColor))
	}

	private fun showErrorStatus() {
		with(checkBox) {
			visibility = View.GONE
		}
		with(progressBar) { visibility = View.GONE }
		// The failure look comes only from the background behind the hidden check.
		checkBg.setBackgroundResource(R.drawable.widget_rwd_check_fail)
		description.setTextColor(ContextCompat.getColor(context, errorDescTextColor))
	}

	/**
	 * Takes effect on the next rebuild, not on rows already shown.
	 */
	fun setDefaultDescTextColor(@ColorRes color: Int) {
		defaultDescTextColor = color
	}

	fun setCompletedDescTextColor(@ColorRes color: Int) {
		completedDescTextColor = color
	}

	fun setErrorDescTextColor(@ColorRes color: Int) {
		errorDescTextColor = color
	}

	/**
	 * Stores the list without rebuilding the rows; call refresh to show it.
	 */
	fun setData(data: MutableList<StepModel>) {
		this.mData = data
	}

	/**
	 * Completes the first stepCount steps, clamped to the list size, and leaves later steps as
	 * they were; for example, 2 on four steps completes indices 0 and 1.
	 */
	fun setCompletedStep(stepCount: Int) {
		if (stepCount < 1) {
			return
		}
		var completed = stepCount
		if (completed > mData.size) {
			completed = mData.size
		}
		for (index in 0 until completed) {
			mData[index].status = StepStatus.COMPLETED
		}
		removeAllViews()
		addStepViews()
	}

	/**
	 * Counting from 1 and clamping to the last step, this completes every earlier step and fails
	 * the given one; with five steps, 3 fails index 2, while 9 completes indices 0 to 3 and fails
	 * index 4.
	 */
	fun setErrorStep(step: Int) {
		if (step < 1 || mData.isEmpty()) {
			return
		}
		var completed = step
		if (completed > mData.size) {
			completed = mData.size
		}
		for (index in 0 until completed - 1) {
			mData[index].status = StepStatus.COMPLETED
		}
		mData[completed - 1].status = StepStatus.ERROR
		removeAllViews()
		addStepViews()
	}

	fun refresh() {
		removeAllViews()
		addStepViews()
	}


}
