package hik.pm.service.coredata.switches.ac

// AP型号对应的设备类型
val ApDeviceTypeMap: Map<String, Int> = mapOf("3WAF03" to 1, "3WAF12" to 1,
        "3WA12" to 1, "3WA13" to 1, "3WA17" to 1,
        "3WAX30" to 1, "3WA12W" to 1, "3WAF03T" to 2,
        "3WAF12T" to 2, "3WA12T" to 2)
