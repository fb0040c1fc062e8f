/*
 * Two capability flags, for temporary password and user info, both false until set. The getters
 * are named getIs... while the setters drop the Is, so the pairs are
 * setSupportTemporaryPassword/getIsSupportTemporaryPassword and
 * setSupportUserInfo/getIsSupportUserInfo.
 */
package hik.pm.service.coredata.smartlock.entity;

public class SingleSmartLockCap {
  /** 支持新增临时密码:true-支持,false-不支持 */
  private boolean isSupportTemporaryPassword;

  /** 是否支持用户信息:true-支持,false-不支持 */
  private boolean isSupportUserInfo;

  public boolean getIsSupportTemporaryPassword() {
    return isSupportTemporaryPassword;
  }

  public void setSupportTemporaryPassword(boolean supportTemporaryPassword) {
    isSupportTemporaryPassword = supportTemporaryPassword;
  }

  public boolean getIsSupportUserInfo() {
    return isSupportUserInfo;
  }

  public void setSupportUserInfo(boolean supportUserInfo) {
    isSupportUserInfo = supportUserInfo;
  }
}
