package app.ui;

import java.util.List;

/**
 * An interface that extends the {@link List} interface and allows callbacks to be added
 * when the list is modified.
 *
 * @param <T> The type of the list.
 */
public interface ObservableList<T> extends List<T> {
    /**
     * Adds a callback to be notified of changes to this list.
     *
     * @param callback The callback to start receiving events.
     */
    void addOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback);

    /**
     * Removes a callback so that no more notifications will be sent to it.
     *
     * @param callback The callback to stop receiving events.
     */
    void removeOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback);


    /**
     * Interface to be notified of changes to the list.
     *
     * @param <T> The type of ObservableList being listened to.
     */
    abstract class OnListChangedCallback<T extends ObservableList> {
        /**
         * Called when the list has been changed.
         *
         * @param sender The source of the change event.
         */
        public abstract void onChanged(T sender);

        /**
         * Called when a range of items in the list has changed.
         *
         * @param sender The source of the change event.
         * @param positionStart  The starting position of items that have changed.
         * @param itemCount  The number of items that have changed.
         */
        public abstract void onItemRangeChanged(T sender, int positionStart, int itemCount);

        /**
         * Called when an item range is inserted.
         *
         * @param sender The source of the change event.
         * @param positionStart  The starting insertion index.
         * @param itemCount  The number of items inserted.
         */
        public abstract void onItemRangeInserted(T sender, int positionStart, int itemCount);

        /**
         * Called when an item range is moved within the collection.
         *
         * @param sender The source of the change event.
         * @param fromPosition  The starting position of the moved items.
         * @param toPosition  The destination of the items.
         * @param itemCount  The number of items moved.
         */
        public abstract void onItemRangeMoved(T sender, int fromPosition, int toPosition,
                                              int itemCount);

        /**
         * Called when an item range is removed.
         *
         * @param sender The source of the change event.
         * @param positionStart  The starting removal index.
         * @param itemCount  The number of items removed.
         */
        public abstract void onItemRangeRemoved(T sender, int positionStart, int itemCount);
    }
}
