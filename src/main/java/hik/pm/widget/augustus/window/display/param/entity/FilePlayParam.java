package hik.pm.widget.augustus.window.display.param.entity;

/**
 * Class extends {@link BaseParam} to param for file
 */
public class FilePlayParam extends BaseParam {
    private long duration;

    /**
     * Accepts only a file param. duration starts at 0 and has no setter here.
     */
    public FilePlayParam(AugustusPlayView playView, AugustusFileParam param) {
        super(playView, param);
    }

    public long getDuration() {
        return duration;
    }
}
