/*
 * Contract for pages that report whether loading is lazy and that expose a retry hook.
 */
package app.common.callback;

public interface PageLoadListener {
    boolean isLazy();

    void onRetry();
}
