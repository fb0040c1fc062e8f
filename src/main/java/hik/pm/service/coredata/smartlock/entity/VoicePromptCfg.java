package hik.pm.service.coredata.smartlock.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonRootName;

/**
 * Jackson-bound set of four voice prompt switches, each a boolean that defaults to false. The root
 * name VoicePromptCfg applies when the mapper wraps root values. Unknown JSON properties are
 * skipped instead of failing deserialization.
 */
@JsonRootName("VoicePromptCfg")
@JsonIgnoreProperties(ignoreUnknown = true)
public class VoicePromptCfg {
    /**
     * 欢迎设置
     */
    private boolean greetings;
    /**
     * 后锁设置
     */
    private boolean backLock;
    /**
     * 解锁成功设置
     */
    private boolean unlocked;
    /**
     * 锁门
     */
    private boolean lock;

    /**
     * Jackson pairs the is and set methods by name, so isGreetings and setGreetings map the
     * greetings property.
     */
    public boolean isGreetings() {
        return greetings;
    }

    public void setGreetings(boolean greetings) {
        this.greetings = greetings;
    }

    public boolean isBackLock() {
        return backLock;
    }

    public void setBackLock(boolean backLock) {
        this.backLock = backLock;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }
}
