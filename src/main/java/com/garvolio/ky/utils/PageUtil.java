package com.garvolio.ky.utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * What the paged lists do when a page fails to load.
 */
public class PageUtil {

    /**
     * Ends the refresh and the load-more, tells the user that the network failed, and returns the
     * page to keep: a failed load-more puts back the page it advanced, so the next one asks for it
     * again.
     */
    public static int failedPage(SmartRefreshLayout srf, int page) {
        srf.finishRefresh();
        srf.finishLoadMore();
        ToastUtils.showToast("网络连接失败，请检查网络再试");
        return page > 1 ? page - 1 : page;
    }
}
