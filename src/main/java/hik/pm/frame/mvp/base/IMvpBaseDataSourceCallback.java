package hik.pm.frame.mvp.base;

/**
 * 数据源回调
 *
 * @param <Result> 结果
 * @param <Error>  错误
 */
public interface IMvpBaseDataSourceCallback<Result, Error> {
    /**
     * 成功所作的工作
     *
     * @param result 结果
     */
    void onSuccess(Result result);

    /**
     * 失败所作的工作
     *
     * @param error 错误
     */
    void onFailure(Error error);
}
