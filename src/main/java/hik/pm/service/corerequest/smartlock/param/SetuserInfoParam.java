/*
 * Builds user-related XML bodies for a lock: a paged user search, a body that deletes one
 * verification mode, a name and remark change, and a full user delete. The search ID is static and
 * shared by all instances, and it is regenerated whenever it has been set empty. The lock serial
 * and id held here are not written into any body.
 */
package hik.pm.service.corerequest.smartlock.param;

import android.text.TextUtils;

import hik.pm.service.coredata.smartlock.util.SearchIdGenerator;

public class SetuserInfoParam {

	private int deleteVerifyMode;

	private static final String TAG = "SetuserInfoParam";
	private static final int DEFAULT_RESULT_SIZE = 20;
	/**
	 * Created once when the class loads. Because it is static, setSearchID and the regeneration in
	 * getUserInfoSearchXml affect every instance.
	 */
	private static String mSearchID = SearchIdGenerator.createSearchId(TAG);

	private int mSearchPosition =0;

	public void setSearchPosition(int position) {
		this.mSearchPosition=position;
	}

	public int getSearchPosition() {
		return this.mSearchPosition;
	}

	private int userId;
	private String userName;
	private String userRemark;

	private String smartLockSerial;
	private int mLockID;

	public int getSmartLockID() {
		return mLockID;
	}

	public void setSmartLockID(int lockID) {
		this.mLockID = lockID;
	}

	public String getSmartLockSerial() {
		return smartLockSerial;
	}

	public void setSmartLockSerial(String smartLockSerial) {
		this.smartLockSerial = smartLockSerial;
	}

	public static void setSearchID(String searchID) {
		mSearchID = searchID;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserRemark() {
		return userRemark;
	}

	public void setUserRemark(String userRemark) {
		this.userRemark = userRemark;
	}

	public int getDeleteVerifyMode() {
		return deleteVerifyMode;
	}

	public void setDeleteVerifyMode(int deleteVerifyMode) {
		this.deleteVerifyMode = deleteVerifyMode;
	}

	public String getUserInfoSearchXml() {
		if (TextUtils.isEmpty(mSearchID)) {
			// getSimpleName yields this class's own name, which matches TAG here, though a
			// subclass would get its own name instead.
			mSearchID = SearchIdGenerator.createSearchId(getClass()
					.getSimpleName());
		}

		return "<UserInfoCondition " + "version=\"2.0\" "
				+ "xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n"
				+ "<searchID>" + mSearchID + "</searchID>\n"
				+ "<searchResultPosition>" + mSearchPosition
				+ "</searchResultPosition>\n" + "<maxResults>"
				+ DEFAULT_RESULT_SIZE + "</maxResults>\n"
				+ "</UserInfoCondition>\n";
	}

	/**
	 * <DelUserInfo version="2.0"
	 * xmlns="http://www.isapi.org/ver20/XMLSchema"> <delUser>false</delUser>
	 * <verifyMode>password</verifyMode> </DelUserInfo>
	 */
	public String getDeleteVerifyModeXml() {
		String modeStr = "";
		// 2-指纹, 1-卡, 3-密码
		if (deleteVerifyMode == 2) {
			modeStr = "fingerprint";
		} else if (deleteVerifyMode == 1) {
			modeStr = "card";
		} else if (deleteVerifyMode == 3) {
			modeStr = "password";
		}
		// Any mode outside 1–3 returns an empty string instead of XML, so callers must check for
		// it before sending.
		if (TextUtils.isEmpty(modeStr)) {
			return "";
		}

		// delUser is written as false together with a verifyMode. getDeleteUserXml is the variant
		// that sends true with no mode.
		return "<DelUserInfo version=\"2.0\" "
				+ "xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n"
				+ "<delUser>" + false + "</delUser>\n" + "<verifyMode>"
				+ modeStr + "</verifyMode>\n" + "</DelUserInfo>\n";
	}

	public String getModifyRemarkXml() {
		// The size attribute is fixed at 16 even though exactly one Action is written. userId is a
		// raw int, and a null name or remark is written as null.
		return "<UserInfo " + "version=\"2.0\" "
				+ "xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n"
				+ "<UserList " + "size=\"16\">\n" + "<Action>\n" + "<userId>"
				+ userId + "</userId>\n" + "<userName>" + escapeXml(userName)
				+ "</userName>\n" + "<userRemark>" + escapeXml(userRemark)
				+ "</userRemark>\n" + "</Action>\n" + "</UserList>\n"
				+ "</UserInfo>\n";
	}

	/**
	 * Passes null through unchanged rather than encoding it.
	 */
	private static String escapeXml(String value) {
		return value == null ? null : TextUtils.htmlEncode(value);
	}

	public String getDeleteUserXml() {
		// Carries only delUser set to true, with no user id, verify mode or lock identity.
		return "<DelUserInfo " + "version=\"2.0\" "
				+ "xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\n"
				+ "<delUser>" + true + "</delUser>\n" + "</DelUserInfo>\n";
	}

}
