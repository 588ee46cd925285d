/*
 * Receives the loaded homework list and day-tap events on the UI thread and refreshes the list
 * view. Code 101 stores the list and displays it. Code 1000 carries the tapped row in arg1.
 */
package com.zalrelia.wisdomschool;

import android.os.Handler;
import android.os.Message;

import com.zalrelia.wisdomschool.model.HomeworkDay;

import java.util.List;

final class HomeWorkHandler
        extends Handler
{
  final HomeWorkActivity activity;

  HomeWorkHandler(HomeWorkActivity homeWorkActivity)
  {
    activity = homeWorkActivity;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    switch (msg.what)
    {
    case 101:
      activity.homeWorks = (List<HomeworkDay>) msg.obj;
      HomeWorkActivity.showHomeWorks(activity);
      break;
    case 1000:
      // expand the tapped day if it was collapsed, collapse all others
      for (int i = 1; i < activity.homeWorks.size(); i++)
      {
        // Tapping an open day closes it, because the second test then fails. For example, arg1 3
        // with day 3 open leaves every day in the loop closed.
        if ((i == msg.arg1) && (!activity.homeWorks.get(i).isShowHomeWork()))
          activity.homeWorks.get(i).setShowHomeWork(true);
        else
          activity.homeWorks.get(i).setShowHomeWork(false);
      }
      // Needed so the list view redraws with the new expanded flags.
      activity.adapter.notifyDataSetChanged();
      break;
    default:
      break;
    }
  }
}
