/*
 * Static helpers that read facts about the running app through PackageManager and ActivityManager,
 * plus two standalone converters: a byte count to megabyte text, and a hex string to bytes. Each
 * package lookup catches its own failure, prints the stack trace and returns a fallback value
 * (null, -1 or null), so callers must check for it. The hex converter upper-cases its input
 * through LocaleConstants, so its digit lookup does not depend on the device locale.
 */
package com.baidu.autoupdatesdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

public final class AppUtils
{
  /**
   * 根据Context获取当前应用版本号
   */
  public static String getVersionName(Context context) {
      PackageManager pManager;
      // Stays null if the package lookup throws, so callers get null rather than an exception.
      String version = null;

      pManager = context.getPackageManager();
      try {
          PackageInfo packageInfo = pManager.getPackageInfo(
                  context.getPackageName(), 0);
          version = packageInfo.versionName;
      } catch (Exception e) {
          // 如果获取不到，则使用默认值
          e.printStackTrace();
      }

      return version;
  }
  
  /**
   * 根据Context获取当前应用versionCode
   */
  public static int getVersionCode(Context context) {
      PackageManager pManager;
      // -1 is what callers receive when the lookup throws.
      int versionCode = -1;

      pManager = context.getPackageManager();
      try {
          PackageInfo packageInfo = pManager.getPackageInfo(
                  context.getPackageName(), 0);
          versionCode = packageInfo.versionCode;
      } catch (Exception e) {
          // 如果获取不到，则使用默认值
          e.printStackTrace();

      }
      return versionCode;
  }
  
  /**
   * 根据Context获取当前应用图标
   */
  public static Drawable getAppIcon(Context context) {
      Drawable drawable = null;
      PackageManager pManager = context.getPackageManager();

      try {
          drawable = pManager.getApplicationIcon(context.getPackageName());
      } catch (PackageManager.NameNotFoundException e) {
    	  e.printStackTrace();
      }
      return drawable;
  }
  
  /**
   * 根据Context获取当前应用签名序列号
   */
  public static String getSignatureSerial(Context context) {
      PackageManager pManager;
      String serial = null;

      pManager = context.getPackageManager();
      try {
          PackageInfo info = pManager.getPackageInfo(context.getPackageName(),
                  PackageManager.GET_SIGNATURES);
          // Only the first signing certificate is read; a missing or empty signatures array throws
          // here and falls into the catch, which gives null.
          Signature signature = info.signatures[0];
          CertificateFactory certFactory = CertificateFactory
                  .getInstance("X.509");
          X509Certificate x509Cert = (X509Certificate) certFactory
                  .generateCertificate(new ByteArrayInputStream(signature
                          .toByteArray()));
          // The serial number is a BigInteger, so toString gives its decimal form.
          serial = x509Cert.getSerialNumber().toString();
      } catch (Exception e) {
          // 如果获取不到，则使用默认值
          e.printStackTrace();
      }

      return serial;
  }
  
  /**
   * 检查当前App是否是前台运行状态
   */
  public static boolean isAppForeground(Context context) {
      boolean isForeground = false;
      ActivityManager activityManager = (ActivityManager) context
              .getSystemService(Context.ACTIVITY_SERVICE);
      // Only the top task is requested; the app counts as foreground when that task's top activity
      // belongs to this package.
      List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
      if (tasksInfo != null && !tasksInfo.isEmpty()) {
          ActivityManager.RunningTaskInfo task = tasksInfo.get(0);
          String packageName = context.getPackageName();
          if (packageName.equals(task.topActivity.getPackageName())) {
              isForeground = true;
          }
      }
      return isForeground;
  }
  
  /**
   * 格式化文件大小
   * 
   */
  public static String formatSize(long size) {
      // Divides by 1 << 20 (1048576), so 1572864 bytes gives "1.50MB".
      return String.format("%.2fMB", (float) size / (1 << 20));
  }
  
  /**
   * 将16进制字符串转换为字节数组
   */
  public static byte[] hexStringToBytes(String hexString) {
      byte[] bytes = null;
      if (hexString != null && !hexString.equals("")) {
          String hexStringUpper = hexString.toUpperCase(LocaleConstants.usLocale);
          // Two characters make one byte, so with an odd length the last character is dropped; for
          // example, "ABC" gives one byte, 0xAB.
          int length = hexStringUpper.length() / 2;
          char[] hexChars = hexStringUpper.toCharArray();
          bytes = new byte[length];

          String hexs = "0123456789ABCDEF";
          for (int i = 0; i < length; i++) {
              int pos = i * 2;

              // The high digit's index is shifted into the upper four bits and the low digit's
              // index fills the lower four, so "1F" gives 1 << 4 | 15 = 31.
              bytes[i] = (byte) (hexs.indexOf(hexChars[pos]) << 4 | hexs
                      .indexOf(hexChars[pos + 1]));
          }
      }

      return bytes;
  }
}
