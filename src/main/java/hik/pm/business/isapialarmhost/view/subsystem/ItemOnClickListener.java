package hik.pm.business.isapialarmhost.view.subsystem;

/**
 * 防区列表每一项的点击事件接口
 */
public interface ItemOnClickListener {
}
