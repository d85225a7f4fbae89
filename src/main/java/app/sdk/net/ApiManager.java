/*
 * Builds Retrofit ApiService proxies. The singleton keeps one OkHttpClient and a base URL that
 * baseUrl() sets and create() reads. The two must be called in that order, and each create() uses
 * whatever URL was set last. Bodies are parsed with fastjson, and the nested factory decides how
 * each Observable-returning method is adapted.
 */
package app.sdk.net;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.zalnovio.sdk.net.ApiService;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.net.adapter.Result;
import app.net.adapter.RxCallAdapter;
import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 创建 ApiService 实例：Retrofit + OkHttp，fastjson 解析，请求返回 RxJava Observable
 */
public final class ApiManager {

    /**
     * The base URL is shared state for every caller of getInstance().
     */
    private static final ApiManager INSTANCE = new ApiManager();

    /**
     * 所有接口实例共用一个 OkHttpClient
     */
    private final OkHttpClient client = new OkHttpClient();

    /**
     * 下一次 create() 使用的基础 URL
     */
    private String baseUrl;

    private ApiManager() {
    }

    public static ApiManager getInstance() {
        return INSTANCE;
    }

    /**
     * 设置下一次 create() 使用的基础 URL
     */
    public ApiManager baseUrl(String url) {
        // Returns this, so calls chain as baseUrl(url).create().
        this.baseUrl = url;
        return this;
    }

    /**
     * 用当前基础 URL 创建 ApiService 实例
     */
    public ApiService create() {
        // A new Retrofit is built on every call. Retrofit rejects a null base URL or one whose
        // path does not end in '/', so baseUrl must be set properly first.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .addCallAdapterFactory(new RxCallAdapterFactory())
                .build();
        return retrofit.create(ApiService.class);
    }

    /**
     * 为返回 Observable 的接口方法提供 RxCallAdapter：同步执行请求（线程由调用方的 RxSchedulers 决定），
     * Observable&lt;Response&lt;T&gt;&gt; 发出响应，Observable&lt;Result&lt;T&gt;&gt; 发出结果，其余只发出响应体
     */
    public static final class RxCallAdapterFactory extends CallAdapter.Factory {

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Returning null lets Retrofit try its other adapters for return types that are not
            // Observable.
            if (getRawType(returnType) != Observable.class) {
                return null;
            }
            // A raw Observable names no element type, so it is rejected.
            if (!(returnType instanceof ParameterizedType)) {
                throw new IllegalStateException("Observable return type must be parameterized as Observable<Foo>");
            }
            Type observableType = getParameterUpperBound(0, (ParameterizedType) returnType);
            Class<?> rawObservableType = getRawType(observableType);
            boolean isResult = false;
            boolean isBody = false;
            Type responseType = observableType;
            // For example, Observable<Response<User>> gives responseType User with both flags
            // false. Observable<Result<User>> sets isResult. Observable<User> sets isBody with
            // responseType User.
            if (rawObservableType == Response.class || rawObservableType == Result.class) {
                if (!(observableType instanceof ParameterizedType)) {
                    throw new IllegalStateException(rawObservableType.getSimpleName() + " must be parameterized");
                }
                // Response and Result must name their body type, which becomes the type Retrofit
                // converts.
                responseType = getParameterUpperBound(0, (ParameterizedType) observableType);
                isResult = rawObservableType == Result.class;
            } else {
                isBody = true;
            }
            // RxCallAdapter 的参数依次为：异步入队、Result 包装、只取响应体，后四个为最终类型（这里都是 Observable）
            return new RxCallAdapter<>(responseType, null, false, isResult, isBody, false, false, false, false);
        }
    }
}
