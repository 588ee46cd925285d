/*
 * Runs on a background thread to decide whether the owning StatisticPoster should upload now. It
 * compares the time since the last successful post with the configured send interval and expiry,
 * and checks whether the record file holds data. Records older than the expiry are discarded
 * instead of sent.
 */
package com.baidu.cyberplayer.stats;

import java.io.File;

final class PostTask
  implements Runnable
{
  final StatisticPoster owner;

  PostTask(StatisticPoster poster)
  {
    owner = poster;
  }

  @Override
  public final void run()
  {
    boolean shouldPost = false;
    StatisticConfig config = StatisticConfig.getInstance(owner.context);
    File filesDir = owner.context.getFilesDir();
    File recordFile = new File(filesDir, StatisticConfig.RECORD_FILE);
    long maxTime = config.getExpireTime();
    long now = System.currentTimeMillis();
    long minTime = config.getSendInterval();
    long interval = now - config.getLastPostTime(owner.context);

    // For example, with a one-day interval and a twelve-day expiry, three days since the last post
    // enters here, half a day with data goes to the next branch, and thirteen days is discarded
    // below.
    if ((interval >= minTime) && (interval <= maxTime))
    {
      if (recordFile.length() > 0L)
      {
        shouldPost = true;
      }
      else
      {
        StatisticData.getInstance(owner.context).flushRecords();
        config.commitRecords();
        if (recordFile.length() > 0L) {
          shouldPost = true;
        }
      }
    }
    else if (((recordFile.length() > 0L) && (interval <= maxTime))) {
      shouldPost = true;
    }
    else
    {
      if ((interval > maxTime) && (config.isRecordEnabled(owner.context)))
      {
        StatisticData.getInstance(owner.context).clearRecords();
        config.deleteRecords();
      }
      shouldPost = false;
    }

    if (shouldPost)
    {
      if (NetworkUtils.isNetworkAvailable(owner.context)) {
        owner.postStatistics();
      }
    }
  }
}
