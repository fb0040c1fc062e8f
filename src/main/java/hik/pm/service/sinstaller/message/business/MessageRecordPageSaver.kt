/*
 * Used as an RxJava Function, it writes each fetched message record page into the given
 * MessageRecordStore, passing along the isRefresh flag fixed at construction.
 */
package hik.pm.service.sinstaller.message.business

import hik.pm.service.sentinelsinstaller.data.Page
import hik.pm.service.sentinelsinstaller.data.message.MessageRecord
import hik.pm.service.sentinelsinstaller.data.message.MessageRecordStore

import io.reactivex.functions.Function

class MessageRecordPageSaver(private val store: MessageRecordStore, private val isRefresh: Boolean) : Function<Page<MessageRecord>, Unit> {
    override fun apply(t: Page<MessageRecord>) {
        // The result is Unit, so a map step using this saver emits Unit once the page has been
        // handed to the store.
        return saveMessageRecordPage(t)
    }

    private fun saveMessageRecordPage(page: Page<MessageRecord>) {
        store.setMessageRecordPage(page, isRefresh)
    }
}
