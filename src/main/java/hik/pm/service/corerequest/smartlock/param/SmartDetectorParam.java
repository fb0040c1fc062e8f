/*
 * Holds one detector's settings and turns them into XML request bodies. toXml and toModifyXml
 * build the same AddDetector document from the serial number, the name and the pair operation.
 * toRelateXml wraps a caller-prepared fragment held in paramXml inside a
 * RelateDetectorCfg/DetectorList envelope. Only the name passes through escapeXml; every other
 * value is concatenated verbatim.
 */
package hik.pm.service.corerequest.smartlock.param;

import android.text.TextUtils;

public class SmartDetectorParam {

    private int mDetectorID;
    private String mDetectorSerialNo;
    private String mPairOperation;
    private String mDefenceCtrl;
    private String mDetectorName;

    public int getDetectorID() {
        return mDetectorID;
    }

    public void setDetectorID(int mDetectorID) {
        this.mDetectorID = mDetectorID;
    }

    public String getDetectorSerialNo() {
        return mDetectorSerialNo;
    }

    public void setDetectorSerialNo(String mDetectorSerialNo) {
        this.mDetectorSerialNo = mDetectorSerialNo;
    }

    public String getPairOperation() {
        return mPairOperation;
    }

    public void setPairOperation(String mPairOperation) {
        this.mPairOperation = mPairOperation;
    }

    public String getDefenceCtrl() {
        return mDefenceCtrl;
    }

    public void setDefenceCtrl(String mDefenceCtrl) {
        this.mDefenceCtrl = mDefenceCtrl;
    }

    public String getDetectorName() {
        return mDetectorName;
    }

    public void setDetectorName(String mDetectorName) {
        this.mDetectorName = mDetectorName;
    }

    public String getParamXml() {
        return paramXml;
    }

    public void setParamXml(String paramXml) {
        this.paramXml = paramXml;
    }

    /**
     * A raw XML fragment that toRelateXml inserts unchanged between the DetectorList tags. Nothing
     * here escapes or checks it, so it must already hold well-formed detector entries.
     */
    private String paramXml;

    public String toXml() {
        // Only the name is escaped, so a name such as "A&B" is sent as "A&amp;B". The serial
        // number and the pair operation go in as given.
        return "<AddDetector version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n" +
                "<detectorSerialNo>" + mDetectorSerialNo + "</detectorSerialNo>\n" +
                "<detectorName>" + escapeXml(mDetectorName) + "</detectorName>\n" +
                "<pairOperation>" + mPairOperation + "</pairOperation>\n" +
                "</AddDetector>\n";
    }

    public String toRelateXml() {
        return "<RelateDetectorCfg version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n" +
                "<DetectorList size=\"16\">\n" +
                paramXml +
                "</DetectorList>\n" +
                "</RelateDetectorCfg>\n";
    }

    public String toModifyXml() {
        // This produces exactly the same text as toXml, with the same AddDetector root and the
        // same three fields.
        return "<AddDetector version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n" +
                "<detectorSerialNo>" + mDetectorSerialNo + "</detectorSerialNo>\n" +
                "<detectorName>" + escapeXml(mDetectorName) + "</detectorName>\n" +
                "<pairOperation>" + mPairOperation + "</pairOperation>\n" +
                "</AddDetector>\n";
    }

    /**
     * 转义文本中的XML特殊字符，null原样返回
     */
    private static String escapeXml(String value) {
        // TextUtils.htmlEncode replaces &, <, >, the double quote and the apostrophe with
        // entities. A null name reaches the builders as null and is concatenated as the text
        // "null".
        return value == null ? null : TextUtils.htmlEncode(value);
    }

}
