/*
 * Builds one Retrofit instance when the class loads and hands out service proxies from it.
 */
package com.galvovex.jingjiribao.core.network.api;

import com.galvovex.jingjiribao.core.network.api.converter.ConverterFactoryProvider;

import retrofit2.Retrofit;

/**
 * 创建网络接口；相对路径按 https://h5.reader.example/api/ 解析（与 RetrofitClient 的默认地址相同）
 */
public class ServiceFactory {
    /**
     * Order matters: JsonConverterFactory is asked first and claims String replies, and Gson
     * handles everything else, including request bodies.
     */
    private static final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("https://h5.reader.example/api/")
            .addConverterFactory(new JsonConverterFactory())
            .addConverterFactory(ConverterFactoryProvider.create())
            .build();

    public static <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
