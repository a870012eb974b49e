/*
 * Hosts the four-tab radio screen: onCreate builds the pager, binds playback through
 * ServiceConnector, starts ads and tracking, registers a settings observer, starts the tab-blink
 * loop and requests the channel list. The pager fragments and this package's listener classes
 * share its package-private fields, such as currentTab, backPressed, blinkState, isPlaying and
 * channels. onDestroy releases the receiver, observer, ads and service binding.
 */
package com.velbelia.russia;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import velbelia.ads.ad.AdManager;
import velbelia.ads.analytics.AppTracker;
import velbelia.ads.network.AdsLoader;
import velbelia.ads.service.gcm.RegistrationIntentService;
import velbelia.ads.util.AdsPreferences;
import velbelia.ads.util.DeviceInfo;

import com.velbelia.russia.fragment.CustomViewPager;
import com.velbelia.russia.fragment.FavouriteFragment;
import com.velbelia.russia.fragment.HomeFragment;
import com.velbelia.russia.fragment.PlayingFragment;
import com.velbelia.russia.fragment.SearchFragment;
import com.velbelia.russia.model.Channel;
import com.velbelia.russia.network.ServiceFactory;
import com.velbelia.russia.service.AudioPlayService;
import com.velbelia.russia.service.ServiceConnector;
import com.velbelia.russia.util.PrefsStore;
import com.velbelia.russia.util.ToastHelper;

import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Icons in page order; the array's length also fixes the pager's page count and its off-screen
     * limit.
     */
    static final int tabIcons[] = {
            R.drawable.ic_tab_home,
            R.drawable.ic_tab_music,
            R.drawable.ic_tab_heart,
            R.drawable.ic_tab_search
    };
    CustomViewPager viewPager;
    TabLayout tabLayout;
    Intent serviceIntent;
    private MainPagerAdapter pagerAdapter;
    /**
     * These fragment fields are assigned by MainPagerAdapter.getItem and stay null until that page
     * is first built.
     */
    PlayingFragment playerFragment;
    public FavouriteFragment favoritesFragment;
    SearchFragment searchFragment;
    public HomeFragment homeFragment;

    /**
     * Set by the first back press on the home tab; BackPressResetTask clears it after
     * BACK_PRESS_RESET ms.
     */
    boolean backPressed;

    private VolumeSettingsObserver volumeObserver;
    public ServiceConnector player;
    public AudioManager audioManager;
    /**
     * Reloaded from PrefsStore by playCurrentChannel and openPlayer; RadioPlayerListener uses its
     * title when the stream sends none.
     */
    Channel currentChannel;

    AdManager adManager;
    AppTracker tracker;

    final int blinkDelay = 1000;
    public int serviceStatus = 0;
    public boolean isPlaying = false;
    public List<Channel> channels;

    private void initServiceIntent() {
        try {
            serviceIntent = new Intent(this, AudioPlayService.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registered in initTracking and unregistered in onDestroy; every broadcast triggers another
     * AdsLoader load.
     */
    BroadcastReceiver regCompleteReceiver = new NetworkChangeReceiver(this);

    private void initViews() {
        pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());

        viewPager = findViewById(R.id.myViewPage);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(tabIcons.length - 1);

        tabLayout = findViewById(R.id.myTabs);
        // Tabs are created from the adapter here, so initTabIcons can only run after this call.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.bg_tab_indicator));

        viewPager.setCurrentItem(0);

        initTabIcons();
        tabLayout.setOnTabSelectedListener(new TabSelectedListener(this));

        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    Handler handler = new Handler();

    private void initTabIcons() {
        for (int i = 0; i < tabIcons.length; i++) {
            tabLayout.getTabAt(i).setIcon(tabIcons[i]);
        }
    }

    private void initAds() {
        adManager = new AdManager(this);
        adManager.setCallback(new AdsEventListener(this));
        initTracking();
    }

    /**
     * Starts RegistrationIntentService only while the stored token is empty, so callbacks after a
     * token is saved do nothing.
     */
    final void startRegistrationIfNeeded() {
        if (AdsPreferences.getGcmToken(this).equals("")) {
            startService(new Intent(this, RegistrationIntentService.class));
        }
    }


    private void initTracking() {
        tracker = new AppTracker(this);
        // onDestroy unregisters this receiver unconditionally, so this must run during onCreate.
        registerReceiver(regCompleteReceiver, new IntentFilter("iclick.com.tracking.google.REG_COMPLETE"));

        AdsLoader.getInstance(this).load();
    }

    private void updateAppInfo() {
        String packageName = getPackageName();
        String versionName = "";
        try {
            versionName = DeviceInfo.getVersionName(this);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        String deviceId = DeviceInfo.getDeviceId();
        String ref = DeviceInfo.getPreference(this, "refcode");
        String uniqueDeviceId = DeviceInfo.getUniqueDeviceId(this);

        String model = DeviceInfo.getModel(this);

        String ver = "1.0.1";
        // Sends package, device and version details; ChannelListCallback parses the reply into
        // channels.
        ServiceFactory.getRemoteServices(false).update(ref, deviceId, uniqueDeviceId, model, versionName, packageName, ver, new ChannelListCallback(this));
    }

    public void playCurrentChannel() {
        // Loads the saved channel each time and plays only when one exists; a playback exception
        // is printed and ignored.
        currentChannel = PrefsStore.loadItem(this);
        if (currentChannel != null) {
            try {
                player.playCurrent();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void stopPlayback() {
        player.stop();
    }

    public void refreshPlayerView() {
        playerFragment.updateViews();
    }

    /**
     * Refreshes list adapters according to the tab in currentTab, then shows the player page and
     * signals that playback has started.
     */
    public void openPlayerWithAds() {
        if (currentTab == 0) {
            favoritesFragment.adapter.notifyDataSetChanged();
        } else if (currentTab == 2) {
            homeFragment.adapter.notifyDataSetChanged();
        } else if (currentTab == 3) {
            favoritesFragment.adapter.notifyDataSetChanged();
            homeFragment.adapter.notifyDataSetChanged();
        }

        viewPager.setCurrentItem(1);

        playerFragment.onPlaybackStarted();
    }

    public void openPlayer() {
        currentChannel = PrefsStore.loadItem(this);
        // onPlaybackStarted runs only when nothing is playing yet, so reopening a live stream just
        // switches pages.
        if (!player.isPlaying()) {
            playerFragment.onPlaybackStarted();
        }
        viewPager.setCurrentItem(1);
    }

    private final int BACK_PRESS_RESET = 2000;

    @Override
    public void onBackPressed() {
        // Back from any other tab goes home; on the home tab, a second press within
        // BACK_PRESS_RESET ms finishes the activity.
        if (currentTab != 0) {
            currentTab = 0;
            viewPager.setCurrentItem(currentTab);
        } else if (backPressed) {
            finish();
        } else {
            backPressed = true;
            ToastHelper.getInstance(this).show(getString(R.string.msg_press_back_press_again));
            // For example, presses at 0 and 1500 ms finish the activity; with presses at 0 and
            // 2500 ms the flag was already cleared, so the toast shows again.
            new Handler().postDelayed(new BackPressResetTask(this), BACK_PRESS_RESET);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A negative stored timeout is replaced by 8.
        if (PrefsStore.getTimeOut(this) < 0) {
            PrefsStore.setTimeOut(this, 8);
        }

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        initViews();
        initServiceIntent();

        // Must be created before blinkRunnable is posted, since TabBlinkTask calls
        // player.isPlaying.
        player = new ServiceConnector(this);
        player.setListener(new RadioPlayerListener(this));
        isPlaying = player.isPlaying();

        initAds();

        // Registered with descendants on, the observer fires for any change under system settings,
        // not only volume.
        volumeObserver = new VolumeSettingsObserver(this, this, new Handler());
        getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI, true, volumeObserver);

        blinkHandler.postDelayed(blinkRunnable, blinkDelay);
        updateAppInfo();
    }

    Handler blinkHandler = new Handler();

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(regCompleteReceiver);

        // destroy volume observer
        getApplicationContext().getContentResolver().unregisterContentObserver(
                volumeObserver);

        adManager.destroy();
        playerFragment.hideAd();
        player.unbind();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * TabBlinkTask flips this between 0 and 1 to alternate the player tab icon.
     */
    int blinkState = 0;
    /**
     * Set by PageChangeListener on each scroll callback and reset to 0 by onBackPressed.
     */
    int currentTab = 0;

    Runnable blinkRunnable = new TabBlinkTask(this);

    public void goHome() {
        viewPager.setCurrentItem(0);
        player.stop();
    }

    public void refreshFavorites() {
        if (favoritesFragment != null) {
            favoritesFragment.loadData();
        }
    }
}
