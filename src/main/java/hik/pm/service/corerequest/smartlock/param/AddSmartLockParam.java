/*
 * Holds one smart lock's fields and renders them as AddSmartLock XML request bodies. Each render
 * method writes a different subset of elements under the same root: toXml writes all seven, the
 * delete body adds pairOperation, the modify body adds the name, and the set body adds
 * defenceCtrl. Every string value passes through escapeXml. lockID is written as a plain int, so
 * it is 0 if it was never set.
 */
package hik.pm.service.corerequest.smartlock.param;

import android.text.TextUtils;

public class AddSmartLockParam {

    /*对应生成的 xml*/
    private int mLockID;
    private String mLockSerialNo;
    private String mRoomNumber;
    private String mLockCode;
    private String mPairOperation;
    private String mDefenceCtrl;
    private String mLockName;

    public int getLockID() {
        return mLockID;
    }

    public void setLockID(int lockID) {
        this.mLockID = lockID;
    }

    public String getLockSerialNo() {
        return mLockSerialNo;
    }

    public void setLockSerialNo(String lockSerialNo) {
        this.mLockSerialNo = lockSerialNo;
    }

    public String getRoomNumber() {
        return mRoomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.mRoomNumber = roomNumber;
    }

    public String getLockCode() {
        return mLockCode;
    }

    public void setLockCode(String lockCode) {
        this.mLockCode = lockCode;
    }

    public String getPairOperation() {
        return mPairOperation;
    }

    public void setPairOperation(String pairOperation) {
        this.mPairOperation = pairOperation;
    }

    public String getDefenceCtrl() {
        return mDefenceCtrl;
    }

    public void setDefenceCtrl(String defenceCtrl) {
        this.mDefenceCtrl = defenceCtrl;
    }

    public String getLockName() {
        return mLockName;
    }

    public void setLockName(String lockName) {
        this.mLockName = lockName;
    }

    /**
     * Emits every element whether or not its field was set. escapeXml passes null straight through
     * and string concatenation then prints it, so an unset string field appears as the literal
     * text null.
     */
    public String toXml() {
        return "<AddSmartLock " + "version=\"2.0\" " + "xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n"
                + "<lockID>" + mLockID + "</lockID>\n" + "<lockSerialNo>" + escapeXml(mLockSerialNo) + "</lockSerialNo>\n"
                + "<roomNumber>" + escapeXml(mRoomNumber) + "</roomNumber>\n" + "<lockCode>" + escapeXml(mLockCode) + "</lockCode>\n"
                + "<pairOperation>" + escapeXml(mPairOperation) + "</pairOperation>\n" + "<defenceCtrl>" + escapeXml(mDefenceCtrl)
                + "</defenceCtrl>\n" + "<lockName>" + escapeXml(mLockName) + "</lockName>\n</AddSmartLock>\n";
    }

    /**
     * Keeps the AddSmartLock root element but writes only lockID, lockSerialNo, pairOperation and
     * lockName. Room number, lock code and defenceCtrl are left out.
     */
    public String toDeleteXml() {
        return "<AddSmartLock " + "version=\"2.0\" " + "xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n"
                + "<lockID>" + mLockID + "</lockID>\n" + "<lockSerialNo>" + escapeXml(mLockSerialNo) + "</lockSerialNo>\n"
                + "<pairOperation>" + escapeXml(mPairOperation) + "</pairOperation>\n" + "<lockName>" + escapeXml(mLockName)
                + "</lockName>\n</AddSmartLock>\n";
    }

    /**
     * Writes only the identifying lockID and lockSerialNo plus lockName, so a rename body carries
     * no pairing or defence fields.
     */
    public String toMofifyXml() {
        return "<AddSmartLock " + "version=\"2.0\" " + "xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n"
                + "<lockID>" + mLockID + "</lockID>\n" + "<lockSerialNo>" + escapeXml(mLockSerialNo) + "</lockSerialNo>\n"
                + "<lockName>" + escapeXml(mLockName) + "</lockName>\n</AddSmartLock>\n";
    }

    /**
     * Writes only lockID, lockSerialNo and defenceCtrl, so the same object can be reused for a
     * defence-setting request without touching the name.
     */
    public String toSetXml() {
        return "<AddSmartLock " + "version=\"2.0\" " + "xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n"
                + "<lockID>" + mLockID + "</lockID>\n" + "<lockSerialNo>" + escapeXml(mLockSerialNo) + "</lockSerialNo>\n"
                + "<defenceCtrl>" + escapeXml(mDefenceCtrl) + "</defenceCtrl>\n</AddSmartLock>\n";
    }

    /**
     * htmlEncode replaces markup characters with entities, so a name such as A<B&C is written as
     * A&lt;B&amp;C. Null is returned unchanged rather than encoded.
     */
    private static String escapeXml(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }
}
