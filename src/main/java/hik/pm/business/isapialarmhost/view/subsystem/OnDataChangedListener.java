package hik.pm.business.isapialarmhost.view.subsystem;

/**
 * 子系统列表里item数据源的改变
 */
public interface OnDataChangedListener {
}
