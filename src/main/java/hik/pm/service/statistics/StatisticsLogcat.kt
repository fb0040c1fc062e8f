/*
 * Keeps a single in-memory list of log strings for the process.
 */
package hik.pm.service.statistics

/**
 * 暂存日志管理
 */
class StatisticsLogcat private constructor(){
    companion object {
        val instance: StatisticsLogcat by lazy(
            LazyThreadSafetyMode.SYNCHRONIZED, {
                StatisticsLogcat()
            })
    }

    private val _logLines: ArrayList<String> = ArrayList()
    /**
     * Returns the backing list itself as a read-only view, so later addLog and clearLogs calls
     * show through.
     */
    val logLines: List<String>
        get() = _logLines

    fun addLog(text: String) {
        _logLines.add(text)
    }

    fun clearLogs() {
        _logLines.clear()
    }
}
