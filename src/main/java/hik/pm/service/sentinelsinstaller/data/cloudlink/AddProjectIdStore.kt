/*
 * Process-wide store, created lazily once under a lock, that holds the current project ID and the
 * step that adding starts from.
 */
package hik.pm.service.sentinelsinstaller.data.cloudlink

import kotlin.LazyThreadSafetyMode

class AddProjectIdStore {
    /**
     * 当前查看的项目ID
     */
    private var mCurrentProjectId = ""
    /**
     * Reads and writes mCurrentProjectId directly.
     */
    var projectId: String
        get() = mCurrentProjectId
        set(value) {
            mCurrentProjectId = value
        }
    companion object {
        val instance: AddProjectIdStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AddProjectIdStore()
            }
    }
    /**
     * 添加状态，是从第几个步骤开始添加
     */
    var addStart: Int = 0
}
