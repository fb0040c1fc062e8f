package hik.pm.service.corebusiness.base;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public abstract class SCBBaseBusiness {
    public boolean isAvailable() {
        return true;
    }

    /**
     * 先执行 prerequisite()，其结果发出后再切换到 source
     */
    public <T> Observable chainAfter(final Observable<T> source) {
        // Each item prerequisite() emits subscribes source once more; an empty or failing
        // prerequisite means source never runs.
        return prerequisite().flatMap(new Function<Object,
                ObservableSource<T>>() {
            @Override
            public ObservableSource<T> apply(Object o) throws Exception {
                return source;
            }
        });
    }

    /**
     * Must emit at least one item, or chainAfter() never reaches its source.
     */
    public abstract Observable<?> prerequisite();

}
