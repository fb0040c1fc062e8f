/*
 * Adapts a fetched page of message records to a single record for RxJava map steps, taking the
 * first record, or a placeholder when the page has none.
 */
package hik.pm.service.sinstaller.message.business

import hik.pm.service.sentinelsinstaller.data.Page
import hik.pm.service.sentinelsinstaller.data.message.MessageRecord

import io.reactivex.functions.Function

object MessageRecordMapper : Function<Page<MessageRecord>, MessageRecord> {
    override fun apply(t: Page<MessageRecord>): MessageRecord {
        return toMessageRecord(t)
    }

    private fun toMessageRecord(page: Page<MessageRecord>): MessageRecord {
        // An empty page yields a record built from empty strings, -1, 1 and an empty list, so
        // indexing the empty list is never reached.
        return if (page.records.isEmpty()) MessageRecord("", "", "", -1, 1, "", mutableListOf())
        else page.records[0]
    }

}
