/*
 * Maps each deployment environment to its API host; Daily uses a separate plain-HTTP host, while
 * PreDeploy and Product return the same HTTPS host.
 */
package cn.evlera.android.sdk.config;

/**
 * 环境变量类型
 */
public enum Environment {

	Daily {
		@Override
		public String getHostUrl() {
			return "http://open-test.api.example";
		}
	},
	PreDeploy {
		@Override
		public String getHostUrl() {
			return "https://open.api.example";
		}
	},
	Product {
		@Override
		public String getHostUrl() {
			return "https://open.api.example";
		}
	};
	
	public abstract String getHostUrl();
}
