/*
 * Null-tolerant emptiness check: a null collection also counts as empty.
 */
package shz.core;

import java.util.Collection;

public final class NullHelp {
    private NullHelp() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
