/*
 * Keeps the accumulated operation logs and message records, shared through a lazily created
 * singleton, with page setters, lookup and clear synchronized on the store. Each incoming page
 * either replaces its list (refresh) or is appended to it (load more). The has-more flag is then
 * recomputed by comparing the page's total with the list's size.
 */
package hik.pm.service.sentinelsinstaller.data.message

import hik.pm.service.sentinelsinstaller.data.Page

class MessageRecordStore {
    val operationLogs = mutableListOf<OperationRecord>()
    val messageRecords = mutableListOf<MessageRecord>()
    var logPage = 1
    var messagePage = 1
    var logHasMore = false
        private set
    var messageHasMore = false
        private set

    @Synchronized
    fun setOperationLogPage(logPage: Page<OperationRecord>, refresh: Boolean = true) {
        this.logPage = logPage.current
        if (refresh) {
            addRefreshOperationLogs(logPage.records)
        } else {
            addLoadOperationLogs(logPage.records)
        }
        // E.g. a total of 25 with 20 logs held gives logHasMore true; after another page of 5 it
        // becomes false.
        setLogHasMore(logPage.total)
    }

    private fun addRefreshOperationLogs(logRecords: List<OperationRecord>) {
        operationLogs.clear()
        operationLogs.addAll(logRecords)
    }

    private fun addLoadOperationLogs(logRecords: List<OperationRecord>) {
        operationLogs.addAll(logRecords)
    }

    private fun setLogHasMore(total: Int) {
        logHasMore = total > operationLogs.size
    }

    @Synchronized
    fun setMessageRecordPage(messagePage: Page<MessageRecord>, refresh: Boolean = true) {
        if (refresh) {
            addRefreshMessageRecords(messagePage.records)
        } else {
            addLoadMessageRecords(messagePage.records)
        }
        setMessageHasMore(messagePage.total)
    }

    @Synchronized
    fun getMessageRecord(messageId: String): MessageRecord? {
        for (record in messageRecords) {
            if (record.id == messageId) {
                return record
            }
        }
        return null
    }

    private fun addRefreshMessageRecords(messageRecords: List<MessageRecord>) {
        this.messageRecords.clear()
        this.messageRecords.addAll(messageRecords)
    }

    private fun addLoadMessageRecords(messageRecords: List<MessageRecord>) {
        this.messageRecords.addAll(messageRecords)
    }

    private fun setMessageHasMore(total: Int) {
        messageHasMore = total > messageRecords.size
    }

    /**
     * Empties the messages and resets their has-more flag; operation logs and page numbers are
     * left unchanged.
     */
    @Synchronized
    fun clearInstallerMessage() {
        messageHasMore = false
        messageRecords.clear()
    }

    companion object {
        /**
         * Created once, on first access, under a lock.
         */
        val instance: MessageRecordStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MessageRecordStore() }
    }

}
