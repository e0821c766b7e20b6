/*
 * Policy for API-doc generation. Default methods sort a class into an ApiDocType and list the
 * fields to document. Implementations supply each field's required flag, description and example
 * value.
 */
package shz.core.api.doc;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import shz.core.AccessibleHelp;

public interface ApiDocDtoHandler {
    default ApiDocType type(Class<?> cls) {
        // Order matters here. Arrays and collections are tested before the leaf check, and every
        // non-leaf class, maps included, becomes object. BigDecimal falls through the integer list
        // and becomes number. Strings, chars, enums and dates end up as string.
        if (cls.isArray() || Collection.class.isAssignableFrom(cls)) return ApiDocType.array;
        if (!AccessibleHelp.isCommon(cls)) return ApiDocType.object;
        if (cls == boolean.class || cls == Boolean.class) return ApiDocType.bool;
        if (Arrays.asList(byte.class, short.class, int.class, long.class,
                Byte.class, Short.class, Integer.class, Long.class, BigInteger.class).contains(cls))
            return ApiDocType.integer;
        if (cls == float.class || cls == double.class || Number.class.isAssignableFrom(cls)) return ApiDocType.number;
        return ApiDocType.string;
    }

    default List<Field> fields(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            List<Field> own = new ArrayList<>();
            for (Field f : c.getDeclaredFields())
                if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) own.add(f);
            // Each superclass's fields go at the front, so base-class fields come first. Static
            // and synthetic fields are skipped.
            fields.addAll(0, own);
        }
        return fields;
    }

    Boolean required(Class<?> cls, Field field);

    String description(Class<?> cls, Field field);

    Object value(Class<?> cls, Field field);
}
