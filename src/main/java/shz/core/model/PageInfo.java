/*
 * Mutable page request. It holds a page number and size plus a cursor: the current index and the
 * first and last items on the page together with their ids. The static factory sets only page and
 * size, and every other field stays null until it is set.
 */
package shz.core.model;

/**
 * T is the item type of currentFirst and currentLast. The ids are typed Object, so any key type
 * fits.
 */
public final class PageInfo<T> {
    private Integer page;
    private Integer size;
    private Integer current;
    private Object currentFirstId;
    private T currentFirst;
    private Object currentLastId;
    private T currentLast;

    /**
     * The int arguments are boxed, so a PageInfo made here never has a null page or size.
     */
    public static <T> PageInfo<T> of(int page, int size) {
        PageInfo<T> pageInfo = new PageInfo<>();
        pageInfo.page = page;
        pageInfo.size = size;
        return pageInfo;
    }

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

    public T getCurrentFirst() {
        return currentFirst;
    }

    public void setCurrentFirst(T currentFirst) {
        this.currentFirst = currentFirst;
    }

    public Object getCurrentLastId() {
        return currentLastId;
    }

    public void setCurrentLastId(Object currentLastId) {
        this.currentLastId = currentLastId;
    }

    public T getCurrentLast() {
        return currentLast;
    }

    public void setCurrentLast(T currentLast) {
        this.currentLast = currentLast;
    }

    @Override
    public String toString() {
        // Prints every field, including null ones. The cursor items are printed through their own
        // toString.
        return "PageInfo{" +
                "page=" + page +
                ", size=" + size +
                ", current=" + current +
                ", currentFirstId=" + currentFirstId +
                ", currentFirst=" + currentFirst +
                ", currentLastId=" + currentLastId +
                ", currentLast=" + currentLast +
                '}';
    }
}
