/*
 * Holds paging input with two spellings each for page number (page or pageNum) and page size (size
 * or pageSize), plus the position within the page and the first and last items and ids of the
 * current page. `map()` turns these into a PageInfo, choosing page over pageNum and size over
 * pageSize, with defaults of 1, 10 and 0 for current. `map(mapper)` does the same and also
 * converts the first and last items from type O to T. The data field is carried but never copied
 * into the PageInfo.
 */
package shz.core.model;

import java.util.function.Function;

public final class PageVo<I, O> {
    private Integer page;
    private Integer size;
    private Integer current;
    private Object currentFirstId;
    private O currentFirst;
    private Object currentLastId;
    private O currentLast;
    private I data;
    private Integer pageNum;
    private Integer pageSize;

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public Integer getCurrent() {
        return current;
    }

    public void setCurrent(Integer current) {
        this.current = current;
    }

    public Object getCurrentFirstId() {
        return currentFirstId;
    }

    public void setCurrentFirstId(Object currentFirstId) {
        this.currentFirstId = currentFirstId;
    }

    public O getCurrentFirst() {
        return currentFirst;
    }

    public void setCurrentFirst(O currentFirst) {
        this.currentFirst = currentFirst;
    }

    public Object getCurrentLastId() {
        return currentLastId;
    }

    public void setCurrentLastId(Object currentLastId) {
        this.currentLastId = currentLastId;
    }

    public O getCurrentLast() {
        return currentLast;
    }

    public void setCurrentLast(O currentLast) {
        this.currentLast = currentLast;
    }

    public I getData() {
        return data;
    }

    public void setData(I data) {
        this.data = data;
    }

    public Integer getPageNum() {
        return pageNum;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        return "PageVo{" +
                "page=" + page +
                ", size=" + size +
                ", current=" + current +
                ", currentFirstId=" + currentFirstId +
                ", currentFirst=" + currentFirst +
                ", currentLastId=" + currentLastId +
                ", currentLast=" + currentLast +
                ", data=" + data +
                ", pageNum=" + pageNum +
                ", pageSize=" + pageSize +
                '}';
    }

    /**
     * Worked case: page=null, pageNum=3, size=null, pageSize=null gives PageInfo.of(3, 10); with
     * page=2 also set, pageNum is ignored and the result is PageInfo.of(2, 10).
     */
    public <T> PageInfo<T> map() {
        PageInfo<T> pageInfo = PageInfo.of(
                page != null ? page : (pageNum != null ? pageNum : 1),
                size != null ? size : (pageSize != null ? pageSize : 10)
        );
        pageInfo.setCurrent(current == null ? 0 : current);
        // The boundary ids pass through unchanged, but the boundary items are left out here
        // because they are of type O while the result holds T.
        pageInfo.setCurrentFirstId(currentFirstId);
        pageInfo.setCurrentLastId(currentLastId);
        return pageInfo;
    }

    public <T> PageInfo<T> map(Function<O, T> mapper) {
        PageInfo<T> pageInfo = map();
        // The mapper runs only on non-null items, so it need not handle null; for a null item the
        // setter is not called and the PageInfo keeps whatever it held after map().
        if (currentFirst != null) pageInfo.setCurrentFirst(mapper.apply(currentFirst));
        if (currentLast != null) pageInfo.setCurrentLast(mapper.apply(currentLast));
        return pageInfo;
    }
}
