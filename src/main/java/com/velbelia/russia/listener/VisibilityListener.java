/*
 * Two tap callbacks that list screens hand to RadioListAdapter, one for a new row and one for the
 * current row; each is given the row position.
 */
package com.velbelia.russia.listener;

public interface VisibilityListener {
    void onNewItemClick(int itemPosition);
    void onCurrentItemClick(int itemPosition);
}
