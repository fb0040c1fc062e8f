package hik.pm.business.alarmhost.model.entity;

/**
 * Has no fields or methods, so it carries no data.
 */
public class RepeaterParam {
}
