package hik.pm.frame.mvp.base;

import java.util.List;

/**
 * 转化器
 *
 * @param <DataObject>   三方已经序列化的结果数据
 * @param <DomainObject> 业务对象
 */
public abstract class MvpBaseDataConverter<DataObject, DomainObject> {
    public abstract DomainObject convert(DataObject value);

    public abstract List<DomainObject> convertAll(List<DataObject> values);
}
