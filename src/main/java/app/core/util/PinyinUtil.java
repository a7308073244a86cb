package app.core.util;

import android.icu.text.Transliterator;

/**
 * Pinyin of Chinese text through ICU's Han-Latin transliteration: lower case, no tone marks,
 * syllables separated by spaces ("张三" gives "zhang san"); other text is kept (lower-cased).
 */
public class PinyinUtil {
    private static Transliterator transliterator;

    public static synchronized String toPinyin(String text) {
        if (text == null) return "";
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        return transliterator.transliterate(text).trim();
    }

    /** Upper-case first letter of a pinyin string, "#" when it does not start with a letter. */
    public static String getFirstLetter(String pinyin) {
        if (pinyin == null || pinyin.length() == 0) return "#";
        char c = Character.toUpperCase(pinyin.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    public static String toFirstPinyin(String pinyin) {
        return getFirstLetter(pinyin);
    }

    public static String getFirstPinyin(String pinyin) {
        return getFirstLetter(pinyin);
    }

    /** The first letter of each syllable: "zhang san" gives "zs". */
    public static String toFirstLetters(String pinyin) {
        StringBuilder sb = new StringBuilder();
        if (pinyin != null) {
            for (String part : pinyin.trim().split("\\s+")) {
                if (part.length() > 0) sb.append(part.charAt(0));
            }
        }
        return sb.toString();
    }
}
