package com.pridevex.gasstation.common.util;

import java.util.regex.Pattern;

/**
 * The password rules: 8-20 characters with upper and lower case letters, digits and special
 * characters, and no three consecutive or equal characters.
 */
public class PatternUtil {
    private static final Pattern PASSWORD =
            Pattern.compile("^(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])(?=.*[^a-zA-Z0-9]).{8,20}$");

    public static boolean isPassWordRule(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    /** True when three characters in a row are equal ("aaa") or consecutive ("abc", "321"). */
    public static boolean isPassWordThreeSame(String password) {
        for (int i = 2; i < password.length(); i++) {
            int step = password.charAt(i - 1) - password.charAt(i - 2);
            // The two steps must be equal and be -1, 0 or 1, so "135" passes and "789" fails.
            if (Math.abs(step) <= 1 && password.charAt(i) - password.charAt(i - 1) == step) return true;
        }
        return false;
    }
}
