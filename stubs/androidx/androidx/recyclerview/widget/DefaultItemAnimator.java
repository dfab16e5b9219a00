// Small stand-in for the androidx RecyclerView library's DefaultItemAnimator, written for this app
// (the stand-in RecyclerView does not animate).
package androidx.recyclerview.widget;

/**
 * Runs no item animations, unlike the real class.
 */
public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
    public DefaultItemAnimator() {}
}
