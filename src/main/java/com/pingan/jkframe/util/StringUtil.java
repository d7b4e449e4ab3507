/*
 * String helpers for input checks and money text. checkPassword runs precompiled patterns in a
 * fixed order and returns the first failing PasswordReturnCode, whose message can be shown to the
 * user. formatYuan and parseYuan convert between a count of fen and a two-decimal yuan string, and
 * encode URL-encodes text.
 */
package com.pingan.jkframe.util;

import com.google.common.base.Preconditions;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * StringUtil.java
 * @Description: 用于String操作的工具类
 */
public class StringUtil {

    private static final Pattern emailPattern = Pattern
            .compile("^[a-zA-Z0-9][ \\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$");
    /**
     * Used with matches(), so exactly 11 digits starting with 1.
     */
    private static final Pattern phonePattern = Pattern.compile("^[1][\\d]{10}");
    private static final Pattern passwordPattern = Pattern.compile("^[a-zA-Z0-9]{6,16}$");
    /**
     * Backreferences: one digit three times in a row such as 777; a two-digit pair three times
     * such as 363636; a three-digit group twice such as 433433.
     */
    private static final Pattern tripleDigitPattern = Pattern.compile("^.*([0-9])\\1\\1.*$");
    private static final Pattern doubleDigitPattern = Pattern.compile("^.*([0-9]{2})\\1\\1.*$");
    private static final Pattern tripleGroupPattern = Pattern.compile("^.*([0-9]{3})\\1.*$");
    /**
     * Any run of four ascending or descending digits; 9 and 0 do not wrap, so 8901 passes.
     */
    private static final Pattern sequencePattern = Pattern.compile("^.*(0123|1234|2345|3456|4567|5678|6789|9876|8765|7654|6543|5432|4321|3210)+.*$");
    
    /**
     * 检查密码是否符合规则
     * @param username 用户名
     * @param password 字符串
     * @return 验证结果。
     */
    public static StringUtil.PasswordReturnCode checkPassword(String username, String password) {
        Preconditions.checkNotNull(username);
        Preconditions.checkNotNull(password);
        
        /*1、密码应该由6到16位的数字或字母组成*/
        if (!passwordPattern.matcher(password).matches()) {
            return PasswordReturnCode.ERROR_INVALID_FORMAT;
        }
        
        /*2、不能包含顺序或者重复的数字组合*/
        
        // 顺序或倒序的4位连续数字，如1234、4321
        if (sequencePattern.matcher(password).matches()) {
            // Order decides the code when several rules fail: 1234777 reports ERROR_ORDER, not a
            // repeat, because the sequence check runs first.
            return PasswordReturnCode.ERROR_ORDER;
        }
        // 同一数字连续出现3次，如1777
        if (tripleDigitPattern.matcher(password).matches()) {
            return PasswordReturnCode.ERROR_REPEAT;
        }
        // 相邻2位数字连续重复出现三次，如363636
        if (doubleDigitPattern.matcher(password).matches()) {
            return PasswordReturnCode.ERROR_REPEAT;
        }
        // 相邻3位数字连续重复出现两次，如433433
        if (tripleGroupPattern.matcher(password).matches()) {
            return PasswordReturnCode.ERROR_REPEAT;
        }
        
        /*3、密码不能与用户名相似*/
        if (password.indexOf(username.substring(0, Math.min(6, username.length()))) != -1
                || password.indexOf(username.substring(Math.max(0, username.length() - 6))) != -1) {
            // Checks the first and last up to six characters of the username. Example: zhangsan123
            // gives zhangs and san123, so abcsan123 is rejected; a username shorter than six uses
            // its whole text both times.
            return PasswordReturnCode.ERROR_SAME_AS_USERNAME;
        }

        return PasswordReturnCode.OK;
    }
    
    
    /**
     * 将分格式化为元，保留小数点后两位<br>
     * 
     * @param fen 分
     * @return 元
     */
    public static String formatYuan(long fen) {
        // The sign is taken separately because fen / 100 is 0 for -1 through -99; -5 formats as
        // -0.05 and 123456 as 1234.56.
        String sign = fen < 0 ? "-" : "";
        long yuan = Math.abs(fen / 100);
        long cents = Math.abs(fen % 100);
        return cents < 10 ? (sign + yuan + ".0" + cents) : (sign + yuan + "." + cents);
    }
    
    /**
     * 判断字符串是否为空
     * @param s 字符串
     * @return 是否为空
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Null input throws NullPointerException from the matcher.
     */
    public static boolean isPhoneNumber(String s) {
        Matcher matcher = phonePattern.matcher(s);
        return matcher.matches();
    }

    /***
     * 将数字格式的表示的元转为long型的分表示<br>
     * @param yuanString 字符串
     * @return 分
     */
    public static long parseYuan(String yuanString) {
        long fen = 0;

        // "12.5" gives 1250; more than two fraction digits are rejected; "abc" throws
        // NumberFormatException.
        String[] parts = yuanString.split("\\.");
        // A trailing dot yields one part because split drops trailing empty strings, so 5. parses
        // as 500; a leading dot leaves an empty first part and Long.valueOf throws.
        if (parts.length > 2 || (parts.length == 2 && parts[1].length() > 2)) {
            throw new IllegalArgumentException("invalid yuanString:" + yuanString);
        }

        /*元*/
        fen = Long.valueOf(parts[0]) * 100;
        /*分*/
        if (parts.length == 2) {
            // Right-padding with 0 makes a single fraction digit mean tenths: .5 adds 50, while
            // .05 adds 5.
            fen += Long.valueOf((parts[1] + "0").substring(0, 2));
        }

        return fen;
    }
    
    /**
     * 编码为可用作文件名的字符串(URL编码, 不含"/"等分隔符)
     * @param s 字符串
     * @return 编码结果
     */
    public static String encode(String s) {
        try {
            // URLEncoder turns / into %2F and spaces into +, so the result holds no path
            // separator.
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static enum PasswordReturnCode {
        OK("密码合法"), ERROR_INVALID_FORMAT("密码应该由数字或字母组成的6到16位字符"), ERROR_REPEAT("密码包含重复数字"), ERROR_ORDER("密码包含连续数字"), ERROR_SAME_AS_USERNAME("密码不能与用户名相似");

        private String message;

        PasswordReturnCode(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

    }
}
