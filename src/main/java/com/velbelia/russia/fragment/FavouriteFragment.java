/*
 * Shows the Channel rows saved through RadioDao in a RecyclerView, with an empty-state text when
 * there are none. onCreateView stores the activity and the DAO and sets up the list. Each loadData
 * call builds a new RadioListAdapter with a FavouriteVisibilityListener that routes row taps back
 * to the activity.
 */
package com.velbelia.russia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbelia.russia.MainActivity;
import com.velbelia.russia.R;
import com.velbelia.russia.adapter.RadioListAdapter;
import com.velbelia.russia.database.RadioDao;
import com.velbelia.russia.model.Channel;

import java.util.List;

/**
 * Lists rows from the local database and reloads them every time onResume() runs.
 */
public class FavouriteFragment extends Fragment {
    /**
     * Static so FavouriteVisibilityListener can reach it through the class; it holds whichever
     * activity created this fragment's view most recently.
     */
    static MainActivity activity;
    private RecyclerView recyclerView;

    public RadioListAdapter adapter;
    private LinearLayoutManager layoutManager;
    private RadioDao radioDao;
    private List<Channel> favourites;
    private TextView emptyView;
    public FavouriteFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_favourite, container, false);
        activity = (MainActivity) getActivity();
        radioDao = RadioDao.getInstance(activity);
        initViews(rootView);
        return rootView;
    }

    public void loadData() {
        favourites = radioDao.getAll();
        // A new adapter replaces the old one instead of being notified, because getAll returns a
        // new list on each call.
        adapter = new RadioListAdapter(activity, favourites, new FavouriteVisibilityListener(this));
        recyclerView.setAdapter(adapter);
        // The empty text shows whenever getAll returns no rows.
        if(favourites != null && favourites.size() > 0) {
            emptyView.setVisibility(View.GONE);
        }
        else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    protected void initViews(View root) {
        emptyView = root.findViewById(R.id.myTextViewEmpty);
        recyclerView = root.findViewById(R.id.my_recycler_view);
        // Tells RecyclerView that adapter changes do not change its own size, which lets it skip a
        // relayout.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
