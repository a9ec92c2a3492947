package cn.evlera.android.sdk.model;

import java.io.Serializable;

/**
 * 可序列化保存的数据模型基类
 */
public class BaseModel implements Serializable {
}
