/*
 * Leave-message business that plugs the leave request and leave store into the shared paging
 * logic. It runs each fetched leave message through the leave parser and turns the full-page
 * result into the store's sync flag.
 */
package hik.pm.service.ezviz.message.business.common;

import hik.pm.service.ezviz.message.business.parse.ParseMessageBusiness;
import hik.pm.service.ezviz.message.data.entity.LeaveMessage;
import hik.pm.service.ezviz.message.data.store.LeaveMessageStore;
import hik.pm.service.ezviz.message.request.LeaveMessageRequest;

public class LeaveMessageBusiness extends BaseMessageBusiness<LeaveMessage, LeaveMessageStore> {

    private static volatile LeaveMessageBusiness instance;

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static LeaveMessageBusiness getInstance() {
        if (instance == null) {
            synchronized (LeaveMessageBusiness.class) {
                if (instance == null)
                    instance = new LeaveMessageBusiness();
            }
        }
        return instance;
    }

    private LeaveMessageBusiness() {
        request = LeaveMessageRequest.getInstance();
        store = LeaveMessageStore.getInstance();
    }

    @Override
    void parseMessage(LeaveMessage message) {
        ParseMessageBusiness.getInstance().parseLeaveMessage(message);
    }

    @Override
    void setHasMore(boolean hasMore) {
        // A full page means more leave messages may remain on the server, so the leave store is
        // flagged for sync.
        store.setNeedSync(hasMore);
    }
}
