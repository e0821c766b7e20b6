/*
 * Reflection helpers for generic types. They pull out type arguments or array component types,
 * reduce any Type to a Class, tell leaf value classes apart, and map every field of a class
 * hierarchy to its type with type variables replaced by actual arguments. fieldType walks from the
 * class up toward Object. After reading each level's fields it records that level's superclass
 * bindings in the shared actual map, which resolve then uses for the next level up.
 */
package shz.core;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class AccessibleHelp {
    private AccessibleHelp() {
    }

    /**
     * For example, List<User> gives [User], and String[] gives [String]. A plain non-array class
     * gives an empty array, not null.
     */
    public static Type[] getTypes(Type type) {
        if (type instanceof ParameterizedType) return ((ParameterizedType) type).getActualTypeArguments();
        if (type instanceof GenericArrayType) return new Type[]{((GenericArrayType) type).getGenericComponentType()};
        if (type instanceof Class && ((Class<?>) type).isArray()) return new Type[]{((Class<?>) type).getComponentType()};
        return new Type[0];
    }

    /**
     * Type variables and wildcards fall back to their first upper bound, so an unbounded T gives
     * Object. Any other Type implementation gives null.
     */
    public static Class<?> typeToClass(Type type) {
        if (type instanceof Class) return (Class<?>) type;
        if (type instanceof ParameterizedType) return typeToClass(((ParameterizedType) type).getRawType());
        if (type instanceof GenericArrayType)
            return Array.newInstance(typeToClass(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        if (type instanceof TypeVariable) return typeToClass(((TypeVariable<?>) type).getBounds()[0]);
        if (type instanceof WildcardType) return typeToClass(((WildcardType) type).getUpperBounds()[0]);
        return null;
    }

    /**
     * Leaf check: primitives, Boolean, Character, any CharSequence or Number, enums, Date and
     * java.time classes. Collections and maps are not leaves.
     */
    public static boolean isCommon(Class<?> cls) {
        return cls.isPrimitive() || cls == Boolean.class || cls == Character.class
                || CharSequence.class.isAssignableFrom(cls) || Number.class.isAssignableFrom(cls)
                || cls.isEnum() || Date.class.isAssignableFrom(cls) || cls.getName().startsWith("java.time.");
    }

    public static Map<Field, Type> fieldType(Class<?> cls, Type type) {
        Map<Type, Type> actual = new HashMap<>();
        // Type arguments are bound only when the type's raw class is cls itself. A plain Class
        // leaves the variables unresolved.
        if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == cls)
            put(actual, cls, (ParameterizedType) type);
        Map<Field, Type> fieldTypeMap = new HashMap<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            // Fields are resolved before this level's superclass bindings are recorded. For
            // UserPage extends Page<User>, T→User is stored after UserPage's own fields, in time
            // for Page's items to become List<User>. Static fields are included, and the map has
            // no order.
            for (Field f : c.getDeclaredFields()) fieldTypeMap.put(f, resolve(f.getGenericType(), actual));
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) put(actual, c.getSuperclass(), (ParameterizedType) superType);
        }
        return fieldTypeMap;
    }

    private static void put(Map<Type, Type> actual, Class<?> cls, ParameterizedType type) {
        TypeVariable<?>[] variables = cls.getTypeParameters();
        Type[] args = type.getActualTypeArguments();
        // Each argument is resolved through the map first, so in A<X> extends B<X> the variable of
        // B gets what X already resolved to.
        for (int i = 0; i < variables.length; ++i) actual.put(variables[i], resolve(args[i], actual));
    }

    private static Type resolve(Type type, Map<Type, Type> actual) {
        // A variable with no binding stays as it is.
        if (type instanceof TypeVariable) return actual.getOrDefault(type, type);
        if (type instanceof GenericArrayType) {
            Type component = resolve(((GenericArrayType) type).getGenericComponentType(), actual);
            // Becomes a real array class only when the component resolves to a Class; otherwise
            // the original generic array is kept.
            return component instanceof Class ? Array.newInstance((Class<?>) component, 0).getClass() : type;
        }
        if (!(type instanceof ParameterizedType)) return type;
        ParameterizedType p = (ParameterizedType) type;
        Type[] args = p.getActualTypeArguments();
        // Recursive, so Map<String, T> with T→User becomes Map<String, User>.
        for (int i = 0; i < args.length; ++i) args[i] = resolve(args[i], actual);
        return new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                // A clone is returned on each call, so a caller cannot change the stored
                // arguments.
                return args.clone();
            }

            @Override
            public Type getRawType() {
                return p.getRawType();
            }

            @Override
            public Type getOwnerType() {
                return p.getOwnerType();
            }
        };
    }
}
