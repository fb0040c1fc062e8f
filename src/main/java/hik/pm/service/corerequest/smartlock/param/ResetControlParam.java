/*
 * Wraps a lock id in a ResetControl XML body; the id is the only content, written as 0 if never
 * set.
 */
package hik.pm.service.corerequest.smartlock.param;

public class ResetControlParam {

    /*对应生成的 xml*/
    private int mLockID;

    public int getLockID() {
        return mLockID;
    }

    public void setLockID(int lockID) {
        this.mLockID = lockID;
    }

    public String toXml() {
          return  "<ResetControl " +
                  "version=\"2.0\" " +
                  "xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n" +
                  "<lockID>" +
                  mLockID +
                  "</lockID>\n" +
                  "</ResetControl>\n";
    }
}
