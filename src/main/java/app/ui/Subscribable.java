/*
 * Source of T values that accepts one non-null observer for each subscribe call.
 */
package app.ui;

public interface Subscribable<T> {
    void subscribe(@RxNonNull SourceObserver<? super T> observer);
}
