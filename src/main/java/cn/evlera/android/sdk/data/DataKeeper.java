package cn.evlera.android.sdk.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 以序列化对象保存在 SharedPreferences 中的存储
 */
public class DataKeeper {

	private SharedPreferences	sp;

	public DataKeeper(Context context, String name) {
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** 读取保存的对象，没有或无法读取时返回 null */
	public Object get(String key) {
		String value = sp.getString(key, null);
		if (value == null) {
			return null;
		}
		try {
			return new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT))).readObject();
		} catch (Exception e) {
			return null;
		}
	}

	public void put(String key, Object value) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(value);
			out.close();
			sp.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
		} catch (Exception e) {
			throw new IllegalArgumentException("无法保存 " + key, e);
		}
	}
}
