/*
 * Base fragment that inflates the subclass layout, binds ButterKnife, optionally registers with
 * EventBus, and runs initExtras, initView and initListeners when creating its view. needsInitLoad
 * makes loadData run once per creation cycle. It fires either from onViewCreated when the fragment
 * is already user-visible, or later from setUserVisibleHint(true). onVisible fires on resume, on
 * unhide and when the page becomes user-visible. onCreate and onDestroy reset the load and cache
 * state.
 */
package app.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pridevex.gasstation.common.util.NetUtil;
import com.pridevex.gasstation.common.util.ToastUtils;

import app.common.callback.PageLoadListener;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment implements OnStatusChildClickListener, PageLoadListener {
    /**
     * When true, super.onViewCreated receives the first view ever created instead of the newly
     * created one.
     */
    public boolean cacheEnabled;
    public View cachedView;
    public StatusLayoutManager statusManager;
    public Unbinder unbinder;
    /**
     * True until loadData has run. onDestroy sets it back to true, so a recreated fragment loads
     * again.
     */
    public boolean needsInitLoad;
    public View rootView = null;
    public LayoutInflater inflater;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract boolean usesEventBus();

    public enum FragmentStatus {
        NORMAL_STATUS,
        STATUS_SEARCH_ENPTY
    }

    public void initExtras() {
    }

    public void initListeners() {
    }

    public void loadData() {
    }

    public void onErrorRetry(View view) {
    }

    public void onVisible() {
    }

    @Override
    public boolean isLazy() {
        // Always non-lazy, and onRetry does nothing, so lazy loading here relies only on the
        // visibility hint.
        return false;
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.needsInitLoad = true;
        this.cachedView = null;
        this.cacheEnabled = true;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without a parent, so the XML root's layout params are not resolved against the
        // container.
        this.rootView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null, false);
        this.unbinder = ButterKnife.bind(this, this.rootView);
        if (usesEventBus()) {
            EventBus.getDefault().register(this);
        }
        initExtras();
        initView();
        initListeners();
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (usesEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        this.needsInitLoad = true;
        this.cachedView = null;
        this.cacheEnabled = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Unbinder unbinder = this.unbinder;
        if (unbinder != null) {
            // Unbinding happens here, with the view, while the EventBus registration lasts until
            // onDestroy.
            unbinder.unbind();
        }
    }

    @Override
    public void onEmptyChildClick(View view) {
    }

    @Override
    public void onCustomerChildClick(View view) {
    }

    @Override
    public void onErrorChildClick(View view) {
        if (NetUtil.isConnected(getContext())) {
            onErrorRetry(view);
        } else {
            ToastUtils.showToast(getActivity(), "网络不可用");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onVisible can fire more than once for one appearance, for example from both onResume and
        // setUserVisibleHint.
        onVisible();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Only the first view is recorded. A ViewPager page that is offscreen has its hint false,
        // so loading waits for setUserVisibleHint(true).
        if (this.cachedView == null) {
            this.cachedView = view;
            if (getUserVisibleHint() && this.needsInitLoad) {
                loadData();
                this.needsInitLoad = false;
            }
        }
        if (this.cacheEnabled) {
            view = this.cachedView;
        }
        super.onViewCreated(view, bundle);
    }

    // Loads data the first time the fragment becomes visible.
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // needsInitLoad is still false before onCreate, so a hint arriving that early does not
        // load. onViewCreated then performs the first load.
        if (this.needsInitLoad && isVisibleToUser) {
            loadData();
            this.needsInitLoad = false;
        }
        if (isVisibleToUser) {
            onVisible();
        }
    }
}
