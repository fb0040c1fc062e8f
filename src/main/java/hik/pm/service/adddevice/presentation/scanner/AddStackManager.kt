/*
 * Keeps one lazily created, process-wide stack of activities, so an add-device flow can close a
 * single tracked screen or all of them at once.
 */
package hik.pm.service.adddevice.presentation.scanner

import android.app.Activity

import java.util.Stack

class AddStackManager private constructor() {
    companion object {
        val instance: AddStackManager by lazy { AddStackManager() }
    }

    private val activityStack = Stack<Activity>()

    fun pushActivity(activity: Activity) {
        activityStack.add(activity)
    }

    /**
     * An activity that was never pushed is neither finished nor touched.
     */
    fun removeActivity(activity: Activity) {
        activityStack.let {
            if (it.contains(activity)) {
                activity.finish()
                it.remove(activity)
            }
        }
    }

    fun finishAll() {
        for (activity in activityStack) {
            activity.finish()
        }
        // Clearing after finishing drops the references, so the next flow starts from an empty
        // stack.
        activityStack.clear()
    }
}
