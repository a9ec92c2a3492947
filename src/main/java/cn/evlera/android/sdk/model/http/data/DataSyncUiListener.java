package cn.evlera.android.sdk.model.http.data;

import cn.evlera.android.sdk.model.http.UiListener;

/**
 * 数据同步回调
 */
public interface DataSyncUiListener extends UiListener {

    /**
     * 同步状态改变<br>
     * 准备中<br>
     * 同步中<br>
     * 
     * @see DataSyncState
     */
    abstract void onStateChanged(DataSyncState state);

    /**
     * 同步数据异常
     */
    abstract void onError(DataSyncError e);

    /**
     * 注意，该回调如果需要访问更新ui，请注意开启主线程访问方式<br>
     * <br> {@link Handler} <br>
     * {@link Activity#runOnUiThread(Runnable) }<br>
     * <br>
     * <p>
     * 否则你可能不能及时的刷新ui等操作
     * </p>
     */
    abstract void onSucess();
}
