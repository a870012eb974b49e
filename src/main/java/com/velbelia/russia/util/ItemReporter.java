/*
 * Sends a channel's id to the remote service unless the id is empty or already appears in the list
 * that ReportCallback extends after each successful report.
 */
package com.velbelia.russia.util;

import android.content.Context;

import com.velbelia.russia.constant.AppConstants;
import com.velbelia.russia.model.Channel;
import com.velbelia.russia.network.ServiceFactory;

public class ItemReporter {
   public static void reportItem(Context context, Channel item) {
      String listChannelId = PrefsStore.getListChannelId(context);
      // The added semicolon lets the last stored id match: for the stored list ';a;b' and id b,
      // the test string ';a;b;' contains ';b;'.
      if (item.itemId != null && !item.itemId.equals("") && !(listChannelId + ";").contains(";" + item.itemId + ";")) {
         ServiceFactory.getRemoteServices(false).callService(
                 "",
                 AppConstants.typeLog,
                 AppConstants.typeCategory,
                 AppConstants.sortAlphabetical,
                 item.itemId,
                 context.getPackageName(),
                 0, 0, new ReportCallback(context, item));
      }
   }
}
