/*
 * Loads the channel list from the remote service into a RecyclerView, one page at a time. loadPage
 * starts a request in one of three modes: a first load with the spinner, a pull-to-refresh, or a
 * further page while rootLayout is shown. HomeLoadCallback ends the request by filling items,
 * setting page and totalItems, and clearing the loading flag. HomeScrollListener asks for more
 * near the end of the list, HomeRefreshListener refreshes, and HomeRetryListener repeats the first
 * load from the error panel.
 */
package com.velbelia.russia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velbelia.russia.MainActivity;
import com.velbelia.russia.R;
import com.velbelia.russia.adapter.RadioListAdapter;
import com.velbelia.russia.component.LoadingLayout;
import com.velbelia.russia.constant.AppConstants;
import com.velbelia.russia.model.Channel;
import com.velbelia.russia.network.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {
    /**
     * Static so the callback and listener classes can reach the activity through the class.
     */
    static MainActivity activity;
    private RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;
    public RadioListAdapter adapter;
    LinearLayoutManager layoutManager;
    List<Channel> items;
    private LoadingLayout loadingLayout;
    LinearLayout rootLayout;
    /**
     * Rewritten by HomeScrollListener on every scroll event.
     */
    int visibleItemCount, totalItemCount, firstVisibleItem;
    final int MODE_REFRESH = 0x00, MODE_FIRST= 0x01, MODE_MORE = 0x02;
    /**
     * Sent with each request; HomeScrollListener also waits until the adapter holds at least this
     * many items before paging further.
     */
    final int PAGE_SIZE = 40;
    /**
     * page is the next page to request, which the callback sets to current_page + 1; totalItems
     * comes from the response and caps paging.
     */
    int page = 1, totalItems = 0;
    /**
     * Set before a request and cleared by the callback, so only one request runs at a time.
     */
    boolean loading = false;
    /**
     * The number of rows from the end of the list at which the next page is requested.
     */
    int visibleThreshold = 1;
    public HomeFragment() {

    }
    /**
     * Ignored while a request is in flight. First and refresh restart at page 1; more keeps the
     * page the callback set. serviceStatus is reset here, and the callback sets it again.
     */
    void loadPage(int mode)
    {
        if(!loading){
            activity.serviceStatus = 0;
            loading = true;
            if(mode == MODE_FIRST )
            {
                page = 1;
                showLoading();
                setRefreshing(false);
            }
            else if(mode== MODE_REFRESH)
            {
                page = 1;
                hideLoading();
                setRefreshing(true);
            }
            else if(mode == MODE_MORE)
            {
                hideLoading();
                setRefreshing(false);
                rootLayout.setVisibility(View.VISIBLE);
            }
            // The mode goes to the callback so it knows whether to clear the list. Example: after
            // the first page the callback sets page to 2, so a following MODE_MORE call asks for
            // page 2.
            ServiceFactory.getRemoteServices(false).callService("", AppConstants.typeList, AppConstants.typeCategory,
                    AppConstants.sortAlphabetical,"",activity.getPackageName(),page, PAGE_SIZE, new HomeLoadCallback(this, mode));
        }
    }
    protected void showLoadError()
    {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.setLoading(false);
    }
    protected void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }
    public List<Channel> getItems(){
        return this.items;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        activity = (MainActivity) getActivity();
        initViews(rootView);
        // initViews must run first, because loadPage uses loadingLayout and swipeRefresh.
        loadPage(MODE_FIRST);
        return rootView;
    }

    protected void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.setLoading(true);
    }

    protected void initViews(View root) {
        rootLayout = root.findViewById(R.id.myLayoutRootView);
        // Hidden until a MODE_MORE request shows it; the callback hides it again.
        rootLayout.setVisibility(View.GONE);
        recyclerView = root.findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        items = new ArrayList<Channel>();
        adapter = new RadioListAdapter(activity, items, new HomeVisibilityListener(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new HomeScrollListener(this));
        loadingLayout = root.findViewById(R.id.myLoadingLayout);
        // Retry taps reach HomeRetryListener only after showLoadError has put loadingLayout into
        // its non-loading state.
        loadingLayout.setOnclick(new HomeRetryListener(this));
        // Hidden at the start; the MODE_FIRST load then shows it with the spinner.
        hideLoading();
        swipeRefresh = root.findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(new HomeRefreshListener(this));
        swipeRefresh.setEnabled(true);
    }
    public void setRefreshing(boolean refresh)
    {
        // Guards against calls made before initViews has assigned swipeRefresh.
        if(swipeRefresh != null)
            swipeRefresh.setRefreshing(refresh);
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
