/*
 * Converter factory that turns a whole response body into text for String-typed calls and declines
 * every other type.
 */
package com.galvovex.jingjiribao.core.network.api;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 把响应正文原样转成字符串（JSON 文本、js 文本等），供 Call&lt;String&gt; 使用
 */
public class JsonConverterFactory extends Converter.Factory {
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type != String.class) {
            // Returning null lets Retrofit ask the next registered factory, so non-String results
            // fall through to Gson.
            return null;
        }
        return new Converter<ResponseBody, String>() {
            @Override
            public String convert(ResponseBody value) throws java.io.IOException {
                // string() reads the entire body into memory and closes it.
                return value.string();
            }
        };
    }
}
