package hik.pm.business.videocall.api;

public interface IVideoCallApi {
    /**
     * 转发萤石设备相关消息
     *
     * @param message 转发消息
     */
    void receiveEzvizTransferMessage(String message);

    /**
     * 转发萤石设备相关消息
     *
     * @param message 消息内容
     * @param source  消息来源
     */
    void receiveEzvizTransferMessage(String message, int source);


    void receiveTransferMessageNew(int messageType, String message);
}
