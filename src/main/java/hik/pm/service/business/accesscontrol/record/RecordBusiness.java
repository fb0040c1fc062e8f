/*
 * Loads event records for one day, page by page, into the shared EventRecordManager cache. Each
 * call builds a search from the day's stored search id and the day's current record count, runs it
 * on the IO scheduler, and appends the results to that day's collection. The same cached
 * collection is emitted each time, so repeated calls grow it and mark it fully loaded once the
 * device reports there are no more records.
 */
package hik.pm.service.business.accesscontrol.record;

import androidx.annotation.NonNull;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.corebusiness.base.error.SentinelsException;
import hik.pm.service.corerequest.base.SCRResponse;
import hik.pm.service.data.accesscontrol.constant.RecordConstant;
import hik.pm.service.data.accesscontrol.entity.device.AccessControlDevice;
import hik.pm.service.data.accesscontrol.store.EventRecordManager;
import hik.pm.service.data.accesscontrol.util.FormatUtil;
import hik.pm.service.request.accesscontrol.common.param.RecordParam;
import hik.pm.service.request.accesscontrol.common.result.EventRecordResult;
import hik.pm.service.request.accesscontrol.record.IRecordRequest;
import hik.pm.service.request.accesscontrol.record.RecordRequest;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

public class RecordBusiness implements IRecordBusiness {

    private IRecordRequest request;

    public RecordBusiness(AccessControlDevice device) {
        request = new RecordRequest(device);
    }

    public Single<EventRecordManager.DailyEventRecordCollection> loadEventRecords(@NonNull final Date date) {
        return Single.create(new SingleOnSubscribe<EventRecordManager.DailyEventRecordCollection>() {
            @Override
            public void subscribe(SingleEmitter<EventRecordManager.DailyEventRecordCollection> emitter) {
                // Day key under which the search id, record count and collection are stored, so
                // every lookup for this date uses the same entry.
                String dayKey = FormatUtil.formatStartOfDay(date);
                // 构建参数
                RecordParam param = new RecordParam();
                param.setRecordType(RecordConstant.RecordType.EVENT_RECORD);
                param.setDate(date);
                // Reuses the day's stored search id so a follow-up page belongs to the same
                // search.
                param.setSearchId(EventRecordManager.getInstance().getSearchId(dayKey));
                param.setCount(30);
                // The offset is the day's cached record count: if getDailyRecordCount returns 30,
                // this request asks for records starting at 30, up to 30 more.
                param.setFrom(EventRecordManager.getInstance().getDailyRecordCount(dayKey));
                // 获取数据
                SCRResponse<EventRecordResult> response = request.searchRecords(param);
                if (response.isSuccess()) {
                    EventRecordResult result = response.getData();
                    // 日期对应的集合
                    EventRecordManager.DailyEventRecordCollection collection =
                            EventRecordManager.getInstance().getDailyRecordCollection(dayKey);
                    // The first successful load for a day creates and registers the collection, so
                    // later pages append to it rather than to a new one.
                    if (collection == null) {
                        collection = new EventRecordManager.DailyEventRecordCollection();
                        EventRecordManager.getInstance().putDailyRecordCollection(dayKey, collection);
                    }
                    // 设置状态
                    collection.setLoadedAll(result.isNoMore());
                    // 添加元素
                    collection.addRecords(result.getRecordList());
                    // 成功
                    emitter.onSuccess(collection);
                } else {
                    // 失败
                    ErrorPair pair = GaiaError.getCurrentError();
                    emitter.onError(new SentinelsException(pair));
                }
            }
        }).subscribeOn(Schedulers.io());
    }
}
