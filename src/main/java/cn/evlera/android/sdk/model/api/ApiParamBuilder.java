/*
 * Declares a method that builds a custom parameter value; CustomValueBuilder has runtime retention
 * and a method target, so reflection can detect it on buildValue.
 */
package cn.evlera.android.sdk.model.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自定义参数值的构建接口
 */
public interface ApiParamBuilder {

    @Target({ ElementType.METHOD })
    @Retention(RetentionPolicy.RUNTIME)
    @interface CustomValueBuilder {
    }

    @CustomValueBuilder
    CharSequence buildValue();
}
