/*
 * Collects a stream into a HashMap, with both the key and the value taken from mapping functions.
 */
package shz.core;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Stream;

public final class ToMap {
    private ToMap() {
    }

    public static <T, K, V> Map<K, V> explicitCollect(
            Stream<T> stream, Function<? super T, ? extends K> keyMapper, Function<? super T, ? extends V> valueMapper, int size
    ) {
        // Capacity size/0.75+1 keeps size entries below the default load factor; for example, 12
        // gives 17. When keys repeat, the last value wins.
        Map<K, V> map = new HashMap<>((int) (size / 0.75f) + 1);
        stream.forEach(t -> map.put(keyMapper.apply(t), valueMapper.apply(t)));
        return map;
    }
}
