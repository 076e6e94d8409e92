package app.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Json工具类，负责Json序列化/反序列化
 */
public class JsonUtil {
    public static Gson gson = new Gson();

    /**
     * 将数据对象序列化为Json字符串
     *
     * @param object 待序列化的数据对象
     * @return 序列化后的Json字符串
     */
    public static String toJson(Object object) {
        String json = null;
        if (gson != null) {
            // Gson serialises null as the string "null".
            json = gson.toJson(object);
        }
        return json;
    }

    /**
     * 将Json字符串反序列化为对象为clazz的对象
     *
     * @param json  待反序列化Json字符串
     * @param clazz 数据类型
     * @param <T>   泛型
     * @return 反序列化后的对象
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            T obj = null;
            if (gson != null) {
                // Null or empty input yields null. Malformed JSON is caught below and also yields
                // null.
                obj = gson.fromJson(json, clazz);
            }
            return obj;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

}
