/*
 * Represents data-sync failures as ErrorInfo values whose code and message come from an ErrorType
 * constant. Each constructor copies type.code and type.des into ErrorInfo and differs only in the
 * detail it passes: none, a given string, or an exception's message. The ERROR_CODE_* integers
 * hold the same values as the enum codes; for example, ERROR_CODE_FAST equals TooFast.code, -101.
 */
package cn.evlera.android.sdk.model.http.data;

import cn.evlera.android.sdk.model.http.ErrorInfo;

/**
 * 数据同步错误类
 */
public class DataSyncError extends ErrorInfo {

    public enum ErrorType {
        TooFast(-101,
                "刚同步过"),
        Already(-102,
                "仍在同步中"),
        BleError(-106,
                "蓝牙连接异常"),
        UnbindError(-107,
                "未绑定设备"),
        NoData(-109,
                "未同步到任何数据"),
        UpDataError(-111,
                "上传数据失败"),
        /**
         * Declaration order does not follow code order: NetworkUnconnected (-110) comes after
         * UpDataError (-111), so ordinal() does not sort the constants by code.
         */
        NetworkUnconnected(-110,
                "网络未连接");

        /**
         * 数据同步 错误标志<br>
         * 错误请注意提示
         */
        public static final int ERROR_CODE_FAST        = -101;
        /**
         * 数据同步 错误标志<br>
         * 错误请注意提示
         */
        public static final int ERROR_CODE_ALREADY     = -102;
        /**
         * 数据同步 错误标志<br>
         * 错误请注意提示</P>
         * 蓝牙连接不通，或者手机蓝牙未开启
         */
        public static final int ERROR_CODE_BLE_ERROR   = -106;
        /**
         * 数据同步 错误标志<br>
         * 错误请注意提示
         */
        public static final int ERROR_CODE_UNBIND      = -107;
        /**
         * 数据同步 错误标志<br>
         * 错误请注意提示
         */
        public static final int ERROR_CODE_NO_DATA     = -109;
        /**
         * 数据同步 错误标志<br>
         * 错误请注意提示
         */
        public static final int ERROR_CODE_NET_UNCONN  = -110;
        /**
         * 数据同步 错误标志<br>
         * 错误请注意提示
         */
        public static final int ERROR_CODE_UP_FAIL     = -111;

        public int              code;
        public String           des;

        ErrorType(int code, String des) {
            this.code = code;
            this.des = des;
        }
    }

    public DataSyncError(ErrorType type) {
        super(type.code, type.des, null);
    }

    public DataSyncError(ErrorType type, String detailError) {
        super(type.code, type.des, detailError);
    }

    /**
     * e must not be null, because e.getMessage() is called on it; an exception with a null message
     * gives a null detail.
     */
    public DataSyncError(ErrorType type, Exception e) {
        super(type.code, type.des, e.getMessage());
    }

    @Override
    public String toString() {
        return "AuthError{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", errorDetail='" + errorDetail + '\'' +
                '}';
    }

}
