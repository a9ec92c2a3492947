package cn.evlera.android.sdk.model.api;

import cn.evlera.android.sdk.BongManager;

/**
 * 接口请求参数，带有当前用户的 access_token
 */
public class ApiBaseParam extends BaseParam {

	public String				access_token	= BongManager.getAccessToken();

	private transient String	url;
	private transient String	pathSuffix		= "";

	public ApiBaseParam() {
	}

	public ApiBaseParam(String url) {
		this.url = url;
	}

	/** 接在接口地址之后的路径，例如 "/" + uid */
	public void setPathSuffix(String pathSuffix) {
		this.pathSuffix = pathSuffix;
	}

	public String getUrlParam() {
		return getUrlParam(url);
	}

	@Override
	public String getUrlParam(String url) {
		return super.getUrlParam(url + pathSuffix);
	}
}
