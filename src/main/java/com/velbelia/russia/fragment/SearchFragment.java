/*
 * Lists the home screen's stations and filters them by a case-insensitive substring of the title,
 * leaving out hidden stations. refreshStations copies the home items into allStations.
 * filteredStations is the one list handed to the adapter, and it is cleared and refilled in place.
 * A text watcher refilters after every edit, and the clear button empties the box, which makes the
 * watcher show every non-hidden station. Tapping a new item opens the player with ads; tapping the
 * current item opens it without.
 */
package com.velbelia.russia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import com.velbelia.russia.MainActivity;
import com.velbelia.russia.R;
import com.velbelia.russia.adapter.RadioListAdapter;
import com.velbelia.russia.listener.VisibilityListener;
import com.velbelia.russia.model.Channel;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends Fragment {

	static MainActivity mainActivity;

	private ImageButton clearButton;
	public EditText searchBox;

	private RecyclerView recyclerView;
	private LinearLayoutManager layoutManager;
	RadioListAdapter adapter;

	List<Channel> allStations;
	List<Channel> filteredStations;

	public SearchFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_search, container, false);
		mainActivity = (MainActivity) getActivity();
		initViews(rootView);
		return rootView;
	}

	/**
	 * Clearing the box first fires the watcher against the old allStations; the copy and filter
	 * below then rebuild both lists. If the home items are null, the list ends up empty.
	 */
	public void refreshStations() {
		searchBox.setText("");
		allStations.clear();
		if (mainActivity.homeFragment.getItems() != null) {
			for (Channel radioStation : mainActivity.homeFragment.getItems()) {
				allStations.add(radioStation);
			}
		}

		filteredStations.clear();
		for (Channel radioStation : allStations) {
			if (!radioStation.hidden) {
				filteredStations.add(radioStation);
			}
		}

		adapter.setItems(filteredStations);
		adapter.notifyDataSetChanged();
	}

	protected void initViews(View rootView) {
		searchBox = rootView.findViewById(R.id.myEditTextSearch);
		clearButton = rootView.findViewById(R.id.myImageBittonDelete);
		recyclerView = rootView.findViewById(R.id.my_recycler_view);
		recyclerView.setHasFixedSize(true);

		layoutManager = new LinearLayoutManager(mainActivity);
		recyclerView.setLayoutManager(layoutManager);

		allStations = new ArrayList<Channel>();
		filteredStations = new ArrayList<Channel>();

		// The adapter receives the same list instance that is later cleared and refilled.
		adapter = new RadioListAdapter(mainActivity, filteredStations, new VisibilityListener() {
			@Override
			public void onNewItemClick(final int index) {
				mainActivity.openPlayerWithAds();
			}

			@Override
			public void onCurrentItemClick(final int index) {
				mainActivity.openPlayer();
			}
		});
		recyclerView.setAdapter(adapter);

		searchBox.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(final Editable searchKeyword) {
				// Example: typing "RA" is lowercased to "ra" and matches "Radio One", since the
				// match may start anywhere in the title.
				if (searchKeyword.length() > 0) {
					if (allStations != null) {
						filteredStations.clear();
						for (Channel radioStation : allStations) {
							// Both sides are lowercased with the default locale before the
							// contains check.
							if (radioStation.title.toLowerCase().contains(searchKeyword.toString().toLowerCase()) && !radioStation.hidden) {
								filteredStations.add(radioStation);
							}
						}
						adapter.setItems(filteredStations);
						adapter.notifyDataSetChanged();
					}
				} else {
					// An empty box shows every non-hidden station, in home order.
					filteredStations.clear();
					for (Channel radioStation : allStations) {
						if (!radioStation.hidden) {
							filteredStations.add(radioStation);
						}
					}
					adapter.setItems(filteredStations);
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void beforeTextChanged(final CharSequence cs, final int i, final int j, final int k) {
			}

			@Override
			public void onTextChanged(final CharSequence cs, final int i, final int j, final int k) {
			}
		});

		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Setting empty text triggers afterTextChanged, which restores the full list.
				searchBox.setText("");
			}
		});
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
