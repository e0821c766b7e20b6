/*
 * Builds a tree of documentation nodes describing a class and its fields. `simple` makes a leaf
 * node holding a type code, required flag, description, field name and value. `nested` asks the
 * handler for the class's ApiDocType and, for array or object types, descends through `properties`
 * and `objects` into the element or object class's fields, making one child node per field. The
 * handler supplies every field list, type code, required flag, description and value. While a
 * class's fields are walked, the class sits on a per-thread path list, so fields leading back to a
 * class already on that path are skipped and self-referencing types terminate.
 */
package shz.core.api.doc;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import shz.core.AccessibleHelp;
import shz.core.ToList;

public final class ApiDocDto {
    /**
     * Per-thread list of the classes whose fields are currently being expanded, one entry per
     * nesting level; being thread-local, concurrent documentation builds on different threads
     * never see each other's paths.
     */
    private static final ThreadLocal<List<Class<?>>> PATH = ThreadLocal.withInitial(ArrayList::new);
    private String type;
    private Boolean required;
    private String description;
    private String field;
    private Object value;
    private List<ApiDocDto> properties;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Boolean getRequired() {
        return required;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public List<ApiDocDto> getProperties() {
        return properties;
    }

    public void setProperties(List<ApiDocDto> properties) {
        this.properties = properties;
    }

    @Override
    public String toString() {
        return "ApiDocDto{" +
                "type='" + type + '\'' +
                ", required=" + required +
                ", description='" + description + '\'' +
                ", field='" + field + '\'' +
                ", value=" + value +
                ", properties=" + properties +
                '}';
    }

    public static ApiDocDto simple(ApiDocDtoHandler handler, Class<?> cls, Boolean required, String description, String field, Object value) {
        ApiDocDto dto = new ApiDocDto();
        dto.type = handler.type(cls).getCode();
        dto.required = required;
        dto.description = description;
        dto.field = field;
        dto.value = value;
        return dto;
    }

    public static ApiDocDto nested(ApiDocDtoHandler handler, Class<?> cls, Type type, Boolean required, String description) {
        ApiDocDto dto = new ApiDocDto();
        ApiDocType apiDocType = handler.type(cls);
        dto.type = apiDocType.getCode();
        dto.required = required;
        dto.description = description;
        // Stays null for any type that is neither array nor object, so leaf types carry no
        // properties.
        dto.properties = properties(handler, apiDocType, cls, type);
        return dto;
    }

    private static List<ApiDocDto> properties(ApiDocDtoHandler handler, ApiDocType apiDocType, Class<?> cls, Type type) {
        // For arrays the node's own class is not expanded; only when getTypes yields exactly one
        // type does recursion continue into that type as the element class, otherwise there are no
        // properties.
        if (apiDocType == ApiDocType.array) {
            Type[] types = AccessibleHelp.getTypes(type);
            if (types.length != 1) return null;
            return objects(handler, AccessibleHelp.typeToClass(types[0]), types[0]);
        } else if (apiDocType == ApiDocType.object) {
            return objects(handler, cls, type);
        } else return null;
    }

    private static List<ApiDocDto> objects(ApiDocDtoHandler handler, Class<?> cls, Type type) {
        // Null, void, classes judged common by isCommon, and any Map subtype end the recursion
        // with null properties.
        if (cls == null || cls == Void.class || cls == void.class) return null;
        if (AccessibleHelp.isCommon(cls)) return null;
        if (Map.class.isAssignableFrom(cls)) return null;
        List<Field> fields = handler.fields(cls);
        // Resolved per-field types for this generic type; a field missing from the map falls back
        // to its declared class and generic type below.
        Map<Field, Type> fieldTypeMap = AccessibleHelp.fieldType(cls, type);
        List<Class<?>> path = PATH.get();
        // Must be added before the fields are walked and removed in the finally block, so the path
        // holds only the current chain of enclosing classes even when an exception escapes.
        path.add(cls);
        try {
            return ToList.explicitCollect(fields.stream()
                    .map(f -> {
                        // Cycle check: walking Node { List<Node> children; Node parent; } puts
                        // Node on the path, so children (element Node) and parent (type Node) both
                        // return null and are dropped; the check uses the declared field type, not
                        // the resolved one.
                        ApiDocType apiDocType = handler.type(f.getType());
                        // skip fields that refer back to an enclosing type to avoid endless recursion
                        if (apiDocType == ApiDocType.array) {
                            Type[] types = AccessibleHelp.getTypes(f.getGenericType());
                            if (types.length != 1) return null;
                            if (path.contains(AccessibleHelp.typeToClass(types[0]))) return null;
                        } else if (apiDocType == ApiDocType.object && path.contains(f.getType()))
                            return null;
                        Type fieldType = fieldTypeMap.get(f);
                        ApiDocDto dto = nested(handler,
                                fieldType == null ? f.getType() : AccessibleHelp.typeToClass(fieldType),
                                fieldType == null ? f.getGenericType() : fieldType,
                                handler.required(cls, f),
                                handler.description(cls, f)
                        );
                        // nested leaves field and value unset, so they are filled in here from the
                        // field and the handler.
                        dto.field = f.getName();
                        dto.value = handler.value(cls, f);
                        return dto;
                    })
                    .filter(Objects::nonNull), fields.size()
            );
        } finally {
            path.remove(cls);
        }
    }
}
