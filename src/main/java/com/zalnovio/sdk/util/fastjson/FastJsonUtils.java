/*
 * Thin wrappers over fastjson's static JSON API. Only toMap guards against empty input; the other
 * methods pass the text straight to the parser, so its exceptions reach callers.
 */
package com.zalnovio.sdk.util.fastjson;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON conversion over fastjson.
 */
public class FastJsonUtils {

    public static String toJson(Object obj) {
        return JSON.toJSONString(obj);
    }

    public static <T> T toObj(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static <T> List<T> toList(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }

    /**
     * A JSON object as a map; empty text gives an empty map.
     */
    public static Map<String, Object> toMap(String json) {
        if (json == null || json.trim().isEmpty()) {
            return new HashMap<>();
        }
        // fastjson's JSONObject is itself a Map<String, Object>, so the parsed object is returned
        // without copying.
        return JSON.parseObject(json);
    }
}
