// Stand-in for the vendor's native request-signing library (cn.areful.encrypt). It is not the
// vendor's algorithm: it signs the request text (the JSON of the key-sorted parameters) as the
// lower-case hex HMAC-SHA256 under a fixed stand-in key, so a stand-in server can check it.
package cn.areful.encrypt;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Encryption {

    public static final String KEY = "standin-sign-key";
    public static final String ARTICLE_KEY = "standin-article-key";

    public static String sign(String requestStr) {
        return hmac(KEY, requestStr);
    }

    public static String signarticle(String requestStr) {
        return hmac(ARTICLE_KEY, requestStr);
    }

    private static String hmac(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal(String.valueOf(text).getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
