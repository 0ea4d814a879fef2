/*
 * Thin static wrappers over commons-lang StringUtils for null, empty and blank checks and for
 * matching a string against a list of candidates.
 */
package com.jz.common.utils.text;

import org.apache.commons.lang3.StringUtils;

public class StringTools {

    public static boolean isEmpty(String s) {
        return StringUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(String s) {
        return StringUtils.isNotEmpty(s);
    }

    /**
     * Blank means null, empty or whitespace only, so "  " gives true here but false from isEmpty.
     */
    public static boolean isEmptyAndBlank(String s) {
        return StringUtils.isBlank(s);
    }

    public static boolean isNotEmptyAndBlank(String s) {
        return StringUtils.isNotBlank(s);
    }

    public static boolean allEmpty(String... ss) {
        return StringUtils.isAllEmpty(ss);
    }

    // true when s equals one of the candidates
    public static boolean contains(String s, String... candidates) {
        // A null s matches only a null candidate, and calling with no candidates gives false.
        return StringUtils.equalsAny(s, candidates);
    }
}
