/*
 * Kinds of documented values, each carrying the lowercase code written into the docs; bool's code
 * is "boolean".
 */
package shz.core.api.doc;

public enum ApiDocType {
    string("string"),
    integer("integer"),
    number("number"),
    bool("boolean"),
    array("array"),
    object("object");

    private final String code;

    ApiDocType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
