/*
 * Shows the player screen for the current station: artwork, title, like count, play/pause, volume,
 * share, close and sleep timer. The station is read from PrefsStore again in onPlaybackStarted,
 * updateViews and onResume, so the screen follows whatever was stored last. The static
 * mainActivity is set in onCreateView, and nearly every method uses it, so the view must be
 * created before any of them runs. A play tap only changes mainActivity.isPlaying and schedules
 * stateRunnable 500 ms later to start or stop the player. A like tap updates RadioDao at once and
 * schedules sendLikeRequest 2 s later.
 */
package com.velbelia.russia.fragment;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import velbelia.ads.network.json.FieldExtractor;
import velbelia.ads.util.AdsConfig;
import velbelia.ads.util.BytesCodec;
import velbelia.ads.view.FbAdsView;

import com.velbelia.russia.MainActivity;
import com.velbelia.russia.R;
import com.velbelia.russia.constant.AppConstants;
import com.velbelia.russia.database.RadioDao;
import com.velbelia.russia.dialog.SleepTimerDialog;
import com.velbelia.russia.model.Channel;
import com.velbelia.russia.network.ServiceFactory;
import com.velbelia.russia.util.PrefsStore;
import com.velbelia.russia.util.ViewUtils;
import com.facebook.ads.NativeAdView;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PlayingFragment extends Fragment {

	/**
	 * Static, so every instance of this class shares it; it holds whichever activity last created
	 * a view.
	 */
	static MainActivity mainActivity;

	public FbAdsView adView;
	private ImageButton shareButton;
	private TextView bufferingText;
	private TextView channelNameText;
	private TextView titleText;
	TextView likesText;
	private RoundedImageView iconImage;
	ImageView playButton;
	private SeekBar volumeSeekBar;
	private ImageButton closeButton;
	ImageView likeButton;

	SleepTimerDialog alarmDialog;

	/**
	 * Pending play/pause taps are debounced over this delay. Each tap removes the queued
	 * stateRunnable and posts it again, so only the final requested state is applied. Example:
	 * play then pause within 500 ms leaves isPlaying false; if the player is not playing, the
	 * runnable does nothing.
	 */
	private final int refreshIntervalMs = 500;
	Handler likeHandler = new Handler();
	Handler adHandler = new Handler();
	Handler stateHandler = new Handler();
	RadioDao favoritesStore;

	Channel currentStation;

	/**
	 * Runs once per post; removing callbacks afterwards drops any other queued copy.
	 */
	Runnable adRunnable = new Runnable() {
		public void run() {
			showAd();
			adHandler.removeCallbacks(adRunnable);
		}
	};

	Runnable likeRunnable = new Runnable() {
		public void run() {
			sendLikeRequest();
			likeHandler.removeCallbacks(likeRunnable);
		}
	};

	// Brings the player in line with the requested play state.
	Runnable stateRunnable = new Runnable() {
		public void run() {
			// Acts only when the requested flag and the player's real state differ, so running it
			// again changes nothing.
			if (!mainActivity.isPlaying) {
				if (mainActivity.player.isPlaying()) {
					setBufferingText(getString(R.string.radio_stop));
					mainActivity.stopPlayback();
				}
			} else {
				if (!mainActivity.player.isPlaying()) {
					setBufferingText(getString(R.string.radio_buffering));
					mainActivity.playCurrentChannel();
				}
			}
			stateHandler.removeCallbacks(stateRunnable);
		}
	};

	// Reports the like to the server; on success the local like count is increased.
	final void sendLikeRequest() {
		if (currentStation != null) {
			ServiceFactory.getRemoteServices(false).callService("", AppConstants.typeCount, AppConstants.typeCategory, AppConstants.sortAlphabetical, currentStation.itemId, mainActivity.getPackageName(), 0, 0,
					new Callback<Object>() {
				@Override
				public void success(Object response, Response rawResponse) {
					// The parsed response is turned back into JSON text so FieldExtractor can pull
					// the "data" field. BytesCodec decodes that field into the JSON object read
					// below.
					String fullJsonResponse = new Gson().toJson(response);
					try {
						String data = BytesCodec.decode(FieldExtractor.extract(fullJsonResponse, "data"));

						JSONObject jsonObj = new JSONObject(data);

						// optInt gives 0 when "status" is missing, so only an explicit 1 counts
						// the like.
						int status = jsonObj.optInt("status");

						if (status == 1) {

							// The new count is written to PrefsStore and to RadioDao, so both
							// updateViews and the favorites list show it.
							currentStation.likeCount++;
							PrefsStore.saveItem(mainActivity, currentStation);
							likesText.setText(currentStation.likeCount + "");
							favoritesStore.save(currentStation);
						}

						// Reached whatever the status is, but skipped if parsing throws.
						mainActivity.refreshFavorites();
					} catch (Exception e) {
						e.printStackTrace();
					} 
				}

				@Override
				public void failure(RetrofitError error) {
					mainActivity.refreshFavorites();
				}
			});
		} 
	} 

	public PlayingFragment() {
	}

	/**
	 * The pause icon is set before the player reports that it is playing. The station is reloaded,
	 * and an ad is scheduled 500 ms later in place of any ad still pending.
	 */
	public void onPlaybackStarted() {
		mainActivity.playCurrentChannel();
		playButton.setImageResource(R.drawable.ic_pause);

		currentStation = PrefsStore.loadItem(mainActivity);
		updateViews();

		adHandler.removeCallbacks(adRunnable);
		adHandler.postDelayed(adRunnable, 500);
	}

	public void updatePlayIcon() {
		if (mainActivity.player.isPlaying()) {
			playButton.setImageResource(R.drawable.ic_pause);
		} else {
			playButton.setImageResource(R.drawable.ic_play);
		}
	}

	public void showAd() {
		// An ad loads only when the config flag is exactly 1 and the ad view has been bound.
		if (AdsConfig.getNativeAdFlag(mainActivity) == 1 && adView != null) {
			adView.loadAd(NativeAdView.Type.HEIGHT_100);
		}
	}

	public void hideAd() {
		if (adView != null) {
			adView.hideAd();
		}
	}

	public void syncVolume() {
		// Progress is the raw stream volume index, matching the maximum set in initViews.
		volumeSeekBar.setProgress(mainActivity.audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_playing, container, false);
		mainActivity = (MainActivity) getActivity();
		favoritesStore = RadioDao.getInstance(mainActivity);
		initViews(rootView);
		return rootView;
	}

	public void updateViews() {
		// Resets the requested-state flag to the player's actual state, so the next play tap
		// toggles from reality.
		mainActivity.isPlaying = mainActivity.player.isPlaying();

		currentStation = PrefsStore.loadItem(mainActivity);

		if (currentStation != null) {
			Picasso.with(mainActivity).load(currentStation.thumbnailUrl) 
			.error(R.drawable.ic_default_music) 
			.placeholder(R.drawable.ic_default_music)				  	
			.into(iconImage);

			titleText.setText(currentStation.title + "");
			likesText.setText(currentStation.likeCount + "");

			// The heart shows whether RadioDao has a row for this item id. The favourite field is
			// set to match, and the like tap branches on it.
			if (favoritesStore.findByItemId(currentStation.itemId) != null) {
				likeButton.setImageResource(R.drawable.ic_heart_press);
				currentStation.favourite = 1;
			} else {
				likeButton.setImageResource(R.drawable.ic_heart_normal);
				currentStation.favourite = 0;
			}

			if (mainActivity.player.isPlaying()) {
				playButton.setImageResource(R.drawable.ic_pause);
				bufferingText.setText(mainActivity.getString(R.string.radio_playing));
			} else {
				playButton.setImageResource(R.drawable.ic_play);
				bufferingText.setText(mainActivity.getString(R.string.radio_stop));
			}
			channelNameText.setText(currentStation.title);
		} else {
			// With no stored station only the icons are reset, and the text views keep their
			// earlier content.
			playButton.setImageResource(R.drawable.ic_play);
			likeButton.setImageResource(R.drawable.ic_heart_normal);
		}
	} 

	protected void initViews(View rootView) {
		adView = rootView.findViewById(R.id.myFbAdView);

		bufferingText = rootView.findViewById(R.id.myTextViewBuffering);
		channelNameText = rootView.findViewById(R.id.myTextViewChanelName);
		titleText = rootView.findViewById(R.id.myTextViewTitle);
		likesText = rootView.findViewById(R.id.myTextViewLikes);

		shareButton = rootView.findViewById(R.id.myImageButtonShare);
		closeButton = rootView.findViewById(R.id.myImageButtonClose);

		likeButton = rootView.findViewById(R.id.myImageViewLike);
		playButton = rootView.findViewById(R.id.myImageViewPlay);

		shareButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ViewUtils.shareText(mainActivity,
						getString(R.string.share),  getString(R.string.application_url) + mainActivity.getPackageName());
			}
		});

		closeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mainActivity.goHome();
			}
		});

		iconImage = rootView.findViewById(R.id.myImageViewIcon);
		playButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps are ignored while no station is loaded.
				if (currentStation != null) {

					// The icon flips at once; the actual start or stop waits for stateRunnable.
					if (!mainActivity.isPlaying) {
						playButton.setImageResource(R.drawable.ic_pause);
						mainActivity.isPlaying = true;
						stateHandler.removeCallbacks(stateRunnable);
						stateHandler.postDelayed(stateRunnable, refreshIntervalMs);
					} else {
						playButton.setImageResource(R.drawable.ic_play);
						mainActivity.isPlaying = false;
						stateHandler.removeCallbacks(stateRunnable);
						stateHandler.postDelayed(stateRunnable, refreshIntervalMs);
					}
				} 
			}
		});
		likeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (currentStation != null) {
					// Unliking deletes the row right away and drops a like request still waiting.
					// Liking saves it at once and sends the like request 2 s later, and a new like
					// tap restarts that delay.
					if (currentStation.favourite == 1) {
						currentStation.favourite = 0;
						likeHandler.removeCallbacks(likeRunnable);
						favoritesStore.deleteByItemId(currentStation.itemId);
						likeButton.setImageResource(R.drawable.ic_heart_normal);
						mainActivity.refreshFavorites();
					} else {
						currentStation.favourite = 1;
						favoritesStore.save(currentStation);
						likeButton.setImageResource(R.drawable.ic_heart_press);
						likeHandler.removeCallbacks(likeRunnable);
						likeHandler.postDelayed(likeRunnable, 2000);
					}
					ViewUtils.animateIn(likeButton);
				} 
			}
		});

		volumeSeekBar = rootView.findViewById(R.id.mySeekBarVolume);
		// With the max equal to the stream's max, each seek position maps one to one to a volume
		// index.
		volumeSeekBar.setMax(mainActivity.audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		volumeSeekBar.setProgress(mainActivity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		volumeSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(final SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(final SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(final SeekBar seekBar, final int progressValue,
					final boolean fromUser) {
				// Flag 0 shows no system volume UI. This also fires on programmatic setProgress,
				// as in syncVolume, which writes back the same value.
				mainActivity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progressValue, 0);
			}
		});

		// One dialog is built per view and reused on each alarm tap. It cannot be dismissed by
		// back or an outside touch.
		alarmDialog = new SleepTimerDialog(mainActivity);
		alarmDialog.setCancelable(false);

		rootView.findViewById(R.id.myImageButtonAlarm).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alarmDialog.show();
				// The remaining time is refreshed each time the dialog is shown.
				alarmDialog.updateRemainingText();
			}

		});
	} 

	public void setBufferingText(final String text) {
		bufferingText.setText(text);
	} 

	public void setChannelName(final String channelName) {
		channelNameText.setText(channelName);
	} 

	@Override
	public void onResume() {
		// Reloads the station on return, since it may have changed while the fragment was paused.
		currentStation = PrefsStore.loadItem(mainActivity);
		updateViews();
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();

	}
}
