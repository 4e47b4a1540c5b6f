package com.bradaria.sdkplay.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtils {

    /**
     *
     * @param s 		to check for, can be null
     * @return true if s is null, zero length or "null"
     */
    public static boolean isEmpty(String s) {
        // The literal text "null" counts as empty, as String.valueOf produces for a null
        // reference.
        return TextUtils.isEmpty(s) || "null".equals(s);
    }

    /**
     * Always reports the string as valid.
     */
    private static boolean isValid(String u) {
        return true;
    }

    /**
     * Removes whitespace including tabs, carriage returns and newlines.
     * @param s	string, which may have whitespace within it
     * @return The string without whitespace
     */
    private static String removeWhitespace(String s) {
        // Inside the brackets '|' is a literal, so pipes are removed as well as whitespace.
        return s == null ? "" : Pattern.compile("[\\s|\t|\r|\n]*").matcher(s).replaceAll("");
    }

    private static String cleanPhoneNumber(String data) {
        String phoneNumber = "";
        if (data != null) {
            // Strips the first three characters whenever the text contains "+86", on the
            // assumption that it is the leading prefix.
            if (data.contains("+86")) {
                data = data.substring(3, data.length());
            }
            String numberPattern = "[\\s|\t|\r|\n]*";
            Pattern p;
            Matcher m;
            p = Pattern.compile(numberPattern);
            m = p.matcher(data);
            data = m.replaceAll("");
            // Example: "+86 138-0000-0000" becomes "13800000000".
            phoneNumber = data.replace("-", "");
        }

        return phoneNumber;
    }

    private static String formatYuan(double money) {
        // The default locale decides the decimal mark, e.g. "12,50" under a German locale.
        return String.format(Locale.getDefault(), "%.2f",money);
    }

    /**
     * 根据单位为分的整型数额生成以元为单位的数额
     */
    private static String centsToYuanString(double cent) {
        // Example: 1234 cents gives "12.34".
        return String.format(Locale.getDefault(), "%.2f", 0.01 * cent);
    }

    /**
     * 将元单位的数字转化为以分为单位的整型字符串
     */
    private static String yuanToFenString(double yuan) {
        // The +0.5 rounds before the int cast truncates: 0.29 * 100 is 28.999..., which gives 29
        // rather than 28. Values beyond the int range clamp to Integer.MAX_VALUE or MIN_VALUE.
        return String.valueOf((int) (yuan * 100d + 0.5));
    }

    /**
     * 将元单位的字符串金额转化为分单位的字符串
     */
    private static String yuanToFen(String yuans) {
        double yuan = 0.00d;
        try {
            yuan = Double.parseDouble(yuans);
        } catch (NumberFormatException e) {
            Log.e("StringUtils", "parseDouble(money) exception!");
            // Unparsable text gives "0.00", not a whole-fen string. Null throws
            // NullPointerException, which is not caught.
            return "0.00";
        }
        return String.valueOf((int) (yuan * 100d + 0.5));
    }

    /**
     * 将分为单位的字符串金额转化为元单位的字符串
     */
    private static String fenToYuanString(String cents) {
        double cent = 0.00d;
        try {
            cent = Double.parseDouble(cents);
        } catch (NumberFormatException e) {
            Log.e("StringUtils", "parseDouble(money) exception!");
            // Null throws NullPointerException, because only NumberFormatException is caught here.
            return "0.00";
        }
        return centsToYuanString(cent);
    }
}
