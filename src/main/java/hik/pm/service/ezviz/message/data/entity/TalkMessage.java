/*
 * Message entity typed TALK that adds one int talk type, default 0; its subtype stays UNKNOWN.
 */
package hik.pm.service.ezviz.message.data.entity;

import hik.pm.service.ezviz.message.common.constant.MessageType;

public class TalkMessage extends BaseMessage {

    private int mTalkType;  //会话消息类型

    public TalkMessage() {
        mMessageType = MessageType.TALK;
    }

    public int getTalkType() {
        return mTalkType;
    }

    public void setTalkType(int talkType) {
        this.mTalkType = talkType;
    }

}
