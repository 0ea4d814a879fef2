package com.jz.common.utils.collection;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public class OrderTool {

    // the items in the order of their keys; a key without an item is skipped
    public static <K, T> List<T> keepOrder(Collection<K> keys, Collection<T> items, Function<T, K> keyFunction) {
        Map<K, T> key2Item = items.stream().collect(Collectors.toMap(keyFunction, Function.identity(), (a, b) -> a));
        return keys.stream().filter(key2Item::containsKey).map(key2Item::get).collect(Collectors.toList());
    }
}
