/*
 * Tests, ignoring case, whether a value starts with a keyword. Null on either side gives false,
 * and an empty keyword matches any non-null value.
 */
package com.obvofen.core.style;

/**
 * Whether a value starts with a keyword, ignoring case.
 */
public class StringMatcher {

    public static boolean match(String value, String keyword) {
        if (value == null || keyword == null) {
            return false;
        }
        return value.toLowerCase().startsWith(keyword.toLowerCase());
    }
}
