/*
 * A dialog with a seek bar for choosing how many minutes should pass before a pause broadcast
 * fires. SleepTimerSeekListener writes the user's choice into selectedMinutes and the label, and
 * updateRemainingText refills both from the start time and minute count kept in PrefsStore.
 * Leaving with the back button commits the choice. A positive value stores the minutes and the
 * start time and schedules the broadcast with AlarmManager; otherwise -1 is stored and the
 * broadcast is cancelled.
 */
package com.velbelia.russia.dialog;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velbelia.russia.R;
import com.velbelia.russia.util.PrefsStore;

import java.util.Calendar;

public class SleepTimerDialog extends Dialog{
    /**
     * scheduleAlarm and cancelAlarm both build their PendingIntent from this code and the same
     * action. Intent matching ignores extras, so cancel still finds the alarm that carries the
     * ALARM extra.
     */
    private final int requestCode = 1002;
    private SeekBar seekBar;
    /**
     * Package-visible, like selectedMinutes and context, so SleepTimerSeekListener can update
     * them.
     */
    TextView remainingText;
    Calendar startTime;
    int selectedMinutes = 0;
    Context context;
    public SleepTimerDialog(Context context) {
        super(context);
        this.context = context;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_time_picker);
        initViews();
    }
    /**
     * Stores the current time in seconds, then moves startTime forward by the minutes to get the
     * fire time. Example: at 1,000,000 s with 15 minutes, 1,000,000 is stored and startTime moves
     * 900 s ahead.
     */
    private void saveTimer(int minutes) {
        startTime = Calendar.getInstance();
        PrefsStore.setStartTimeAlarm(this.context, (int)(startTime.getTimeInMillis() / 1000));
        startTime.add(Calendar.MINUTE, minutes);
    }

    private void initViews() {
        remainingText = this.findViewById(R.id.myTextViewRemain);
        seekBar = this.findViewById(R.id.mySeekBar);

        seekBar.setOnSeekBarChangeListener(new SleepTimerSeekListener(this));
    }

    /**
     * Remaining time is the stored minutes minus the whole minutes elapsed. Example: 30 minutes
     * stored and a start 125 s ago gives timePass 125, which is below 1800, so curTime = 30 - 2 =
     * 28. Once 1800 s have passed, or if the clock reads earlier than the start, the label shows
     * 0.
     */
    public void updateRemainingText() {
        startTime = Calendar.getInstance();
        if(PrefsStore.getStartTimeAlarm(context) > 0 && PrefsStore.getCurTimeAlarm(context) > 0) {
            int timePass = (int) (startTime.getTimeInMillis()/1000 - PrefsStore.getStartTimeAlarm(context));
            int curTime = 0;
            if(timePass > 0) {
                if(timePass < PrefsStore.getCurTimeAlarm(context)*60) {
                    curTime = PrefsStore.getCurTimeAlarm(context) - timePass/60;
                    remainingText.setText(this.context.getString(R.string.stop_mic_after) + " " + curTime + " " + this.context.getString(R.string.minute));
                }
                else {
                    remainingText.setText(this.context.getString(R.string.stop_mic_after) + " " + 0 + " " + this.context.getString(R.string.minute));
                }
            }
            else {
                remainingText.setText(this.context.getString(R.string.stop_mic_after) + " " + 0 + " " + this.context.getString(R.string.minute));
            }
            // selectedMinutes takes the stored total rather than the remaining time. Backing out
            // without touching the bar therefore restarts a full-length timer from now.
            selectedMinutes = PrefsStore.getCurTimeAlarm(context);
            seekBar.setProgress(curTime);
        }
        else {
            remainingText.setText(this.context.getString(R.string.stop_mic_after) + " " + 0 + " " + this.context.getString(R.string.minute));
            selectedMinutes = PrefsStore.getCurTimeAlarm(context);
            seekBar.setProgress(0);
        }
    }

    public void cancelAlarm(Context context) {
        Intent intent = new Intent("com.velbelia.russia.service.NOTIFY_PAUSE");
        PendingIntent sender = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            am.cancel(sender);
        }
    }

    public void scheduleAlarm(Context context, Calendar time) {

        Intent intent = new Intent("com.velbelia.russia.service.NOTIFY_PAUSE");
        Bundle bundle = new Bundle();
        bundle.putBoolean("ALARM", true);
        intent.putExtras(bundle);
        PendingIntent sender = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP takes a wall-clock time and wakes the device when the alarm fires.
        am.set(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), sender);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(selectedMinutes > 0) {
            // Cancelling first clears any earlier timer before the new one is stored and set.
            cancelAlarm(this.context);
            PrefsStore.setCurTimeAlarm(this.context,selectedMinutes);
            saveTimer(selectedMinutes);
            scheduleAlarm(this.context,startTime);
            this.dismiss();
        } else {
            // -1 marks that no timer is set, which fails the > 0 checks in updateRemainingText so
            // the label shows 0.
            PrefsStore.setCurTimeAlarm(this.context, -1);
            cancelAlarm(this.context);
            this.dismiss();
        }
    }
}
