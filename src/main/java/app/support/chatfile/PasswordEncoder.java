package app.support.chatfile;

import app.core.util.DensityUtil;

/** Turns a plain password into the form the server takes (MD5 hex of the text). */
public class PasswordEncoder {

    public static String encode(String plain) {
        return DensityUtil.md5(plain == null ? "" : plain);
    }
}
