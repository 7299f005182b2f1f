package me.bakumon.statuslayoutmanager.library;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for StatusLayoutManager 1.0 (not served): puts a loading, empty or error view in the
 * place of the content view, and the content back.
 */
public class StatusLayoutManager {
    private final Builder builder;
    private View loadingLayout, errorLayout, current;

    private StatusLayoutManager(Builder builder) {
        this.builder = builder;
        this.current = builder.contentLayout;
    }

    public void showLoadingLayout() {
        if (loadingLayout == null) {
            loadingLayout = inflate(R.layout.layout_status_layout_manager_loading);
            loadingLayout.setBackgroundColor(builder.defaultBackgroundColor);
        }
        show(loadingLayout);
    }

    public void showEmptyLayout() {
        // With no empty view set this shows nothing, unlike the library, which falls back to its
        // own empty layout.
        if (builder.emptyLayout != null) {
            click(builder.emptyLayout, builder.emptyClickViewId, true);
            show(builder.emptyLayout);
        }
    }

    public void showErrorLayout() {
        if (errorLayout == null) {
            errorLayout = inflate(builder.errorLayoutId);
            click(errorLayout, builder.errorClickViewId, false);
        }
        show(errorLayout);
    }

    public void showSuccessLayout() {
        show(builder.contentLayout);
    }

    private View inflate(int layoutId) {
        return LayoutInflater.from(builder.contentLayout.getContext()).inflate(layoutId, null);
    }

    private void click(View layout, int viewId, boolean empty) {
        View view = layout.findViewById(viewId);
        if (view != null && builder.listener != null) {
            view.setOnClickListener(v -> {
                if (empty) builder.listener.onEmptyChildClick(v);
                else builder.listener.onErrorChildClick(v);
            });
        }
    }

    private void show(View view) {
        ViewGroup parent = (ViewGroup) current.getParent();
        if (view == current || parent == null) return;
        int index = parent.indexOfChild(current);
        ViewGroup.LayoutParams params = current.getLayoutParams();
        parent.removeViewAt(index);
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        parent.addView(view, index, params);
        current = view;
    }

    public static class Builder {
        private final View contentLayout;
        private View emptyLayout;
        /**
         * The error view falls back to the loading layout here; the library has a separate default
         * error layout.
         */
        private int errorLayoutId = R.layout.layout_status_layout_manager_loading;
        /**
         * Both click ids start at 0 here, where the library points them at buttons in its default
         * layouts.
         */
        private int emptyClickViewId, errorClickViewId;
        private int defaultBackgroundColor = 0xFFFFFFFF;
        private OnStatusChildClickListener listener;

        public Builder(View contentLayout) {
            this.contentLayout = contentLayout;
        }

        public Builder setEmptyLayout(View emptyLayout) {
            this.emptyLayout = emptyLayout;
            return this;
        }

        public Builder setErrorLayout(int errorLayoutId) {
            this.errorLayoutId = errorLayoutId;
            return this;
        }

        public Builder setEmptyClickViewID(int id) {
            this.emptyClickViewId = id;
            return this;
        }

        public Builder setErrorClickViewID(int id) {
            this.errorClickViewId = id;
            return this;
        }

        public Builder setDefaultLayoutsBackgroundColor(int color) {
            this.defaultBackgroundColor = color;
            return this;
        }

        public Builder setOnStatusChildClickListener(OnStatusChildClickListener listener) {
            this.listener = listener;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
