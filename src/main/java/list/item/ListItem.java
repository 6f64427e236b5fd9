/*
 * Serializable list entry that is either a section header with a title string or a content row
 * holding a value of type T; each constructor leaves the other kind's field null.
 */
package list.item;

import java.io.Serializable;

public abstract class ListItem<T> implements Serializable {
    public T t;
    public boolean isHeader;
    public String header;

    @SuppressWarnings("unused")
    public ListItem(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        t = null;
    }

    @SuppressWarnings("unused")
    public ListItem(T t) {
        isHeader = false;
        header = null;
        this.t = t;
    }
}
