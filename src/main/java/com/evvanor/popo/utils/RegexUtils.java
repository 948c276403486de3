package com.evvanor.popo.utils;

/**
 * Checks user input against plain patterns.
 */
public class RegexUtils {

    /**
     * True for a mainland China mobile number: 11 digits, starting with 13 to 19.
     */
    public static boolean checkMobile(String mobile) {
        return mobile.matches("1[3-9]\\d{9}");
    }
}
