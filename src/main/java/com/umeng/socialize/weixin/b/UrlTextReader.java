/*
 * Fetches a URL and returns its body as a single trimmed line of text. request opens and connects
 * the connection and hands the stream to readAll, which joins the lines. Any exception is printed
 * and swallowed.
 */
package com.umeng.socialize.weixin.b;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public final class UrlTextReader
{
  /**
   * Returns the whole response as one trimmed string. Returns an empty string when the connection
   * or stream is null or any exception is thrown, so failure and an empty reply look alike.
   */
  public static String request(String url)
  {
    String response = "";
    try
    {
      // openConnection does not contact the server; connect on the next line does.
      URLConnection connection = new URL(url).openConnection();
      if (connection != null)
      {
        connection.connect();
        // try-with-resources closes the stream on both the normal path and the exception path.
        try (InputStream in = connection.getInputStream())
        {
          if (in != null)
            response = readAll(in);
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return response;
  }

  // Reads all lines into one string without line breaks
  private static String readAll(InputStream in)
    throws IOException
  {
    // Decodes with the platform default charset.
    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
    String text = "";
    while (true)
    {
      String line = reader.readLine();
      if (line == null)
        break;
      // Line breaks are dropped, so "a\nb" becomes "ab".
      text = text + line;
    }
    // Lines " a" and "b " join to " ab ", which trims to "ab".
    return text.trim();
  }
}
