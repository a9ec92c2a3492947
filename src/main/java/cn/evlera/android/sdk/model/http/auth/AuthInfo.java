package cn.evlera.android.sdk.model.http.auth;

import org.json.JSONObject;

import cn.evlera.android.sdk.model.BaseModel;

/**
 * 授权信息
 */
public class AuthInfo extends BaseModel {

	public String	accessToken;
	public String	uid;

	/**
	 * @param json token 接口返回的 JSON；null 或无法解析时得到空的授权信息
	 */
	public AuthInfo(String json) {
		try {
			JSONObject object = new JSONObject(json);
			accessToken = object.optString("access_token", null);
			uid = object.optString("uid", null);
		} catch (Exception e) {
			// 空的授权信息
		}
	}

	@Override
	public String toString() {
		return "AuthInfo{" + "accessToken='" + accessToken + '\'' + ", uid='" + uid + '\'' + '}';
	}
}
