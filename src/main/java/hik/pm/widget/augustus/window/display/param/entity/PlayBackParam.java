package hik.pm.widget.augustus.window.display.param.entity;

import androidx.annotation.NonNull;

import hik.pm.widget.augustus.window.display.param.SearchFileParam;

import java.util.Calendar;

/**
 * Class extends {@link BaseParam} to param for play back
 */
public class PlayBackParam extends BaseParam {
    private final SearchFileParam searchFileParam;
    private Calendar playbackTime;
    /** A play position set (a pick) that no stream has started from yet: the playing stream's times leave it. */
    private volatile boolean positionWaits;

    /**
     * The search range is built from the given start and end times.
     */
    public PlayBackParam(AugustusPlayView playView, AugustusLocalParam param, Calendar startTime, Calendar endTime) {
        super(playView, param);
        searchFileParam = new SearchFileParam(startTime, endTime);
    }

    public PlayBackParam(AugustusPlayView playView, AugustusEZVIZParam param, Calendar startTime, Calendar endTime) {
        super(playView, param);
        searchFileParam = new SearchFileParam(startTime, endTime);
    }

    @Override
    public <PARAM extends BaseParam> void copyFrom(@NonNull PARAM param) {
        super.copyFrom(param);
        // The search range is copied only from another PlayBackParam; other kinds leave it
        // unchanged. The copy holds the same lock as setSearchTime.
        if (param instanceof PlayBackParam) {
            synchronized (searchFileParam) {
                this.searchFileParam.copyFrom(((PlayBackParam) param).getSearchFileParam());
            }
        }
    }

    /**
     * update time for search param
     * @param time  search time
     */
    public void setSearchTime(Calendar time) {
        // The play position: the range stays.
        synchronized (searchFileParam) {
            searchFileParam.setSearchTime(time);
            positionWaits = true;
        }
    }

    /** The time the playing stream shows becomes the play position, unless one set since it started waits for its restart. */
    public void setShownTime(Calendar time) {
        synchronized (searchFileParam) {
            if (!positionWaits) {
                searchFileParam.setSearchTime(time);
            }
        }
    }

    /** A stream starts from the play position: the times it shows are kept from now on. */
    public void streamStarts() {
        positionWaits = false;
    }

    public SearchFileParam getSearchFileParam() {
        // Returns the live object. The lock covers only this read, not the caller's later use.
        synchronized (searchFileParam) {
            return this.searchFileParam;
        }
    }

    /**
     * Not copied by copyFrom and not guarded by the lock.
     */
    public void setPlaybackTime(Calendar time) {
        playbackTime = time;
    }

    public Calendar getPlaybackTime() {
        return playbackTime;
    }
}
