package com.torvidex.phoenixashes.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson 序列化/反序列化工具，全局共用一个 Gson 实例（Gson 线程安全）。
 */
public final class GsonUtil {

    private static final Gson GSON = new Gson();

    // 禁止构造
    private GsonUtil() {
    }

    /**
     * 对象转 json 字符串；null 转为 "null"
     */
    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * json 字符串转对象；json 为 null 或空串时返回 null，格式错误时抛出 JsonSyntaxException
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * json 数组字符串转 List；json 为 null、空串或 "null" 时返回 null。
     * 逐个元素按 clazz 解析，避免泛型擦除后元素变成 LinkedTreeMap。
     */
    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        JsonElement element = JsonParser.parseString(json);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        JsonArray array = element.getAsJsonArray();
        List<T> list = new ArrayList<>(array.size());
        for (JsonElement item : array) {
            list.add(GSON.fromJson(item, clazz));
        }
        return list;
    }
}
