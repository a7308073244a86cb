/*
 * Checks whether a 15- or 18-character identity number is well formed. It tests that the
 * characters are digits, that the first two digits appear in CITY_CODES, and that the birthday
 * digits survive a parse-and-format round trip. For the 18-character form it also turns the first
 * 17 digits into ints, combines them with WEIGHTS and maps the remainder mod 11 to the expected
 * final character. Every check returns false on the first failure rather than throwing.
 */
package app.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class IdCardUtils {
    /**
     * Two-digit prefixes accepted as the area part of an identity number; isValidAreaCode searches
     * this list in order.
     */
    public static String[] CITY_CODES = {
        "11", "12", "13", "14", "15",
        "21", "22", "23",
        "31", "32", "33", "34", "35", "36", "37",
        "41", "42", "43", "44", "45", "46",
        "50", "51", "52", "53", "54",
        "61", "62", "63", "64", "65",
        "71", "81", "82", "91"
    };

    public static int[] WEIGHTS = {};

    /**
     * Exact string match against each entry; a null argument never matches, so it returns false.
     */
    public static boolean isValidAreaCode(String cityCode) {
        for (String code : CITY_CODES) {
            if (code.equals(cityCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each char must be a single digit, or Integer.parseInt throws NumberFormatException;
     * isValidIdCard18 checks isDigits first, so its call never throws.
     */
    public static int[] toIntArray(char[] paramArrayOfChar) throws NumberFormatException {
        int[] arrayOfInt = new int[paramArrayOfChar.length];
        int index = 0;
        for (char c : paramArrayOfChar) {
            arrayOfInt[index++] = Integer.parseInt(String.valueOf(c));
        }
        return arrayOfInt;
    }

    /**
     * A negative code gives a negative remainder in Java, which no case matches, so the result
     * stays null; isValidIdCard18 treats null as a failed check. Example: a sum of 25 gives 25 %
     * 11 = 3, which maps to "9".
     */
    public static String mapCheckCode(int code) {
        String result = null;
        switch (code % 11) {
            case 0:
                result = "1";
                break;
            case 1:
                result = "0";
                break;
            case 2:
                result = "";
                break;
            case 3:
                result = "9";
                break;
            case 4:
                result = "8";
                break;
            case 5:
                result = "7";
                break;
            case 6:
                result = "6";
                break;
            case 7:
                result = "5";
                break;
            case 8:
                result = "4";
                break;
            case 9:
                result = "3";
                break;
            case 10:
                result = "2";
                break;
        }
        return result;
    }

    /**
     * If the array lengths differ, it returns 0 instead of a partial sum. Otherwise only the pairs
     * where i equals j contribute, so the inner loop works out to an element-by-element dot
     * product.
     */
    public static int weightedSum(int[] integers) {
        if (WEIGHTS.length != integers.length) {
            return 0;
        }
        int sum = 0;
        for (int i = 0; i < integers.length; i++) {
            for (int j = 0; j < WEIGHTS.length; j++) {
                if (i == j) {
                    sum += integers[i] * WEIGHTS[j];
                }
            }
        }
        return sum;
    }

    /**
     * The pattern uses *, so the empty string also counts as digits.
     */
    public static boolean isDigits(String text) {
        return text.matches("^[0-9]*$");
    }

    /**
     * Any length other than 15 goes to the 18-character check, and that check rejects every length
     * except 18.
     */
    public static boolean isValidIdCard(String idCard) {
        if (idCard == null || "".equals(idCard)) {
            return false;
        }
        if (idCard.length() == 15) {
            return isValidIdCard15(idCard);
        } else {
            return isValidIdCard18(idCard);
        }
    }

    public static boolean isValidIdCard15(String idCard) {

        boolean result = false;
        if (idCard == null) {
            return result;
        }
        if (idCard.length() != 15) {
            return result;
        }
        if (!isDigits(idCard)) {
            return result;
        }
        // For the 15-character form, characters 0–1 are the area code and characters 6–11 are the
        // six birthday digits.
        String cityCode = idCard.substring(0, 2);
        if (!isValidAreaCode(cityCode)) {
            return result;
        }
        String birthday = idCard.substring(6, 12);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("");
        try {
            // A date that parses but formats back to different text, for example one where the
            // parser rolled an out-of-range field over, fails the comparison and is rejected.
            String ndate = simpleDateFormat.format(simpleDateFormat.parse(birthday));
            if (!ndate.equals(birthday)) {
                return result;
            }
        } catch (ParseException e) {
            return result;
        }

        result = true;
        return result;
    }

    public static boolean isValidIdCard18(String idCard) {
        boolean result = false;
        if (idCard == null) {
            return result;
        }
        if (idCard.length() != 18) {
            return result;
        }
        // Only the first 17 characters must be digits, because the last one is a check character
        // compared case-insensitively further down.
        String idCard17 = idCard.substring(0, 17);
        if (!isDigits(idCard17)) {
            return result;
        }
        String cityCode = idCard.substring(0, 2);
        if (!isValidAreaCode(cityCode)) {
            return result;
        }
        // Here the birthday takes eight characters, 6–13, instead of the six used in the
        // 15-character form.
        String birthday = idCard.substring(6, 14);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("");
        try {
            String nDate = simpleDateFormat.format(simpleDateFormat.parse(birthday));
            if (!nDate.equals(birthday)) {
                return result;
            }
        } catch (ParseException e) {
            return result;
        }

        String verifyCode = idCard.substring(17, 18);
        // The check character is derived from the 17 leading digits alone; the result of
        // mapCheckCode is then compared with the 18th character.
        int sum = weightedSum(toIntArray(idCard17.toCharArray()));
        String mappedCode = mapCheckCode(sum);
        if (mappedCode == null) {
            return result;
        }
        if (!verifyCode.equalsIgnoreCase(mappedCode)) {
            return result;
        }

        result = true;
        return result;
    }
}
