/*
 * Checks whether a file path names something that exists on disk.
 */
package com.jalbevia.phone.util;

import android.text.TextUtils;

import java.io.File;

public class FileUtils
{
  public static boolean fileExists(String path)
  {
    // A null or empty path returns false without touching the file system.
    return (!TextUtils.isEmpty(path)) && (new File(path).exists());
  }
}
