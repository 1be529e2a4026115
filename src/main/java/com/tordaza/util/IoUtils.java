/*
 * Static helpers that move whole byte arrays between streams, app-private files and plain file
 * paths, plus bitmap decoding. Failures are logged and turned into null results or early returns
 * rather than thrown. readAll and writeAll close the streams they are given, so callers hand those
 * streams over.
 */
package com.tordaza.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IoUtils {

	/**
	 * Chunk size for the buffered reads and writes here and in CopyRunnable; it is private and
	 * never reassigned, so it stays 1024.
	 */
	private static int bufferSize = 1024;
	
	public static final int getBufferSize()
	{
		return bufferSize;
	}
	
	public static final Bitmap decodeBitmap(byte[] imageBytes)
	{
		Bitmap bitmap = null;
		// Null or empty input returns null without calling the decoder.
		if (imageBytes != null && imageBytes.length > 0)
			bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
		return bitmap;
	}
	
	public static FileOutputStream openOutputStream(Context context, String filename)
	{
		FileOutputStream output = null;
		// Without a Context, the name is treated as a full file path rather than an app-private
		// file name.
		if (context == null)
			return openFileStream(filename);

		if (!TextUtils.isEmpty(filename))
		{
			try {
				// MODE_PRIVATE replaces any existing file with that name.
				output = context.openFileOutput(filename, 
					Context.MODE_PRIVATE);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				output = null;
			}
		}
		
		return output;
	}
	
	public static FileOutputStream openFileStream(String filePath) {
		
		FileOutputStream stream = null;
		
		// The parent directory is created first; if that fails, null is returned.
		if (!TextUtils.isEmpty(filePath) && ensureParentDir(filePath))
		{
			File file = new File(filePath);
			if (file != null)
			{
				try {
					stream = new FileOutputStream(file);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}				
			}			
		}
		
		return stream;
	}

	public final static void writeBytes(Context context, String filename, byte[] bytes)
	{
		// A null stream from a failed open makes writeAll return at once, so nothing is written
		// and no error surfaces.
		writeAll(bytes, openOutputStream(context,filename));
	}
	
	public final static void closeQuietly(Closeable closeable)
	{
		if (closeable != null){
			try
			{
				closeable.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}		
	}
	
	public final static void writeAll(byte[] bytes, OutputStream output)
	{
		if (bytes == null || output == null)
			return;
		
		try
		{
			int total = bytes.length;
			int offset = 0;
			int bufSize = bufferSize;
			while (offset < total)
			{
				// Each chunk is capped at the remaining length: 2500 bytes in 1024-byte chunks
				// writes 1024, 1024, then 452.
				int writeLen = bufSize;
				if (offset + writeLen > total)
					writeLen = total - offset;
					
				try{
					output.write(bytes, offset, writeLen);
				} catch(IOException e) {
					e.printStackTrace();
					// A write failure stops the loop, and the finally block still closes the
					// stream.
					return;				
				}
					
				offset += bufSize;
			}
		}
		finally {
			closeQuietly(output);			
		}
	}
	
	public final static byte[] readAll(InputStream input)
	{
		byte[] result = null;
		
		if(input != null)
		{
			int bufSize = bufferSize;
			byte[] buffer = new byte[bufSize];
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			try
			{				
				while (true)
				{
					// read may return fewer bytes than requested, so only ret bytes are copied.
					int ret = input.read(buffer, 0, bufSize);
					if (ret == -1){
						result = output.toByteArray();
						break;
					}
						
					output.write(buffer, 0, ret);
				}
			}
			catch (IOException e)
			{
				// Any read error discards partial data and yields null.
				result = null;
				e.printStackTrace();
			}
			finally {
				closeQuietly(input);
				closeQuietly(output);
			}
		}
		
		return result;
			
	}

	public final static String readString(InputStream input)
	{
		return bytesToString(readAll(input));
	}
	
	// Returns "." (the current directory) when the path contains no separator.
	public final static String getParentDir(String filePath)
	{
		String parent = filePath;
		if(filePath != null){
			int pos = filePath.lastIndexOf(File.separator);
			if (pos != -1){
				parent = filePath.substring(0, pos);
			} else {
				parent = ".";
			}
					
		}
		return parent;
	}
	
	public final static String bytesToString(byte[] bytes)
	{
		String str = null;
		if (bytes != null)
			str = new String(bytes);
		return str;
	}
	
	public final static byte[] readFileBytes(Context context, String filename)
	{
		byte[] result = null;
		
		if(context != null && filename != null && filename.length() > 0)
		{
			FileInputStream input = null;
			try
			{
				input = context.openFileInput(filename);
			} catch (IOException e) {
				e.printStackTrace();
			} 
			// If opening failed, input is still null and readAll returns null.
			result = readAll(input);
		}
		return result;
	}

	public final static Bitmap readBitmap(Context context, String filename)
	{
		return decodeBitmap(readFileBytes(context, filename));
	}
	
	private static final boolean ensureParentDir(String filePath) {
		
		File dir = new File(getParentDir(filePath));
		if (!dir.exists())
		{
			// A false result from mkdirs makes openFileStream give up.
			return dir.mkdirs();
		}
		else
			return true;
	}
	
	public static final void deleteFile(Context context, String filename)
	{
		if (context != null && !TextUtils.isEmpty(filename))
		{
			context.deleteFile(filename);
		}
	}
	
	
}
