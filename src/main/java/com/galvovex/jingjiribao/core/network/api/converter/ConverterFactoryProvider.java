/*
 * Supplies the Gson converter factory; each call returns a new factory.
 */
package com.galvovex.jingjiribao.core.network.api.converter;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 对象与 JSON 互转的转换器（请求体 @Body 等）
 */
public class ConverterFactoryProvider {
    public static Converter.Factory create() {
        return GsonConverterFactory.create();
    }
}
