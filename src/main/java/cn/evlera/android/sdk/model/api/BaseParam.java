package cn.evlera.android.sdk.model.api;

import android.net.Uri;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 请求参数基类：参数对象自身非 null 的字段（static、transient 除外）即为查询参数
 */
public class BaseParam {

	/** 在 url 后拼接查询串，值经 URL 编码；{@link ApiParamBuilder} 类型的值取其 buildValue() */
	public String getUrlParam(String url) {
		StringBuilder sb = new StringBuilder(url);
		char separator = '?';
		for (Class<?> c = getClass(); c != BaseParam.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())) {
					continue;
				}
				field.setAccessible(true);
				Object value;
				try {
					value = field.get(this);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
				if (value instanceof ApiParamBuilder) {
					value = ((ApiParamBuilder) value).buildValue();
				}
				if (value != null) {
					sb.append(separator).append(Uri.encode(field.getName())).append('=').append(Uri.encode(value.toString()));
					separator = '&';
				}
			}
		}
		return sb.toString();
	}
}
