package hik.pm.service.corerequest.universal.storage;

import hik.pm.service.coredata.universal.Storage;

import io.reactivex.Observable;

/**
 * 存储相关接口
 * */
public interface IStorageRequest {

    /**
     * 获取硬盘列表
     * @return Observable<Storage>
     */
    Observable<Storage> getStorage(int format);

    /**
     * 格式化硬盘
     * @return Observable<Boolean>
     */
    Observable<Boolean> formatStorage2(int format);

    /**
     * 获取格式化状态
     * @return Observable<FormatQueryResult>
     */
    Observable<FormatQueryResult> getFormatStatus(int diskID);
}
