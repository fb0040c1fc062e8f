/*
 * Declares the gas detector operations for one device as Observables, which GasDetectorRequest
 * implements using its own command enum for control.
 */
package hik.pm.service.corerequest.gasdetector

import hik.pm.service.coredata.gasdetector.entity.GasDetector
import io.reactivex.Observable

interface IGasDetectorRequest {
    /**
     * 获取燃气探测器状态
     */
    fun getDetectorStatus(): Observable<GasDetector>

    /**
     * 控制可燃气体探测器
     */
    fun controlDetector(cmd: GasDetectorRequest.CMD_CONTROL): Observable<Boolean>

    /**
     * 燃气探测器是否支持关风机
     */
    fun isSupportCloseFan(): Observable<Boolean>

    /**
     * 设备重启
     */
    fun rebootDevice(): Observable<Boolean>

}
