/*
 * Groups empty nested classes named after thermal and analysis structures; none holds fields or
 * methods, so they carry no data. Being non-static inner classes, each can only be created through
 * an enclosing IVS instance.
 */
package hik.pm.service.player.param.p;

public class IVS {
    public class IFR_RAW_PACK_HEADER {

    }

    public class IFR_OUTCOME_LIST {

    }

    public class IFR_OUTCOME_INFO {

    }

    public class IFR_ALARM_INFO {

    }

    public class IFR_UPLOAD_INFO {

    }

    public class IFR_DIFF_ALARM_INFO {

    }

    public class IFR_LINE_NORM_INFO {

    }

    //多边形点集结构体
    public class IFR_POLYGON {

    }

    //多边形点结构体
    public class IFR_POINT {

    }

    //温度统计区域区域数量
    public class IFR_TM_REGION_NUM {

    }

    public class PTZ_INFO_PARAM {

    }

    //报警等级
    public class IFR_ALARM_LEVEL {

    }

    //报警方式
    public class IFR_ALARM_MODE {

    }

    //规则类型
    public class IFR_REGION_TYPE {

    }

    //温度单位
    public class IFR_TEMP_UNIT {

    }
}
