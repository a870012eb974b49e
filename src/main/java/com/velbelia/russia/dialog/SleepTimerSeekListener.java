/*
 * Copies seek bar moves made by the user into the dialog's selectedMinutes and label, treating the
 * progress value as minutes. Changes made in code, such as setProgress in updateRemainingText, are
 * skipped by the fromUser check.
 */
package com.velbelia.russia.dialog;

import android.widget.SeekBar;

import com.velbelia.russia.R;

class SleepTimerSeekListener implements SeekBar.OnSeekBarChangeListener {
  final SleepTimerDialog dialog;

  SleepTimerSeekListener(SleepTimerDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (fromUser) {
      dialog.selectedMinutes = progress;
      dialog.remainingText.setText(dialog.context.getString(R.string.stop_mic_after) + " " + progress + " " + dialog.context.getString(R.string.minute));
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {

  }
}
