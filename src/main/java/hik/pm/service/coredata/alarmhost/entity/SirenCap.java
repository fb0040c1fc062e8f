/*
 * Capability flag telling whether siren modules can be tied to subsystems. It stays false until
 * setSupportRelateSys is called.
 */
package hik.pm.service.coredata.alarmhost.entity;

/**
 * 声响扩展模块能力集
 */

public class SirenCap {

    /**
     * 是否与子系统联动
     */
    private boolean isSupportRelateSys;

    public boolean isSupportRelateSys() {
        return isSupportRelateSys;
    }

    public void setSupportRelateSys(boolean supportRelateSys) {
        isSupportRelateSys = supportRelateSys;
    }
}
