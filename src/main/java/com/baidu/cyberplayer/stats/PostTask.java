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
    boolean flag = false;
    StatisticConfig config = StatisticConfig.getInstance(owner.context);
    File filesDir = owner.context.getFilesDir();
    File recordFile = new File(filesDir, StatisticConfig.RECORD_FILE);
    long maxTime = config.getExpireTime();
    long now = System.currentTimeMillis();
    long minTime = config.getSendInterval();
    long interval = now - config.getLastPostTime(owner.context);

    if ((interval >= minTime) && (interval <= maxTime))
    {
      if (recordFile.length() > 0L)
      {
        flag = true;
      }
      else
      {
        StatisticData.getInstance(owner.context).flushRecords();
        config.commitRecords();
        if (recordFile.length() > 0L) {
          flag = true;
        }
      }
    }
    else if (((recordFile.length() > 0L) && (interval <= maxTime))) {
      flag = true;
    }
    else
    {
      if ((interval > maxTime) && (config.isRecordEnabled(owner.context)))
      {
        StatisticData.getInstance(owner.context).clearRecords();
        config.deleteRecords();
      }
      flag = false;
    }

    if (flag)
    {
      if (NetworkUtils.isNetworkAvailable(owner.context)) {
        owner.postStatistics();
      }
    }
  }
}
