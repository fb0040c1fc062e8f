/*
 * Groups four empty inner classes named for fire-detection data; none has members.
 */
package hik.pm.service.player.param.p;

public class FireDetect {
    public class FireDetectAlamPack {

    }

    public class FireAlarmRegion {

    }

    public class FireRegion {

    }

    public class FirePoint {

    }
}
