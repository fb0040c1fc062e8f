/*
 * Template for remote message operations. The public methods call abstract hooks supplied by
 * subclasses and normalize what comes back. Raw items of type T are wrapped into messages of type
 * M with toMessage, and false success flags become EzvizMessageException. Exceptions thrown by the
 * hooks pass through unchanged.
 */
package hik.pm.service.ezviz.message.request;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.ezviz.message.common.error.EzvizMessageError;
import hik.pm.service.ezviz.message.common.error.EzvizMessageException;
import hik.pm.service.ezviz.message.data.entity.BaseMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 萤石消息请求类
 */
public abstract class BaseMessageRequest<T, M extends BaseMessage> {
    public BaseMessageRequest() {
    }

    public List<M> searchMessages(String queryEndId, int reqCount, int pageSize, Calendar start, Calendar end) throws EzvizMessageException {
        List<M> messages = new ArrayList<>();
        List<T> results = searchRemote(queryEndId, reqCount, pageSize, start, end);
        // A null or empty remote result gives an empty list, never null. Items are converted one
        // by one in their original order.
        if (results != null && !results.isEmpty()) {
            for (T result : results) {
                M message = toMessage(result);
                messages.add(message);
            }
        }
        return messages;
    }

    public void markRead(List<String> idList) throws EzvizMessageException {
        // A false return raises code 4 of EzvizMessageError.
        if (!markRemoteRead(idList)) {
            ErrorPair errorPair = EzvizMessageError.getInstance().newErrorPair(4);
            throw new EzvizMessageException(errorPair);
        }
    }

    public int getCount() throws EzvizMessageException {
        // The hook's value is returned as is; no value, zero included, raises an error here.
        int result = getRemoteCount();
        return result;
    }

    public void deleteMessages(List<String> idList) throws EzvizMessageException {
        // Same pattern as markRead, but a false return raises code 5.
        if (!deleteRemote(idList)) {
            ErrorPair errorPair = EzvizMessageError.getInstance().newErrorPair(5);
            throw new EzvizMessageException(errorPair);
        }
    }

    /**
     * 获取消息
     */
    protected abstract M toMessage(T ezvizMessage);

    /**
     * 查询消息
     */
    protected abstract List<T> searchRemote(String queryEndId, int count,
                                            int pageSize, Calendar start, Calendar end) throws EzvizMessageException;

    /**
     * 标记已读消息
     */
    protected abstract boolean markRemoteRead(List<String> idList) throws EzvizMessageException;

    /**
     * 获取消息数量
     */
    protected abstract int getRemoteCount() throws EzvizMessageException;

    /**
     * 删除消息
     */
    protected abstract boolean deleteRemote(List<String> idList) throws EzvizMessageException;
}
