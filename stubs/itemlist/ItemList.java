// Adapter: the marker overlay's gesture listener as ActivityItemCallback sees it; a single tap on
// a marker is onItemUpdate(index, item).
package itemlist;

public final class ItemList {
    public interface ItemListener<T> {
        void onItemUpdate(int position, Object item);

        void onItemRemoved(Object item);
    }
}
