/*
 * Presenter for one alarm host list item whose fields the item callbacks read.
 */
package hik.pm.business.alarmhost.presenter.alarmhost;

import hik.pm.business.alarmhost.common.BaseCallBack;

import java.util.List;

/**
 * 报警主机条目Presenter
 */
public class AlarmHostItemPresenter implements IAlarmHostItemContract.IAlarmHostItemPresenter
{
    IAlarmHostItemContract.IAlarmHostItemView view;

    /**
     * Pending callbacks, which the operation callback clears on success and on error.
     */
    List<BaseCallBack>                        callbacks;
}
