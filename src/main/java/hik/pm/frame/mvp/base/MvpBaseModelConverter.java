package hik.pm.frame.mvp.base;

/**
 * 转换器
 *
 * @param <Model>     数据Model
 * @param <ViewModel> 给View的Model
 */
public abstract class MvpBaseModelConverter<Model, ViewModel> {
}
