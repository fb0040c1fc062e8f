package hik.pm.service.cr.visualintercom.request.scene;

/**
 * 功能描述：场景管理接口定义
 *
 */

public interface IManagerSceneRequest {
}
