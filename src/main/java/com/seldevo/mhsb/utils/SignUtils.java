/*
 * Builds request parameter maps and turns them into a URL query string, encoding each key and
 * value as UTF-8 form data in the map's iteration order. For a HashMap that order isn't the
 * insertion order.
 */
package com.seldevo.mhsb.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数
 */
public class SignUtils {

    /**
     * 新的请求参数集合
     */
    public static Map<String, Object> getParameters() {
        return new HashMap<>();
    }

    /**
     * 参数拼成 ?k=v&k=v 的查询串，供网页地址使用
     */
    public static String createEncryptionParam(Map<String, Object> parameters) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, Object> entry : parameters.entrySet()) {
            // The first pair gets "?" and later ones "&", and an empty map yields an empty string.
            // For example, {a=1, b=x y} gives "?a=1&b=x+y", in either order, and a null value
            // becomes the text "null".
            query.append(query.length() == 0 ? "?" : "&");
            try {
                query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // The platform always supports UTF-8, so this branch isn't expected to run.
                throw new IllegalStateException(e);
            }
        }
        return query.toString();
    }
}
