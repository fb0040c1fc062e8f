package hik.pm.service.adddevice.presentation.room;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 列表单项数据管理
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class MoreRoomViewModel {
}
