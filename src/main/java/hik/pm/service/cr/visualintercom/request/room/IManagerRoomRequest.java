package hik.pm.service.cr.visualintercom.request.room;

/**
 * 功能描述：房间管理接口定义
 *
 */

public interface IManagerRoomRequest {
}
