/*
 * Compares incoming records with stored ones by a caller-supplied unique key and sorts them into
 * insert, update and delete lists. When either side is empty, the other list is returned as-is in
 * the matching bucket. Otherwise stored records are indexed by key; each source whose key is seen
 * for the first time is inserted when no stored record has that key, or takes the stored record's
 * id through idSetter and is queued for update. Stored records whose key no source carried are
 * deleted. Sources in the update list are modified in place.
 */
package shz.core.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Function;

import shz.core.NullHelp;
import shz.core.ToMap;

public final class UnInfo<T> {
    private List<T> insert;
    private List<T> update;
    private List<T> delete;

    public static <T, K, ID> UnInfo<T> of(
            List<T> sources, List<T> dataset,
            Function<T, K> uniqueKeyMapper, Function<T, ID> idGetter, BiConsumer<T, ID> idSetter
    ) {
        UnInfo<T> unInfo = new UnInfo<>();
        if (NullHelp.isEmpty(sources)) {
            unInfo.insert = Collections.emptyList();
            unInfo.update = Collections.emptyList();
            // The dataset list itself is stored, not a copy.
            unInfo.delete = dataset;
            return unInfo;
        }
        if (NullHelp.isEmpty(dataset)) {
            // The sources list itself is used, so duplicate keys among sources are kept on this
            // path, unlike the keyed path below.
            unInfo.insert = sources;
            unInfo.update = Collections.emptyList();
            unInfo.delete = Collections.emptyList();
            return unInfo;
        }
        Map<K, T> ktMap = ToMap.explicitCollect(dataset.stream(), uniqueKeyMapper, Function.identity(), dataset.size());
        unInfo.insert = new ArrayList<>();
        unInfo.update = new ArrayList<>();
        // Keys already seen among the sources: a later source with a repeated key is skipped
        // entirely, and the same set decides which stored records are deleted.
        Set<K> uniqueKeys = new HashSet<>();
        sources.forEach(s -> {
            K k = uniqueKeyMapper.apply(s);
            if (!uniqueKeys.contains(k)) {
                uniqueKeys.add(k);
                T t = ktMap.get(k);
                if (t == null) {
                    //insert
                    unInfo.insert.add(s);
                } else {
                    //update
                    idSetter.accept(s, idGetter.apply(t));
                    unInfo.update.add(s);
                }
            }
        });
        unInfo.delete = new ArrayList<>();
        // Deleted records appear in the iteration order of the map built from dataset, not
        // necessarily in dataset order.
        ktMap.forEach((k, v) -> {
            if (!uniqueKeys.contains(k)) unInfo.delete.add(v);
        });
        return unInfo;
    }

    public List<T> getInsert() {
        return insert;
    }

    public void setInsert(List<T> insert) {
        this.insert = insert;
    }

    public List<T> getUpdate() {
        return update;
    }

    public void setUpdate(List<T> update) {
        this.update = update;
    }

    public List<T> getDelete() {
        return delete;
    }

    public void setDelete(List<T> delete) {
        this.delete = delete;
    }

    @Override
    public String toString() {
        return "UnInfo{" +
                "insert=" + insert +
                ", update=" + update +
                ", delete=" + delete +
                '}';
    }
}
