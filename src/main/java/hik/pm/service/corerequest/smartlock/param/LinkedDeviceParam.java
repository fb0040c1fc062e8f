/*
 * Builds the AddMonitorDevice XML that links a monitoring device to a lock or removes that link.
 * An operation type of 1 produces an add body and any other value produces a remove body. An add
 * body for platform 1 carries the full LAN connection details, while any other platform sends only
 * the serial number. The lock serial and id held here appear in none of the bodies, so the caller
 * has to supply them separately.
 */
package hik.pm.service.corerequest.smartlock.param;

import android.text.TextUtils;

import hik.pm.service.coredata.smartlock.entity.MonitorDeviceInfo;

public class LinkedDeviceParam {

	private String mLockSerial = "";
	private int mLockID = 0;
	private int mOperationType = 0;// 操作类型(添加/删除)
	private MonitorDeviceInfo mMonitorDeviceInfo;

	public String getLockSerial() {
		return mLockSerial;
	}

	public void setLockSerial(String lockSerial) {
		this.mLockSerial = lockSerial;
	}

	public int getLockID() {
		return mLockID;
	}

	public void setLockID(int lockID) {
		this.mLockID = lockID;
	}

	public MonitorDeviceInfo getMonitorDeviceInfo() {
		return mMonitorDeviceInfo;
	}

	public void setMonitorDeviceInfo(
			MonitorDeviceInfo monitorDeviceInfo) {
		this.mMonitorDeviceInfo = monitorDeviceInfo;
	}

	public int getOperationType() {
		return mOperationType;
	}

	public void setOperationType(int operationType) {
		this.mOperationType = operationType;
	}

	/**
	 * The add branches read mMonitorDeviceInfo without a null check, so setMonitorDeviceInfo must
	 * be called first whenever the operation type is 1.
	 */
	public String getConfigLinkedDeviceInfoXml() {
		if (mOperationType == 1) {// 添加监控点
			if (mMonitorDeviceInfo.getDevicePlatform() == 1) {// 1-局域网设备
				return "<AddMonitorDevice "
						+ "version=\"2.0\" "
						+ "xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n"
						+ "<operation>"
						+ "add"
						+ "</operation>\n"
						+ "<devicePlatform>"
						+ "1"
						+ "</devicePlatform>\n"
						+ "<ip>"
						+ escapeXml(String.valueOf(mMonitorDeviceInfo.getDeviceIP()))
						+ "</ip>\n"
						+ "<port>"
						+ mMonitorDeviceInfo.getDevicePort()
						+ "</port>\n"
						+ "<name>"
						+ escapeXml(String.valueOf(mMonitorDeviceInfo.getUserName()))
						+ "</name>\n"
						+ "<password>"
						+ escapeXml(String.valueOf(mMonitorDeviceInfo.getPassword()))
						+ "</password>\n"
						+ "<serialNo>"
						+ escapeXml(String.valueOf(mMonitorDeviceInfo.getDeviceSerial()))
						+ "</serialNo>\n"
						+ "</AddMonitorDevice>\n";
			} else {// 2-云设备
				// Any platform value other than 1, not only 2, takes this branch, and the body
				// always declares devicePlatform as 2.
				return "<AddMonitorDevice "
						+ "version=\"2.0\" "
						+ "xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n"
						+ "<operation>"
						+ "add"
						+ "</operation>\n"
						+ "<devicePlatform>"
						+ "2"
						+ "</devicePlatform>\n"
						+ "<serialNo>"
						+ escapeXml(String.valueOf(mMonitorDeviceInfo.getDeviceSerial()))
						+ "</serialNo>\n"
						+ "</AddMonitorDevice>\n";
			}
		} else {// 删除监控点
			// The remove body names no device; it contains only the operation element.
			return "<AddMonitorDevice "
					+ "version=\"2.0\" "
					+ "xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n"
					+ "<operation>" + "remove" + "</operation>\n"
					+ "</AddMonitorDevice>\n";
		}
	}

	/**
	 * htmlEncode encodes markup characters such as & and <. Every call site wraps its argument in
	 * String.valueOf, so null never reaches this method.
	 */
	private static String escapeXml(String value) {
		return TextUtils.htmlEncode(value);
	}
}
