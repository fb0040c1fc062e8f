package hik.pm.service.coredata.frontback.entity

//定义录制模式
enum class RecordMode {
    ALL_DAY, //全天录像
    EVENT, //事件录像
    TIMING, //定时录像
    OTHER //无
}
