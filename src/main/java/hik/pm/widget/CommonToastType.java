package hik.pm.widget;

/**
 * 自定义Toast显示的类型
 */
public enum CommonToastType {
    /**
     * 成功,错误,提示,警告 四种提示
     */
    SUCCESS,
    /**
     * Declaration order fixes ordinal(); inserting a constant shifts those after it.
     */
    ERROR,
    TIP,
    WARN
}
