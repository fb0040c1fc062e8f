package hik.pm.service.coredata.switches.ac

//AC弹窗界面的设备信息
data class ACImageInfo constructor(
        //AC设备的 上行链路进度的框
        val upImage: Int,
        //AC设备的 下行链路进度的框
        val downImage: Int
)
