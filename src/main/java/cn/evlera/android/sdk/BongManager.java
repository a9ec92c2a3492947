/*
 * Keeps one shared SDK state object and drives every exchange with the user's bound band. It holds
 * the app credentials, the persisted auth, user and touch settings, and the busy flags. initialize
 * must run first, because it sets the application context and the DataKeeper store that later
 * calls read and write. The band's MAC is fetched from the server and stored in the BongUser.
 * bongWrite and bongDataSyncnizedByTime each open a fresh LiteBluetooth connection to that MAC and
 * write one command to the device characteristic. Data sync then collects notification packets
 * until the end marker or a read timeout, and uploadData posts them to the server in batches.
 */
package cn.evlera.android.sdk;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;

import cn.evlera.android.sdk.config.ApiConfig;
import cn.evlera.android.sdk.config.Environment;
import cn.evlera.android.sdk.data.DataKeeper;
import cn.evlera.android.sdk.event.TouchEventListener;
import cn.evlera.android.sdk.model.TouchInfo;
import cn.evlera.android.sdk.model.api.ApiBaseParam;
import cn.evlera.android.sdk.model.ble.ConnectUiListener;
import cn.evlera.android.sdk.model.http.ErrorInfo;
import cn.evlera.android.sdk.model.http.auth.AuthInfo;
import cn.evlera.android.sdk.model.http.auth.AuthUiListener;
import cn.evlera.android.sdk.model.http.data.DataSyncError;
import cn.evlera.android.sdk.model.http.data.DataSyncState;
import cn.evlera.android.sdk.model.http.data.DataSyncUiListener;
import cn.evlera.android.sdk.model.http.mac.MacInfo;
import cn.evlera.android.sdk.model.http.mac.MacUiListener;
import cn.evlera.android.sdk.utils.BongUtils;
import cn.evlera.android.sdk.utils.HexUtil;
import cn.evlera.android.sdk.utils.HttpUtil;
import cn.evlera.android.sdk.utils.Network;

import com.litesuits.android.async.SimpleSafeTask;
import com.litesuits.android.log.Log;
import com.litesuits.bluetooth.LiteBluetooth;
import com.litesuits.bluetooth.conn.BluetoothHelper;
import com.litesuits.bluetooth.conn.ConnectError;
import com.litesuits.bluetooth.conn.ConnectListener;
import com.litesuits.bluetooth.conn.ConnectState;
import com.litesuits.bluetooth.conn.TimeoutCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Static methods act on the single instance ourInstance, and the GATT helpers used below
 * (getCharacteristic, characteristicWrite, closeBluetoothGatt, notification timers) come from
 * BluetoothHelper.
 */
public class BongManager extends BluetoothHelper {
	private static final String TAG = "BongManager";
	/**
	 * Application context set by initialize and cleared by unitialize; LiteBluetooth and the
	 * network check in data sync both read it.
	 */
	private Context context;
	private String appId;
	private String appKey;
	private String appSecret;

	/**
	 * Kept in step with Log.isPrint by setDebuged, so debug-only logging and library logging
	 * switch together.
	 */
	private boolean isDebuged = false;
	private boolean isInitialized = false;
	private Environment environment = Environment.Product;
	private AuthInfo authInfo;
	private TouchInfo touchInfo;
	private BongUser bongUser;
	/**
	 * Null until initialize creates it; every setAndSave* method writes through it, so those
	 * methods depend on initialize having run.
	 */
	private DataKeeper keeper;
	private TouchEventListener touchEventListener;
	/**
	 * Atomic flags read and written from Bluetooth callbacks, background tasks and the UI thread;
	 * isDataSyncing is what rejects a second sync while one is running.
	 */
	private AtomicBoolean isScanning = new AtomicBoolean();
	private AtomicBoolean isDataSyncing = new AtomicBoolean();

	/**
	 * Created eagerly when the class loads; the private constructor leaves this as the only
	 * instance.
	 */
	static BongManager ourInstance = new BongManager();


	/**
	 * 初始化BONG SDK管理器
	 * @param context
	 * @param appId
	 * @param appKey
	 * @param appSecret
	 * @return 返回实例
	 */
	public static synchronized BongManager initialize(Context context,String appId,String appKey,String appSecret){
		// Applies the current debug flag to logging before any of the debug-guarded logs below
		// run.
		Log.isPrint = isDebuged();
		// Stores the application context rather than the caller's, because it outlives any
		// Activity passed in and is held by the singleton indefinitely.
		ourInstance.context = context.getApplicationContext();
		ourInstance.appId = appId;
		ourInstance.appKey = appKey;
		ourInstance.appSecret = appSecret;
		// One store holds three keys: bong_user, auth_info and touch_info. The same keys are used
		// again by the setAndSave* methods.
		ourInstance.keeper = new DataKeeper(context, "auth_info");
		ourInstance.bongUser = (BongUser)ourInstance.keeper.get("bong_user");
		// Any value missing from storage is replaced by an empty default object, so the getters
		// return non-null objects after initialize.
		if(ourInstance.bongUser== null){
			ourInstance.bongUser = new BongUser();
		}if(isDebuged()){
			Log.i(TAG,"bongUser: " + ourInstance.bongUser );
		}
		ourInstance.authInfo = (AuthInfo)ourInstance.keeper.get("auth_info");
		if(ourInstance.authInfo== null){
			ourInstance.authInfo = new AuthInfo(null);
		}if(isDebuged()){
			Log.i(TAG, "AuthInfo: " + ourInstance.authInfo);
		}
		ourInstance.touchInfo = (TouchInfo)ourInstance.keeper.get("touch_info");
		if(ourInstance.touchInfo== null){
			ourInstance.touchInfo = new TouchInfo();
		}if(isDebuged()){
			Log.i(TAG, "TouchInfo: " + ourInstance.touchInfo);
		}
		ourInstance.isInitialized = true;
		return ourInstance;
	}

	/**
	 * Same as the full initialize with a null app key and app secret.
	 */
	public static BongManager initialize(Context context,String appId){
		return initialize(context, appId, null, null);
	}

	private BongManager() {
	}

	/**
	 * Resets credentials, flags and the touch listener. bongClearAuth then overwrites the
	 * persisted auth and user with empty objects, so the stored token, uid and band MAC are lost
	 * as well. The keeper is left in place so that those writes still work.
	 */
	public static synchronized void unitialize(){
		ourInstance.context = null;
		ourInstance.appId = null;
		ourInstance.appKey = null;
		ourInstance.appSecret = null;
		ourInstance.isInitialized = false;
		ourInstance.isDebuged = false;
		ourInstance.touchEventListener = null;
		bongClearAuth();
	}

	/**
	 * Starts a background MAC refresh without a listener before BlueService starts. The listener
	 * stored here is what getTouchEventListener hands back.
	 */
	public static synchronized void turnOnTouchEventListen(Context context,TouchEventListener tl){
		bongRefreshMacAsync(null);
		ourInstance.touchEventListener = tl;
		Intent intent = new Intent(context, BlueService.class);
		context.startService(intent);
	}

	public static synchronized void turnOffTouchEventListen(Context context){
		ourInstance.touchEventListener = null;
		Intent intent = new Intent(context, BlueService.class);
		context.stopService(intent);
	}

	public static TouchEventListener getTouchEventListener(){
		return ourInstance.touchEventListener;
	}

	/** Sensor:打开SENSOR数据输出 */
	public static void bongStartSensorOutput(ConnectUiListener uiListener){
		// enableNotify is true so the connection stays open after the write and sensor packets
		// arrive through the listener's onDataReadInBackground.
		bongWrite(BongUtils.getCommandSensorStart(),true,uiListener);
	}
	/** Sensor:关闭SENSOR数据输出 */
	public static void bongStopSensorOutput(final ConnectUiListener uiListener){
		// Reuses the GATT that bongWrite saved into this listener on service discovery; if none
		// was saved, the method does nothing.
		BluetoothGatt gatt = uiListener.getBluetoothGatt();
		if(gatt!=null){
			BluetoothGattCharacteristic charToDev = ourInstance.getCharacteristic(gatt,"6e40c0a1-b5a3-f393-e0a9-e50e24dcca9e", "6e40d0b4-b5a3-f393-e0a9-e50e24dcca9e");
			if(charToDev==null){
				Log.e(TAG,"未发现写通道：强制关闭蓝牙连接");
				uiListener.onError("关闭蓝牙连接");
				return;
			}
			// Only the timeout is handled here. A successful write is seen by the original
			// bongWrite callback, which recognises the sensor-end value, closes the GATT and
			// reports onSucess.
			ourInstance.characteristicWrite(gatt, charToDev, BongUtils.getCommandSensorEnd(), new TimeoutCallback() {
				@Override
				public void onTimeout(BluetoothGatt gatt) {
					Log.e(TAG,"写入关闭sensor命令超时：强制关闭蓝牙连接");
					uiListener.onError("关闭蓝牙连接");
				}
			});
		}
	}
	/**
	 * With enableNotify false, the write acknowledgement closes the connection and reports
	 * success, so each vibrate or light call is one connect-write-close cycle.
	 */
	public static void bongVibrate(int times,ConnectUiListener uiListener){
		bongWrite(BongUtils.getCommandVibrate(times),false,uiListener);
	}
	public static void bongLight(int times,ConnectUiListener uiListener){
		bongWrite(BongUtils.getCommandLight(times),false,uiListener);
	}

	/** 获取 应用密钥AppKey */
	public static String getAppKey() {
		return ourInstance.appKey;
	}

	/** 设置 应用密钥AppKey*/
	public void setAppKey(String appKey) {
		ourInstance.appKey = appKey;
	}

	/** 获取当前应用的ID */
	public static String getAppId() {
		return ourInstance.appId;
	}

	/** 设置息应用的AppId */
	public static void setAppId(String appId) {
		ourInstance.appId = appId;
	}
	/** 判断是否是调试模式 */
	public static boolean isDebuged() {
		return ourInstance.isDebuged;
	}
	/**
	 * Updates Log.isPrint immediately as well, unlike initialize, which only copies the flag at
	 * that moment.
	 */
	public static void setDebuged(boolean debuged) {
		ourInstance.isDebuged = debuged;
		Log.isPrint = debuged;
	}

	/** 获取App密钥 AppSecret */
	public static String getAppSecret() {
		return ourInstance.appSecret;
	}

	/** 设置 App密钥 AppSecret*/
	public static void setAppSecret(String appSecret) {
		ourInstance.appSecret = appSecret;
	}

	/** 是否初始化,主要用于判断是否忘记调用初始化 */
	public static boolean isInitialized() {
		return ourInstance.isInitialized;
	}


	/**
	 * Connects to the MAC from getUserMac with a new LiteBluetooth each call. It writes one
	 * command and, depending on enableNotify and the written value, either closes or keeps
	 * listening.
	 */
	private static void bongWrite(final byte[] command,final boolean enableNotify,final ConnectUiListener listener) {
		// If a listener exists, a write timeout is reported to it and the GATT is left open for
		// the caller to handle; with no listener, the connection is closed directly.
		final TimeoutCallback callback =new TimeoutCallback(){
			@Override
			public void onTimeout(BluetoothGatt gatt) {
				if(listener!=null){
					listener.onError("写数据超时");
				}else {
					closeBluetoothGatt(gatt);
				}
			}
		};
		LiteBluetooth lib= new LiteBluetooth(ourInstance.context);
		if(listener!=null){
			// Marked before connect so the listener reflects the attempt from its first state
			// change.
			listener.setInConntecting(true);
		}
		lib.connect(getUserMac(), new ConnectListener() {
			BluetoothGattCharacteristic charToDev,charToApp;
			@Override
			public void onStateChanged(ConnectState connectState) {
				Log.i(TAG, "蓝牙连接状态改变：" + connectState);
				// Scanning is delivered on the connect callback's thread, while Connecting is
				// posted to the UI thread.
				if (connectState == ConnectState.Scanning) {
					if(listener!=null){
						listener.onStateChanged(cn.evlera.android.sdk.model.ble.ConnectState.Scanning);
					}
				} else if (connectState == ConnectState.Connecting) {
					if(listener!=null){
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								listener.onStateChanged(cn.evlera.android.sdk.model.ble.ConnectState.Connecting);
							}
						});
					}
				}
			}
			@Override
			public void onFailed(ConnectError error) {
				Log.i(TAG,"蓝牙连接异常："+error);
				if(listener!=null){
					// Connection failures are passed to the listener on the callback thread,
					// without posting to the UI thread.
					listener.onError(error.getMessage());
				}
			}

			@Override
			public void onServicesDiscovered(BluetoothGatt gatt) {
				if(listener!=null){
					// Saved so that bongStopSensorOutput can later write to the same open
					// connection.
					listener.setBluetoothGatt(gatt);
				}
				// charToDev is the write channel and charToApp the notify channel. Only charToDev
				// is required; a missing charToApp just means no notifications are enabled.
				charToDev = getCharacteristic(gatt, "6e40c0a1-b5a3-f393-e0a9-e50e24dcca9e", "6e40d0b4-b5a3-f393-e0a9-e50e24dcca9e");
				charToApp = getCharacteristic(gatt, "0000c1b8-0000-1000-8000-00805f9b34fb", "0000d3e8-0000-1000-8000-00805f9b34fb");

				if(charToDev==null ){
					if(listener!=null){
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								listener.onError("未找到操作蓝牙通道");
							}
						});

					}else {
						closeBluetoothGatt(gatt);
					}
					return ;
				}
				if(Log.isPrint){
					Log.i(TAG,"charToDev: " + charToDev.getUuid());
					Log.i(TAG,"写入命令：" + HexUtil.encodeHexStr(command));
				}
				characteristicWrite(gatt, charToDev, command,callback);
			}
			@Override
			public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
				Log.i(TAG, "charToDev 反馈: " + characteristic.getUuid());
				if(Log.isPrint){
					Log.i(TAG,"写入命令成功：" + HexUtil.encodeHexStr(characteristic.getValue()));
				}
				// The write was acknowledged, so the pending write timeout is cancelled before
				// deciding whether to keep the link.
				notifyTimerTaskRemove();
				// The connection stays open only when notify is requested and the written value is
				// not the sensor-end command; notifications are enabled only when it equals the
				// sensor-start command. Every other write closes the GATT and reports onSucess.
				if(enableNotify && !Arrays.equals(BongUtils.getCommandSensorEnd(), characteristic.getValue())){
					if(charToApp!=null
							&& Arrays.equals(BongUtils.getCommandSensorStart(), characteristic.getValue())){
						enableCharacteristicNotification(gatt, charToApp);
					}
				}else{
					ourInstance.notifyTimerTaskRemove();
					closeBluetoothGatt(gatt);
					if (listener != null) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								listener.onSucess();
							}
						});
					}
				}
			}
			@Override
			public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
				if (listener != null) {
					// Raw notification bytes are handed over unparsed on the Bluetooth callback
					// thread.
					listener.onDataReadInBackground(characteristic.getValue());
				}
			}
		});
	}
	/** 获取签名字符串 */
	private static String getSign() {
		return "hello bong";
	}

	/** 获取运行环境 */
	public static Environment getEnvironment() {
		return ourInstance.environment;
	}

	/**
	 * 设置 运行环境
	 * @param environment  运行环境，默认Product
	 */
	public static void setEnvironment(Environment environment) {
		if(environment!=null){
			ApiConfig.changeHost(environment.getHostUrl());
			ourInstance.environment = environment;
		}
	}


	/** 开始授权 */
	public static void bongAuth(Context context,String state,AuthUiListener listener) {
		AuthActivity.authUiListener = listener;
		AuthActivity.uiState= state;
		Intent intent = new Intent(context, AuthActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//注意本行的FLAG设置
		}
		context.startActivity(intent);
	}



//================================================================  bongMac ================================================================

	public static boolean bongRefreshMacSync() throws Exception {
		MacInfo macInfo = bongSyncGetMac();
		if(macInfo!=null){
			setAndSaveBongUser(getBongUser().setBongMac(macInfo.bongMac));
			return true;
		}else {
			return false;
		}

	}

	static String getUserMac(){
		return getBongUser().getBongMac();
	}

	public static void bongRefreshMacAsync(final MacUiListener listener) {
		new SimpleSafeTask<Boolean>() {
			@Override
			protected Boolean doInBackgroundSafely() throws Exception {
				return bongRefreshMacSync();
			}
			@Override
			protected void onPostExecuteSafely(Boolean suc, Exception e) throws Exception {
				if (e != null) {
					if(listener!=null){
						listener.onError(new ErrorInfo(0, "请求或解析发生异常", e.getMessage()));
					}
				} else {
					if(suc!=null && suc){
						if(listener!=null){
							listener.onSucess();
						}
					}else{
						if(listener!=null){
							listener.onError(new ErrorInfo(0, "未能获取到bong ID", "空或者错误返回值"));
						}
					}

				}
			}
		}.execute();
	}
//================================================================  bongMac ================================================================



//================================================================  dataSync ================================================================

	/** 同步结束时间之前若干小时的数据 */
	public static void bongDataSyncnizedByHours(final DataSyncUiListener listener,final long endTimeMillis ,final int beforeHours) {
		// One hour is 60L*60000 = 3,600,000 ms; the long literal keeps the product from
		// overflowing int. For example, beforeHours 2 gives start = end − 7,200,000.
		bongDataSyncnizedByTime(listener, endTimeMillis - 60L*60000 * beforeHours, endTimeMillis);
	}

	/** 同步服务器最后时间到现在的数据的数据*/
	public static void bongDataSyncnizedByUpdate(final DataSyncUiListener listener) {
		// Zero bounds make onServicesDiscovered pick the sync-by-update command instead of a time
		// range.
		bongDataSyncnizedByTime(listener, 0, 0);
	}

	/**
	 * 	同步指定时间之间的数据
	 * @param listener
	 * @param startTimeMillis  开始时间戳
	 * @param endTimeMillis 结束时间戳
	 */
	public static void bongDataSyncnizedByTime(final DataSyncUiListener listener,final long startTimeMillis,final long endTimeMillis) {
		final List<String> hexList = new ArrayList<>();
		// Checks run in order: busy, network, bound MAC. Each reports synchronously on the
		// caller's thread and leaves the flag untouched.
		if(isDataSyncing()){
			listener.onError(new DataSyncError(DataSyncError.ErrorType.Already));
			return ;
		}else if(!Network.isConnected(ourInstance.context)){
			listener.onError(new DataSyncError(DataSyncError.ErrorType.NetworkUnconnected));
			return ;
		}else if(getUserMac()==null){
			listener.onError(new DataSyncError(DataSyncError.ErrorType.UnbindError));
			return ;
		}
		// A read timeout is treated as the end of the stream: the link is closed and whatever
		// packets have arrived are uploaded.
		final TimeoutCallback callback =new TimeoutCallback(){
			@Override
			public void onTimeout(BluetoothGatt gatt) {
				closeBluetoothGatt(gatt);
				uploadData(hexList, listener);
			}
		};
		LiteBluetooth lib= new LiteBluetooth(ourInstance.context);
		// The flag is set only after the busy, network and binding checks pass; onFailed, a missing
		// channel and uploadData clear it.
		setDataSyncing(true);
		// The listener is used without null checks from here on, so this method requires a
		// non-null listener.
		lib.connect(getUserMac(), new ConnectListener() {
			BluetoothGattCharacteristic charToDev,charToApp;
			@Override
			public void onStateChanged(ConnectState connectState) {
				Log.i(TAG, "蓝牙连接状态改变：" + connectState);
				if (connectState == ConnectState.Scanning) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							listener.onStateChanged(DataSyncState.Scanning);
						}
					});
				} else if (connectState == ConnectState.Connecting) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							listener.onStateChanged(DataSyncState.Connecting);
						}
					});
				}
			}
			@Override
			public void onFailed(ConnectError error) {
				Log.i(TAG,"蓝牙连接异常："+error);
				// The flag is cleared here because no upload will follow a failed connection.
				setDataSyncing(false);
				listener.onError(new DataSyncError(DataSyncError.ErrorType.BleError,error.getMessage()));
			}
			@Override
			public void onServicesDiscovered(BluetoothGatt gatt) {
				charToDev = getCharacteristic(gatt, "6e40c0a1-b5a3-f393-e0a9-e50e24dcca9e", "6e40d0b4-b5a3-f393-e0a9-e50e24dcca9e");
				charToApp = getCharacteristic(gatt, "0000c1b8-0000-1000-8000-00805f9b34fb", "0000d3e8-0000-1000-8000-00805f9b34fb");
				// Unlike bongWrite, both channels are required, since the sync reply arrives only
				// through notifications.
				if(charToApp==null || charToDev==null){
					closeBluetoothGatt(gatt);
					setDataSyncing(false);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							listener.onError(new DataSyncError(DataSyncError.ErrorType.BleError,"未发现蓝牙特征通道，关闭蓝牙连接"));
						}
					});
					return;
				}

				Log.i(TAG, "charToDev: " + charToDev.getUuid());
				Log.i(TAG, "charToApp: " + charToApp.getUuid());
				byte[] command;
				// If either bound is zero, the whole sync falls back to the update command.
				if(startTimeMillis==0 || endTimeMillis==0){
					command=BongUtils.getCommondSyncByUpdate();
				}else {
					command=BongUtils.getCommondSyncByTime(startTimeMillis, endTimeMillis);
				}
				if(Log.isPrint){
					Log.i(TAG,"写入命令：" + HexUtil.encodeHexStr(command));
				}
				characteristicWrite(gatt, charToDev,command,callback);
			}

			@Override
			public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
				Log.i(TAG, "on write characteristic: " + characteristic.getUuid());
				// Notifications are enabled only after the command write is acknowledged.
				enableCharacteristicNotification(gatt, charToApp);
			}

			@Override
			public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
				// Each packet restarts the read timeout, so the sync ends at the end marker or
				// after getReadTimeout of silence.
				notifyTimerTaskStart(gatt, getReadTimeout(), callback);
				String hex = HexUtil.encodeHexStr(characteristic.getValue());
				// "656e64" 为结束标记
				if ("656e64".equalsIgnoreCase(hex)) {
					// The marker itself is not added to hexList; only data packets are uploaded.
					notifyTimerTaskRemove();
					closeBluetoothGatt(gatt);
					uploadData(hexList, listener);
				} else {
					hexList.add(hex);
				}
			}

		});
	}

	/**
	 * 上传一次同步数据
	 * @param hexList
	 * @param listener
	 */
	static void uploadData(final List<String> hexList, final DataSyncUiListener listener) {
		// Runs the upload on a background task. The DataSyncUiListener receives Uploading, then
		// exactly one of onSucess or onError, and isDataSyncing is released at the end.
		Log.i(TAG, "upload size : " + hexList.size());
		new SimpleSafeTask<Boolean>() {
			// Maximum number of hex packets joined into one POST body.
			int maxNum = 500;
			@Override
			protected Boolean doInBackgroundSafely() throws Exception {
				// Triggers onProgressUpdateSafely, so the listener sees Uploading before any
				// request is sent.
				this.publishProgress();
				// No packets collected means no request is made; this returns false, which becomes
				// a NoData error.
				if (hexList.size() == 0) {
					return false;
				} else {
					int size = hexList.size();
					// Ceiling division. With 1001 packets, 1001/500+1 = 3 and the remainder is 1,
					// so k stays 3 (0–499, 500–999, 1000). With 1000 packets, k starts at 3 and
					// the zero remainder drops it to 2.
					int k = hexList.size() / maxNum + 1;
					if(hexList.size() % maxNum == 0){
						k--;
					}
					for (int i = 0; i < k; i++) {
						int start = i * maxNum;
						int end = start + maxNum;
						if(end>size){
							end = size;
						}
						// Makes end inclusive to match the j <= end loop and the separator test
						// below.
						end--;
						StringBuilder sb = new StringBuilder();
						// Joins the batch as a comma-separated list of hex strings with no
						// trailing comma.
						for (int j = start; j <= end; j++) {
							sb.append(hexList.get(j));
							if (j != end) {
								sb.append(',');
							}
						}
						ApiBaseParam param = new ApiBaseParam(ApiConfig.URL_UPLOAD_DATA);
						// Each batch is posted to the upload URL with the current uid appended as
						// a path segment.
						param.setPathSuffix("/" + getUid());
						String result = HttpUtil.sendPostRequst(param.getUrlParam(), sb.toString());
						Log.i(TAG, "upload 条数：" + (end - start + 1) + "  , result: " + result);
						// A null response or a nonzero code throws and skips the remaining
						// batches; batches already accepted by the server stay uploaded.
						if (result == null) {
							throw new Exception("服务器无响应");
						} else {
							JSONObject jsonObject = new JSONObject(result);
							int code = jsonObject.optInt("code");
							if (code != 0) {
								throw new Exception("服务器反馈：上传失败， result："+result);
							}
						}
					}
				}
				return true;
			}
			@Override
			protected void onProgressUpdateSafely(Object... values) throws Exception {
				listener.onStateChanged(DataSyncState.Uploading);
			}

			@Override
			protected void onPostExecuteSafely(Boolean aBoolean, Exception e) throws Exception {
				// Cleared before the outcome is reported, so a listener may start a new sync from
				// inside its callback.
				setDataSyncing(false);
				if (e != null) {
					listener.onError(new DataSyncError(DataSyncError.ErrorType.UpDataError, e));
				} else {
					if (aBoolean) {
						listener.onSucess();
					} else {
						listener.onError(new DataSyncError(DataSyncError.ErrorType.NoData));
					}
				}
			}
		}.execute();

	}


//================================================================  dataSync ================================================================






//================================================================  base ================================================================


	/**
	 * 从服务器获取绑定的bong MAC
	 * @return mac
	 * @throws Exception
	 */
	private static MacInfo bongSyncGetMac() throws Exception {
		// Returns null for no response, a missing value object, or a mac that handleBongID
		// rejects. The code and message fields are recorded but not checked.
		ApiBaseParam macParam = new ApiBaseParam();
		MacInfo resultInfo = null;
		String result = HttpUtil.sendPostRequst(macParam.getUrlParam(ApiConfig.URL_GET_MAC), null);
		if (result != null) {
			JSONObject jsonObject = new JSONObject(result);
			resultInfo  = new MacInfo();
			resultInfo.resultString = result ;
			resultInfo.code = jsonObject.optInt("code");
			resultInfo.message = jsonObject.optString("message");
			JSONObject value = jsonObject.optJSONObject("value");
			if (value != null) {
				resultInfo.bongMac = handleBongID(value.optString("mac"));
				if(resultInfo.bongMac!=null){
					return resultInfo;
				}
			}
		}
		return null;
	}


	/** 将12位的MAC字符串转换为 XX:XX:XX:XX:XX:XX 格式 */
	private static String handleBongID(String mac) {
		// Only 12-character input is accepted. For example, a1b2c3d4e5f6 becomes
		// A1:B2:C3:D4:E5:F6.
		if (mac != null && mac.length() == 12) {
			StringBuilder sbMac = new StringBuilder("");
			for (int i = 0; i < 6; i++) {
				sbMac.append(mac.charAt(2 * i));
				sbMac.append(mac.charAt(2 * i + 1));
				if (i != 5) {
					sbMac.append(":");
				}
			}
			return sbMac.toString().toUpperCase();
		} else {
			return null;
		}
	}


//================================================================  base ================================================================






//================================================================  授权注释  ================================================================

	/**
	 * 清空授权数据(accessToken,uid等)及bong绑定用户信息
	 */
	public static void bongClearAuth() {
		// Both objects are replaced by empty defaults and persisted, so the session check fails
		// and getUserMac returns the empty user's MAC afterwards.
		setAndSaveAuthInfo(null);
		setAndSaveBongUser(null);
	}



	/**
	 * 获取服务器认证信息
	 */
	public static AuthInfo getAuthInfo() {
		return ourInstance.authInfo;
	}

	/**
	 * 保存用户服务器认证信息,并同步到存储中
	 *
	 * @param authInfo 服务器认证信息
	 */
	public static void setAndSaveAuthInfo(AuthInfo authInfo) {
		// Null is turned into an empty AuthInfo, so getAccessToken and getUid can dereference
		// authInfo without a check.
		if(authInfo==null){
			authInfo = new AuthInfo(null);
		}
		ourInstance.authInfo = authInfo;
		if(isDebuged()){
			Log.i(TAG,"set AuthInfo: " + ourInstance.authInfo );
		}
		ourInstance.keeper.put("auth_info", authInfo);
	}


	/**
	 * 获取bong绑定用户信息
	 */
	public static BongUser getBongUser() {
		return ourInstance.bongUser;
	}

	/**
	 * 保存bong绑定用户信息,并同步到存储中
	 *
	 * @param bongUser bong绑定用户信息
	 */
	public static void setAndSaveBongUser(BongUser bongUser) {
		// Same null-to-default rule as setAndSaveAuthInfo, so getBongUser does not return null
		// after this call.
		if(bongUser==null){
			bongUser = new BongUser() ;
		}
		ourInstance.bongUser = bongUser;
		if(isDebuged()){
			Log.i(TAG,"set BongUser: " + ourInstance.bongUser );
		}
		ourInstance.keeper.put("bong_user", bongUser);
	}



	/**
	 * 获取触屏开关信息
	 */
	public static TouchInfo getTouchInfo() {
		return ourInstance.touchInfo;
	}

	/**
	 * 保存触屏开关信息,并同步到存储中
	 *
	 * @param touchInfo 触屏开关信息
	 */
	public static void setAndSaveTouchInfo(TouchInfo touchInfo) {
		// Same null-to-default rule as setAndSaveAuthInfo.
		if(touchInfo==null){
			touchInfo= new TouchInfo();
		}
		ourInstance.touchInfo = touchInfo;
		if(isDebuged()){
			Log.i(TAG,"set TouchInfo: " + ourInstance.touchInfo );
		}
		ourInstance.keeper.put("touch_info", touchInfo);
	}

	/** 判断用户授权是否有效 */
	public static boolean isSessionValid(){
		// A session counts as valid only if both the access token and the uid are non-null; their
		// contents are not checked.
		if(getAccessToken()!=null && getUid() !=null ){
			return true;
		}else {
			return false;
		}
	}

	/** 判断获取访问Token字段 */
	public static String getAccessToken() {
		return ourInstance.authInfo.accessToken;
	}

	public static String getUid() {
		return ourInstance.authInfo.uid;
	}

//================================================================  授权注释  ================================================================





//================================================================  各种开关 的读取和修改 ================================================================

	/**  判断触摸屏当前是否开启 */
	public static boolean isTouchOpen() {
		return ourInstance.touchInfo.isTouchOpen();
	}

	/**  判断蓝牙当前是否在scanning*/
	public static boolean isScanning() {
		return ourInstance.isScanning.get();
	}
	/**
	 * The parameter sets the scanning flag despite its name.
	 */
	public static void setScanning(boolean isConnect) {
		ourInstance.isScanning.set(isConnect);
	}

	public static boolean isDataSyncing() {
		return ourInstance.isDataSyncing.get();
	}

	public static void setDataSyncing(boolean isDataSyncing) {
		ourInstance.isDataSyncing.set(isDataSyncing);
	}

	/** 判断触摸震动反馈是否打开 */
	public static boolean isTouchVibrate() {
		return ourInstance.touchInfo.isTouchVibrate();
	}

	/** 设置触摸震动反馈开关*/
	public static void setTouchVibrate(boolean isVibrate) {
		// Changes the shared TouchInfo in place, then writes the whole object back to storage.
		ourInstance.touchInfo.setTouchVibrate(isVibrate);
		setAndSaveTouchInfo(ourInstance.touchInfo);
	}
//================================================================  各种开关 的读取和修改 ================================================================




}
