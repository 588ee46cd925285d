package com.umeng.socialize.weixin.b;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public final class a_2
{
  /**
   * Returns the whole response as one trimmed string. Returns an empty string when the connection
   * or stream is null or any exception is thrown, so failure and an empty reply look alike.
   */
  public static String request(String paramString)
  {
    String str = "";
    try
    {
      URLConnection localURLConnection = new URL(paramString).openConnection();
      if (localURLConnection != null)
      {
        localURLConnection.connect();
        try (InputStream localInputStream = localURLConnection.getInputStream())
        {
          if (localInputStream != null)
            str = a(localInputStream);
        }
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return str;
  }

  // Reads all lines into one string without line breaks
  private static String a(InputStream paramInputStream)
    throws IOException
  {
    // Decodes with the platform default charset.
    BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(paramInputStream));
    String str = "";
    while (true)
    {
      String localString = localBufferedReader.readLine();
      if (localString == null)
        break;
      str = str + localString;
    }
    // Lines " a" and "b " join to " ab ", which trims to "ab".
    return str.trim();
  }
}
