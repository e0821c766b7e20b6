/*
 * Tests UnInfo.of, which sorts incoming rows against stored rows by key. Unmatched incoming rows
 * go to insert. Matched ones go to update with the stored id copied onto them. Stored rows with no
 * incoming match go to delete.
 */
package shz.core.model;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class UnInfoTest {
    static final class Row {
        Long id;
        final String key;

        Row(Long id, String key) {
            this.id = id;
            this.key = key;
        }
    }

    private static UnInfo<Row> of(List<Row> sources, List<Row> dataset) {
        // Rows match by key; the setter copies the stored id onto the incoming row.
        return UnInfo.of(sources, dataset, r -> r.key, r -> r.id, (r, id) -> r.id = id);
    }

    @Test
    void ofSplitsIntoInsertUpdateDelete() {
        Row a = new Row(null, "a"), b = new Row(null, "b"), b2 = new Row(null, "b");
        Row storedB = new Row(2L, "b"), storedC = new Row(3L, "c");
        // Key b appears twice among the sources. Only the first, b, is expected in update, and b2
        // is in none of the lists.
        UnInfo<Row> unInfo = of(Arrays.asList(a, b, b2), Arrays.asList(storedB, storedC));
        assertEquals(Collections.singletonList(a), unInfo.getInsert());
        assertEquals(Collections.singletonList(b), unInfo.getUpdate());
        // b has received storedB's id, 2.
        assertEquals(2L, b.id);
        assertEquals(Collections.singletonList(storedC), unInfo.getDelete());
    }

    @Test
    void ofWithoutSourcesOrDataset() {
        List<Row> rows = Arrays.asList(new Row(1L, "a"), new Row(2L, "b"));
        UnInfo<Row> noSources = of(null, rows);
        assertTrue(noSources.getInsert().isEmpty() && noSources.getUpdate().isEmpty());
        // With null sources, the stored list itself is expected back as delete.
        assertSame(rows, noSources.getDelete());
        UnInfo<Row> noDataset = of(rows, Collections.emptyList());
        // With an empty dataset, the sources list itself is expected back as insert.
        assertSame(rows, noDataset.getInsert());
        assertTrue(noDataset.getUpdate().isEmpty() && noDataset.getDelete().isEmpty());
    }
}
