/*
 * Checks SignUtil.buildSignature against a signature built by hand. Parameters with empty values
 * are dropped, the rest are sorted by key, URL-encoded and joined with &. The result is the MD5 of
 * (upper-case MD5 of the key + that string), upper-cased.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class SignUtilTest {

    private static String md5(String text) throws Exception {
        byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // Signum 1 keeps the number positive, and %032x pads leading zeros up to 32 hex digits.
        return String.format("%032x", new BigInteger(1, bytes));
    }

    @Test
    public void signsSortedNonEmptyEncodedParameters() throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("timeSpan", "2026-12-12 10:00:00");
        params.put("action", "");
        params.put("mobile", "13800001234");
        params.put("name", "张三+1");

        // action is dropped because it is empty; the keys sort as mobile, name, timeSpan. Space
        // becomes +, colon becomes %3A, and a literal + becomes %2B.
        String joined = "mobile=13800001234&name=%E5%BC%A0%E4%B8%89%2B1&timeSpan=2026-12-12+10%3A00%3A00";
        String expected = md5(md5("k").toUpperCase() + joined).toUpperCase();

        assertEquals(expected, SignUtil.buildSignature(params, true, "k"));
    }
}
