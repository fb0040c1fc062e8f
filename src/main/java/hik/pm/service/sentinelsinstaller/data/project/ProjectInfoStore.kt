/*
 * Holds one shared list of ProjectInfo and which entry is current, guarding both with one lock.
 * Callers load or add entries, then select the current one by id; deleting the current entry
 * clears it and then calls the single registered listener.
 */
package hik.pm.service.sentinelsinstaller.data.project

class ProjectInfoStore private constructor() {
    companion object {
        /**
         * Built on first access; lazy's default mode synchronizes that creation.
         */
        val instance: ProjectInfoStore by lazy {
            ProjectInfoStore()
        }
    }

    var currentProjectInfo: ProjectInfo? = null
        get() {
            synchronized(projectInfoLock) { return field }
        }
        private set

    private val projectInfoList = mutableListOf<ProjectInfo>()
    private val projectInfoLock = Any()
    private var onDeleteCurrentProjectInfoListener: OnDeleteCurrentProjectInfoListener? = null

    fun getAllProjectInfoWithClone(): List<ProjectInfo> {
        // Returns a copy so callers can iterate while other threads change the list.
        synchronized(projectInfoLock) { return projectInfoList.toList() }
    }

    fun setCurrentProjectInfo(projectId: String) {
        // Sets null when no loaded project has that id.
        synchronized(projectInfoLock) { currentProjectInfo = getProjectInfoWithProjectId(projectId) }
    }

    fun addProjectInfoList(projectInfoList: List<ProjectInfo>) {
        synchronized(projectInfoLock) {
            // Replaces the whole list rather than appending to it.
            this.projectInfoList.clear()
            this.projectInfoList.addAll(projectInfoList)
        }
    }

    fun addProject(projectInfo: ProjectInfo) {
        synchronized(projectInfoLock) { projectInfoList.add(projectInfo) }
    }

    fun deleteProjectInfo(projectInfo: ProjectInfo){
        val deletedCurrent = synchronized(projectInfoLock) {
            projectInfoList.remove(projectInfo)
            val isCurrent = currentProjectInfo?.projectId == projectInfo.projectId
            if (isCurrent) currentProjectInfo = null
            isCurrent
        }
        // The listener runs after the lock is released, and only when the deleted project had the
        // current project's id.
        if (deletedCurrent) onDeleteCurrentProjectInfoListener?.deleteCurrentProjectInfo()
    }

    fun clearAllProjectInfo() {
        synchronized(projectInfoLock) { projectInfoList.clear() }
    }

    private fun getProjectInfoWithProjectId(projectId: String): ProjectInfo? {
        return projectInfoList.firstOrNull { it.projectId == projectId }
    }

    fun setDeleteCurrentProjectInfoListener(listener: OnDeleteCurrentProjectInfoListener) {
        onDeleteCurrentProjectInfoListener = listener
    }

    interface OnDeleteCurrentProjectInfoListener {
        fun deleteCurrentProjectInfo()
    }
}
