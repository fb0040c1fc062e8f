/*
 * Alarm-message business that plugs the alarm request and alarm store into the shared paging
 * logic. It runs each fetched alarm through the alarm parser and turns the full-page result into
 * the store's refresh flag.
 */
package hik.pm.service.ezviz.message.business.common;

import hik.pm.service.ezviz.message.business.parse.ParseMessageBusiness;
import hik.pm.service.ezviz.message.data.entity.AlarmMessage;
import hik.pm.service.ezviz.message.data.store.AlarmMessageStore;
import hik.pm.service.ezviz.message.request.AlarmMessageRequest;

public class AlarmMessageBusiness extends BaseMessageBusiness<AlarmMessage, AlarmMessageStore> {

    private static volatile AlarmMessageBusiness instance;

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static AlarmMessageBusiness getInstance() {
        if (instance == null) {
            synchronized (AlarmMessageBusiness.class) {
                if (instance == null)
                    instance = new AlarmMessageBusiness();
            }
        }
        return instance;
    }

    private AlarmMessageBusiness() {
        request = AlarmMessageRequest.getInstance();
        store = AlarmMessageStore.getInstance();
    }

    @Override
    void parseMessage(AlarmMessage message) {
        ParseMessageBusiness.getInstance().parseAlarmMessage(message);
    }

    @Override
    void setHasMore(boolean hasMore) {
        // A full page means more alarms may remain on the server, so the alarm store is flagged
        // for refresh.
        store.setNeedRefresh(hasMore);
    }

}
