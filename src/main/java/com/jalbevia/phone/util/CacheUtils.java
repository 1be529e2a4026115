/*
 * Measures and clears the app's internal cache directory, plus its external cache directory when
 * external storage is mounted. calculateSize walks a directory tree summing file lengths and
 * formatSize renders that byte count. clearCache shows the current size in a toast, then deletes
 * both trees depth-first.
 */
package com.jalbevia.phone.util;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.jalbevia.phone.R;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils
{
  public static long calculateSize(File file)
  {
    long size = 0L;
    try
    {
      // A null or unlistable directory makes listFiles return null; the resulting exception is
      // caught and the sum so far is returned, so a failing subdirectory adds 0 without stopping
      // its parent.
      File[] files = file.listFiles();
      for (int i = 0; i < files.length; i++)
      {
        if (files[i].isDirectory())
          size += calculateSize(files[i]);
        else
          size += files[i].length();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return size;
  }

  public static String formatSize(double bytes)
  {
    // Each unit is tried in turn, dividing by 1024 each time. For example, 1536 bytes gives 1.5
    // KB, printed as "1.50KB" with half-up rounding, and anything under 1024 bytes is "0K".
    double kilobytes = bytes / 1024.0D;
    String text;
    if (kilobytes < 1.0D)
    {
      text = "0K";
    }
    else
    {
      double megabytes = kilobytes / 1024.0D;
      if (megabytes < 1.0D)
      {
        BigDecimal decimal = new BigDecimal(Double.toString(kilobytes));
        text = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
      }
      else
      {
        double gigabytes = megabytes / 1024.0D;
        if (gigabytes < 1.0D)
        {
          BigDecimal decimal = new BigDecimal(Double.toString(megabytes));
          text = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        else
        {
          double terabytes = gigabytes / 1024.0D;
          if (terabytes < 1.0D)
          {
            BigDecimal decimal = new BigDecimal(Double.toString(gigabytes));
            text = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
          }
          else
          {
            BigDecimal decimal = new BigDecimal(terabytes);
            text = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
          }
        }
      }
    }
    return text;
  }

  public static String getCacheSize(Context context)
  {
    long size = calculateSize(context.getCacheDir());
    // "mounted" is the value of Environment.MEDIA_MOUNTED, and the external cache is counted only
    // in that state.
    return formatSize(Environment.getExternalStorageState().equals("mounted") ? size + calculateSize(context.getExternalCacheDir()) : size);
  }

  public static void clearCache(Context context)
  {
    try
    {
      // The size is read before anything is deleted, so the toast reports what is about to be
      // freed.
      Toast.makeText(context, context.getString(R.string.cache_clear_tip, getCacheSize(context)), Toast.LENGTH_SHORT).show();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    deleteRecursively(context.getCacheDir());
    if (Environment.getExternalStorageState().equals("mounted"))
      deleteRecursively(context.getExternalCacheDir());
  }

  private static boolean deleteRecursively(File file)
  {
    if ((file != null) && (file.isDirectory()))
    {
      String[] children = file.list();
      for (int i = 0; i < children.length; i++)
      {
        // Children go first because File.delete fails on a non-empty directory; the first failure
        // stops the walk and leaves the remaining entries in place.
        if (!deleteRecursively(new File(file, children[i])))
          return false;
      }
    }
    return file != null && file.delete();
  }
}
