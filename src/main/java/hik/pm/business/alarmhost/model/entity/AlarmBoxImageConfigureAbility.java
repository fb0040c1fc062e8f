package hik.pm.business.alarmhost.model.entity;

/**
 * 图片对讲 设备能力
 */

public class AlarmBoxImageConfigureAbility {
}
