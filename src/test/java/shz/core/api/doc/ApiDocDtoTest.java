/*
 * Tests ApiDocDto.nested and simple with a handler that marks only "name" required, describes each
 * field as Class.field and gives "x" to String fields. The fixtures cover inheritance, a static
 * field, leaf types, a Map, self-references, a generic Page<T>, a subclass that binds T, and a
 * Team/Member cycle. The fields helper flattens properties into "field:type" strings so they can
 * be compared compactly.
 */
package shz.core.api.doc;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class ApiDocDtoTest {
    enum Kind {A}

    static class Base {
        String name;
    }

    static class User extends Base {
        static int COUNT;
        int age;
        BigDecimal score;
        Boolean active;
        Kind kind;
        LocalDate born;
        Map<String, User> extra;
        User friend;
        List<User> friends;
        User[] others;
    }

    static class Page<T> {
        List<T> items;
        T first;
        Page<T> next;
    }

    static class UserPage extends Page<User> {
    }

    static class Team {
        Member lead;
    }

    static class Member {
        String name;
        Page<Team> team;
        List<Team> teams;
    }

    /**
     * These exist only so that type() can read their generic types.
     */
    static Page<User> pageOfUser;
    static List<User> listOfUser;

    private static final ApiDocDtoHandler HANDLER = new ApiDocDtoHandler() {
        @Override
        public Boolean required(Class<?> cls, Field field) {
            return field.getName().equals("name");
        }

        @Override
        public String description(Class<?> cls, Field field) {
            return cls.getSimpleName() + "." + field.getName();
        }

        @Override
        public Object value(Class<?> cls, Field field) {
            return field.getType() == String.class ? "x" : null;
        }
    };

    /**
     * Expected User properties. Base-class name comes first, static COUNT is absent and the Map
     * extra is an object. friend, friends and others, which all refer back to User, are absent.
     */
    private static final String USER_FIELDS = "name:string,age:integer,score:number,active:boolean,kind:string,born:string,extra:object";

    /**
     * For example, "pageOfUser" gives Page<User>, including its type argument.
     */
    private static Type type(String name) throws NoSuchFieldException {
        return ApiDocDtoTest.class.getDeclaredField(name).getGenericType();
    }

    private static String fields(List<ApiDocDto> properties) {
        return properties.stream().map(p -> p.getField() + ":" + p.getType()).collect(Collectors.joining(","));
    }

    @Test
    void nestedDocumentsAGenericPage() throws NoSuchFieldException {
        ApiDocDto dto = ApiDocDto.nested(HANDLER, Page.class, type("pageOfUser"), true, "page");
        assertEquals("object", dto.getType());
        assertEquals(true, dto.getRequired());
        assertEquals("page", dto.getDescription());
        // next is expected to be absent because it points back at Page. items, an array, carries
        // User's properties directly.
        assertEquals("items:array,first:object", fields(dto.getProperties()));
        assertEquals(USER_FIELDS, fields(dto.getProperties().get(0).getProperties()));
        assertEquals(USER_FIELDS, fields(dto.getProperties().get(1).getProperties()));
        ApiDocDto name = dto.getProperties().get(1).getProperties().get(0);
        assertEquals(true, name.getRequired());
        assertEquals("User.name", name.getDescription());
        assertEquals("x", name.getValue());
        assertNull(name.getProperties());
    }

    @Test
    void nestedResolvesAListAndAGenericSuperclass() throws NoSuchFieldException {
        ApiDocDto list = ApiDocDto.nested(HANDLER, List.class, type("listOfUser"), false, "users");
        assertEquals("array", list.getType());
        assertEquals(USER_FIELDS, fields(list.getProperties()));
        // Passing the class as its own type checks that T gets bound through the generic
        // superclass.
        ApiDocDto page = ApiDocDto.nested(HANDLER, UserPage.class, UserPage.class, false, "page");
        assertEquals(USER_FIELDS, fields(page.getProperties().get(0).getProperties()));
    }

    @Test
    void nestedLeavesCommonTypesAndMapsWithoutProperties() {
        ApiDocDto user = ApiDocDto.nested(HANDLER, User.class, User.class, true, "user");
        user.getProperties().forEach(p -> assertNull(p.getProperties(), p.getField()));
        // A leaf type documented on its own also has null properties.
        assertNull(ApiDocDto.nested(HANDLER, String.class, String.class, true, "s").getProperties());
    }

    @Test
    void nestedSkipsFieldsThatPointBackAtAnOuterType() {
        ApiDocDto team = ApiDocDto.nested(HANDLER, Team.class, Team.class, true, "team");
        // Inside lead (Member), team stays because its class is Page. teams is dropped because its
        // element is the outer Team.
        assertEquals("name:string,team:object", fields(team.getProperties().get(0).getProperties()));
    }

    @Test
    void simpleKeepsTheValuesGiven() {
        ApiDocDto dto = ApiDocDto.simple(HANDLER, Long.class, true, "user id", "id", 1L);
        assertEquals("integer", dto.getType());
        // simple is expected to pass description, field, value and required through unchanged.
        assertEquals("user id:id:1:true", dto.getDescription() + ":" + dto.getField() + ":" + dto.getValue() + ":" + dto.getRequired());
    }
}
