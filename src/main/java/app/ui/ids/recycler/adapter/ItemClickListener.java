package app.ui.ids.recycler.adapter;

/**
 * Told when an item of a list is tapped, with its position.
 */
public interface ItemClickListener<T> {
    void onItemClick(T item, int position);
}
