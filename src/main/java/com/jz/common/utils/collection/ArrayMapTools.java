/*
 * Null-safe collection checks, where a null collection counts as empty and getFirst returns null
 * for a null or empty list.
 */
package com.jz.common.utils.collection;

import java.util.Collection;
import java.util.List;

public class ArrayMapTools {

    public static boolean isEmpty(Collection<?> c) {
        return null == c || c.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }

    public static <T> T getFirst(List<T> list) {
        return isEmpty(list) ? null : list.get(0);
    }
}
