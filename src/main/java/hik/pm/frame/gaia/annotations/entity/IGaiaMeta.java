package hik.pm.frame.gaia.annotations.entity;

/**
 * 注解的实体类
 *
 */
public interface IGaiaMeta {
}
