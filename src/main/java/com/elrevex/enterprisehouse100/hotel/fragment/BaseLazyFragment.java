/*
 * Base fragment that defers loadData until its view exists and it is visible to the user, and then
 * runs it once per instance. onActivityCreated marks the view ready and calls initData.
 * setUserVisibleHint routes each visibility change to lazyLoad or to onUserInvisible. onResume
 * repeats a true hint, so a hint that arrived before the view was ready still triggers the load.
 * Subclasses supply createView, initData, loadData and onUserInvisible.
 */
package com.elrevex.enterprisehouse100.hotel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 懒加载基类
 */

@Instrumented
public abstract class BaseLazyFragment extends Fragment {

    protected Context context;
    private boolean isViewCreated; // 界面是否已创建完成
    protected boolean isVisibleToUser; // 是否对用户可见
    private boolean isFirstLoad = true; // 是否第一次加载

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    protected View contentView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first non-null view is cached and returned again when the fragment recreates its
        // view, so createView is not called again once it has returned a view.
        if (contentView == null) {
            contentView = createView(inflater, container, savedInstanceState);
        }
        return contentView;
    }

    /**
     * 设置布局
     */
    protected abstract View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        // 初始化数据
        initData();
    }

    protected abstract void initData();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            this.isVisibleToUser = true;
            lazyLoad();
        } else {
            this.isVisibleToUser = false;
            // Runs on every false hint, including hints delivered before the view is created.
            onUserInvisible();
        }
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    /**
     * 不可见时做的事
     */
    protected abstract void onUserInvisible();

    protected void lazyLoad() {
        if (!isViewCreated || !isVisibleToUser || !isFirstLoad) {
            return;
        }

        loadData();

        // Cleared only after loadData returns, so a load that throws leaves it true and the load
        // is tried again on the next visible hint.
        isFirstLoad = false;
    }

    /**
     * 加载数据
     */
    protected abstract void loadData();

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }
}
