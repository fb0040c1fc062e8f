/*
 * Holds one MessageRecordRequest in its companion object, shared by every instance of the class.
 */
package hik.pm.service.sinstaller.message.business

import hik.pm.service.sentinelsinstaller.request.message.MessageRecordRequest

class InstallerMessageBusiness {
    companion object {
        private val messageRecordRequest = MessageRecordRequest()

    }
}
