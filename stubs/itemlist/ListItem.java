// Adapter: the item type of the marker overlay as ActivityItemCallback sees it (osmdroid items).
package itemlist;

public interface ListItem {
}
