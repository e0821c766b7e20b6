/*
 * Tests PageVo.map. Explicit page and size win over pageNum and pageSize, cursor values are
 * copied, defaults apply when nothing is set, and a mapper converts only the cursor items that are
 * present.
 */
package shz.core.model;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class PageVoTest {
    @Test
    void mapPrefersPageAndSizeAndCopiesCursor() {
        PageVo<Object, String> vo = new PageVo<>();
        vo.setPage(3);
        vo.setSize(20);
        vo.setPageNum(5);
        vo.setPageSize(50);
        vo.setCurrent(2);
        vo.setCurrentFirstId(7L);
        vo.setCurrentLastId(9L);
        PageInfo<Integer> info = vo.map();
        // page 3 wins over pageNum 5, and size 20 wins over pageSize 50.
        assertEquals(3, info.getPage());
        assertEquals(20, info.getSize());
        assertEquals(2, info.getCurrent());
        assertEquals(7L, info.getCurrentFirstId());
        assertEquals(9L, info.getCurrentLastId());
    }

    @Test
    void mapFallsBackToPageNumThenDefaults() {
        PageVo<Object, String> vo = new PageVo<>();
        PageInfo<Integer> info = vo.map();
        // With nothing set, the expected defaults are page 1, size 10 and current 0.
        assertEquals(1, info.getPage());
        assertEquals(10, info.getSize());
        assertEquals(0, info.getCurrent());
        vo.setPageNum(4);
        vo.setPageSize(30);
        info = vo.map();
        assertEquals(4, info.getPage());
        assertEquals(30, info.getSize());
    }

    @Test
    void mapWithMapperMapsOnlyTheItemsSet() {
        PageVo<Object, String> vo = new PageVo<>();
        vo.setPage(2);
        vo.setCurrentFirst("abc");
        PageInfo<Integer> info = vo.map(String::length);
        assertEquals(2, info.getPage());
        // "abc" maps to its length, 3. The unset currentLast stays null.
        assertEquals(3, info.getCurrentFirst());
        assertNull(info.getCurrentLast());
    }
}
