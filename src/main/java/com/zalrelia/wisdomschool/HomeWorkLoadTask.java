/*
 * Builds a list of homework days off the UI thread and posts it to the activity's handler as
 * message 101. Each day holds three subject messages with fixed day, month, title, content and
 * time text. Nothing is read from the network or from storage, so every run yields the same list.
 */
package com.zalrelia.wisdomschool;

import com.zalrelia.wisdomschool.model.HomeworkDay;
import com.zalrelia.wisdomschool.model.HomeworkMessage;

import java.util.ArrayList;
import java.util.List;

final class HomeWorkLoadTask
        implements Runnable
{
  final HomeWorkActivity activity;

  HomeWorkLoadTask(HomeWorkActivity homeWorkActivity)
  {
    activity = homeWorkActivity;
  }

  // Fills the list with placeholder homework entries
  @Override
  public final void run()
  {
    // built here and handed to the UI thread in message 101, which binds it to the list view
    List<HomeworkDay> homeWorks = new ArrayList<HomeworkDay>();
    // Ten days are built, with indices 0 to 9.
    for (int i = 0; i < 10; i++)
    {
      HomeworkDay homeworkDay = new HomeworkDay();
      homeworkDay.setDay("50");
      homeworkDay.setMonth("2050年22月");
      // Only the first day starts expanded. HomeWorkHandler code 1000 changes these flags later,
      // when a day is tapped.
      if (i == 0)
        homeworkDay.setShowHomeWork(true);
      else
        homeworkDay.setShowHomeWork(false);
      // Each day gets its own message list, so no two days share one list object.
      List<HomeworkMessage> homeworkMessages = new ArrayList<HomeworkMessage>();
      // Each message gets a title, content text and a time of day as a string. The contents differ
      // in length across the three subjects, so the list rows have different heights.
      HomeworkMessage chineseHomework = new HomeworkMessage();
      chineseHomework.setHomeworkTitle("语文作业");
      chineseHomework.setHomeworkContent("\u8bed\u6587\u4f5c\u4e1a\u8bed\u6587\u4f5c\u4e1a\u8bed\u6587\u4f5c\u4e1a\u8bed\u6587\u4f5c\u4e1a\u8bed\u6587\u4f5c\u4e1a\u8bed\u6587\u4f5c\u4e1a\u8bed\u6587\u4f5c\u4e1a\u8bed\u6587\u4f5c\u4e1a\u8bed\u6587\u4f5c\u4e1a\u8bed\u6587\u4f5c\u4e1a\u8bed\u6587\u4f5c\u4e1a\u8bed\u6587\u4f5c\u4e1a");
      chineseHomework.setHomeworkTime("21:00");
      homeworkMessages.add(chineseHomework);
      HomeworkMessage mathHomework = new HomeworkMessage();
      mathHomework.setHomeworkTitle("数学作业");
      mathHomework.setHomeworkContent("数学作业数学作业数学作业");
      mathHomework.setHomeworkTime("22:00");
      homeworkMessages.add(mathHomework);
      HomeworkMessage englishHomework = new HomeworkMessage();
      englishHomework.setHomeworkTitle("英语作业");
      englishHomework.setHomeworkContent("\u82f1\u8bed\u4f5c\u4e1a\u82f1\u8bed\u4f5c\u4e1a\u82f1\u8bed\u4f5c\u4e1a\u82f1\u8bed\u4f5c\u4e1a\u82f1\u8bed\u4f5c\u4e1a\u82f1\u8bed\u4f5c\u4e1a\u82f1\u8bed\u4f5c\u4e1a\u82f1\u8bed\u4f5c\u4e1a\u82f1\u8bed\u4f5c\u4e1a\u82f1\u8bed\u4f5c\u4e1a\u82f1\u8bed\u4f5c\u4e1a\u82f1\u8bed\u4f5c\u4e1a\u82f1\u8bed\u4f5c\u4e1a\u82f1\u8bed\u4f5c\u4e1a\u82f1\u8bed\u4f5c\u4e1a\u82f1\u8bed\u4f5c\u4e1a\u82f1\u8bed\u4f5c\u4e1a\u82f1\u8bed\u4f5c\u4e1a\u82f1\u8bed\u4f5c\u4e1a\u82f1\u8bed\u4f5c\u4e1a\u82f1\u8bed\u4f5c\u4e1a\u82f1\u8bed\u4f5c\u4e1a\u82f1\u8bed\u4f5c\u4e1a\u82f1\u8bed\u4f5c\u4e1a\u82f1\u8bed\u4f5c\u4e1a\u82f1\u8bed\u4f5c\u4e1a");
      englishHomework.setHomeworkTime("23:00");
      homeworkMessages.add(englishHomework);
      homeworkDay.setHomeWorkMessages(homeworkMessages);
      homeWorks.add(homeworkDay);
    }
    // obtainMessage stores the list in the message's obj, which HomeWorkHandler casts back to a
    // List of HomeworkDay before showing it.
    activity.handler.obtainMessage(101, homeWorks).sendToTarget();
  }
}
