package hik.pm.service.player;

import hik.pm.service.player.param.BasePCParam;
import hik.pm.service.player.param.FilePCParam;
import hik.pm.service.player.param.LiveViewPCParam4500;
import hik.pm.service.player.param.LiveViewPCParamEZVIZ;
import hik.pm.service.player.param.PlayBackPCParam4500;
import hik.pm.service.player.param.PlayBackPCParamEZVIZ;
import hik.pm.service.player.pc.FilePC;
import hik.pm.service.player.pc.IPlayComponent;
import hik.pm.service.player.pc.LiveViewPC4500;
import hik.pm.service.player.pc.LiveViewPCEZVIZ;
import hik.pm.service.player.pc.PlayBackPC4500;
import hik.pm.service.player.pc.PlayBackPCEZVIZ;

/**
 * Makes the play component that plays a parameter: live view or playback over the device SDK
 * (4500) or the EZVIZ cloud, or a local file.
 */
public class PlayComponentFactory {

    /**
     * Returns null for a parameter of no known kind.
     */
    public static IPlayComponent createPlayComponent(BasePCParam param) {
        if (param instanceof LiveViewPCParam4500) {
            return new LiveViewPC4500(param);
        } else if (param instanceof LiveViewPCParamEZVIZ) {
            return new LiveViewPCEZVIZ(param);
        } else if (param instanceof PlayBackPCParam4500) {
            return new PlayBackPC4500(param);
        } else if (param instanceof PlayBackPCParamEZVIZ) {
            return new PlayBackPCEZVIZ(param);
        } else if (param instanceof FilePCParam) {
            return new FilePC(param);
        }
        return null;
    }
}
