/*
 * Builds a request signature from a parameter map: entries are sorted by key string, joined as
 * key=value pairs with &, and digested with DigestUtil behind a digested key prefix.
 */
package app.util;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 签名工具
 */
public class SignUtil {

    /**
     * Convenience overload that signs with a fixed built-in key string.
     */
    public static <K, V> String buildSignature(Map<K, V> map, boolean urlEncode) {
        return buildSignature(map, urlEncode, "YOUR_SIGN_KEY");
    }

    /**
     * 生成签名，按键排序后拼接参数，可选对value进行URL编码
     *
     * @param map       待签名参数的Map
     * @param urlEncode value是否需要进行URL编码
     * @param <K>       参数键的类型
     * @param <V>       参数值的类型
     * @param sign      用于加盐的固定值字符串
     * @return 生成的签名，出错时返回空字符串
     */
    public static <K, V> String buildSignature(Map<K, V> map, boolean urlEncode, String sign) {
        try {
            List<Map.Entry<K, V>> entryList = new ArrayList<>(map.entrySet());
            // 按照键进行排序
            Collections.sort(entryList, new Comparator<Map.Entry<K, V>>() {
                @Override
                public int compare(Map.Entry<K, V> m1, Map.Entry<K, V> m2) {
                    // Keys compare by their toString in natural String order, so "B" sorts before
                    // "a" and "10" before "9".
                    return m1.getKey().toString().compareTo(m2.getKey().toString());
                }
            });
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<K, V> entry : entryList) {
                String key = entry.getKey().toString();
                String value = entry.getValue().toString();

                // Entries with an empty key or value are left out; for example {b=2, a=1, c=}
                // gives a=1&b=2& before trimming.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    if (urlEncode) {
                        value = URLEncoder.encode(value, "utf-8");
                        builder.append(key).append("=").append(value);
                    } else {
                        builder.append(key).append("=").append(value);
                    }
                    builder.append("&");
                }
            }
            String signed = builder.toString();
            // Drops the trailing &. If no entry was kept, the string is empty, substring throws,
            // and the catch returns "".
            signed = signed.substring(0, signed.length() - 1);
            // The result is digest(uppercase digest(sign) + params), converted to uppercase.
            signed = DigestUtil.digest(DigestUtil.digest(sign).toUpperCase() + signed).toUpperCase();
            return signed;
        } catch (Exception e) {
            // Any other failure, such as a null key or value, also yields "".
            return "";
        }
    }

}
