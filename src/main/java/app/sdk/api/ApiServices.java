/*
 * Keeps the service base URLs as mutable statics and builds one ApiService lazily in each of three
 * getters, using double-checked locking on the class. A URL must be set before its getter first
 * runs. After that the cached service is returned, and later changes to the URL do not affect it.
 */
package app.sdk.api;

import com.zalnovio.sdk.net.ApiService;

import app.sdk.net.ApiManager;

/**
 * API服务管理类，负责创建和维护各类API服务实例
 */
public final class ApiServices {
    /**
     * 默认API基础URL
     */
    public static String userBaseUrl = "https://sdk-api.example";
    
    /**
     * 用户服务API基础URL
     */
    public static String primaryServiceUrl;

    /**
     * 游戏服务API基础URL
     */
    public static String secondaryServiceUrl;

    /**
     * API基础URL，本类中未使用
     */
    public static String tertiaryServiceUrl;

    /**
     * 配置服务API基础URL
     */
    public static String configServiceUrl;

    /**
     * 用户服务API实例，延迟初始化
     */
    public static volatile ApiService primaryApi;

    /**
     * 游戏服务API实例，延迟初始化
     */
    public static volatile ApiService secondaryApi;

    /**
     * 配置服务API实例，延迟初始化
     */
    public static volatile ApiService tertiaryApi;

    /**
     * 获取用户服务API实例，采用双重检查锁定实现延迟初始化
     * @return 用户服务API实例
     */
    public static ApiService getUserService() {
        // The read outside the lock is sound because the field is volatile, so another thread sees
        // a service built inside the lock fully formed.
        if (primaryApi == null) {
            // All three getters share this one class lock, so building one service briefly blocks
            // the others.
            synchronized (ApiServices.class) {
                if (primaryApi == null) {
                    primaryApi = ApiManager.getInstance().baseUrl(primaryServiceUrl).create();
                }
            }
        }
        return primaryApi;
    }

    /**
     * 获取游戏服务API实例，采用双重检查锁定实现延迟初始化
     * @return 游戏服务API实例
     */
    public static ApiService getGameService() {
        if (secondaryApi == null) {
            synchronized (ApiServices.class) {
                // 双重校验
                if (secondaryApi == null) {
                    secondaryApi = ApiManager.getInstance().baseUrl(secondaryServiceUrl).create();
                }
            }
        }
        return secondaryApi;
    }

    /**
     * 获取配置服务API实例，采用双重检查锁定实现延迟初始化
     * @return 配置服务API实例
     */
    public static ApiService getConfigService() {
        if (tertiaryApi == null) {
            synchronized (ApiServices.class) {
                // 双重校验
                if (tertiaryApi == null) {
                    // Built from configServiceUrl; tertiaryServiceUrl is not read here.
                    tertiaryApi = ApiManager.getInstance().baseUrl(configServiceUrl).create();
                }
            }
        }
        return tertiaryApi;
    }
}
