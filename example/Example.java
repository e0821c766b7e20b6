/*
 * Shows three helpers at work. An anonymous handler marks only the id field as required and gives
 * no example values; it is used to document a generic List<User> and a single Long value. The
 * example then turns a PageVo into a PageInfo, once as is and once with a mapper. Last, it sorts
 * incoming users against stored ones by name.
 */
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import shz.core.api.doc.ApiDocDto;
import shz.core.api.doc.ApiDocDtoHandler;
import shz.core.model.PageVo;
import shz.core.model.UnInfo;

public final class Example {
    static final class User {
        Long id;
        String name;

        User(Long id, String name) {
            this.id = id;
            this.name = name;
        }

        @Override
        public String toString() {
            return "User{id=" + id + ", name='" + name + "'}";
        }
    }

    static List<User> users;

    public static void main(String[] args) throws Exception {
        ApiDocDtoHandler handler = new ApiDocDtoHandler() {
            @Override
            public Boolean required(Class<?> cls, Field field) {
                return field.getName().equals("id");
            }

            @Override
            public String description(Class<?> cls, Field field) {
                return "the user's " + field.getName();
            }

            @Override
            public Object value(Class<?> cls, Field field) {
                return null;
            }
        };
        // The handler is built as an anonymous class, so the runtime class of each method call is
        // the class being documented.
        System.out.println(ApiDocDto.nested(handler, List.class, Example.class.getDeclaredField("users").getGenericType(), true, "users"));
        System.out.println(ApiDocDto.simple(handler, Long.class, true, "user id", "id", 1L));

        PageVo<Object, User> vo = new PageVo<>();
        vo.setPageNum(2);
        vo.setCurrentFirst(new User(11L, "ann"));
        // Only pageNum is set, so going by PageVoTest the page should come out as 2 and the size
        // as the default 10.
        System.out.println(vo.map());
        System.out.println(vo.<String>map(u -> u.name));

        List<User> stored = Arrays.asList(new User(1L, "ann"), new User(2L, "bob"));
        List<User> incoming = Arrays.asList(new User(null, "ann"), new User(null, "cid"));
        // Rows are matched by name. Going by UnInfoTest, incoming ann would go to update with id 1
        // copied onto it, cid to insert, and stored bob to delete.
        System.out.println(UnInfo.of(incoming, stored, u -> u.name, u -> u.id, (u, id) -> u.id = id));
    }
}
