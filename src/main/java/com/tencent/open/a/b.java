/*
 * Chooses the log file to write for a given moment, and prunes old log files and old date
 * directories under one root directory. A moment maps to a directory named with the "yyyy-MM-dd"
 * format in field a, which is created on demand. The files in it are listed through filter l and
 * sorted with comparator m. They are named by a number plus a suffix, and the last one is reused
 * until it grows past the size limit. Settings arrive through the constructor's setter calls and
 * are read back through the getters.
 */
package com.tencent.open.a;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 日志文件管理
 * 日志按日期分目录存放，单个文件超过最大大小时写入下一个序号的文件，
 * 超出最多个数的旧文件会被删除，超过最大年龄的日期目录会被清理
 */
public class b
{
	private File h;                                //日志目录
	private String c = "Tracer.File";
	private int d_3 = Integer.MAX_VALUE;           //日志文件最大大小
	private int e_3 = Integer.MAX_VALUE;           //日志文件最多个数
	private int f = 4096;
	private long g = 10000L;
	private int i = 10;
	private String j = ".log";                     //日志后缀名
	private long k = Long.MAX_VALUE;               //日期目录最大年龄，单位毫秒



	/**
	 * Shared by every instance: a(long) uses it to turn a time into a directory name, and a(File)
	 * uses it to turn a directory name back into a time.
	 */
	private static SimpleDateFormat a = d$e.a("yyyy-MM-dd");

	public b(File logDir, int maxFileCount,
						  int maxFileSize, int bufferSize,
						  String filePrefix, long rollInterval,
						  int maxHistory, String fileSuffix, long maxAge)
	{
		this.c(logDir);
		this.b(maxFileCount);
		this.a(maxFileSize);
		this.c(bufferSize);
		this.a(filePrefix);
		this.b(rollInterval);
		this.d(maxHistory);
		this.b(fileSuffix);
		this.c(maxAge);
	}

	private static FileFilter b_3 = new b$1();

	private FileFilter l = new b$2(this);

	private Comparator m = new b$3(this);

	/**
	 * 由日期目录名解析时间，失败时返回-1
	 */
	public static long a(File file)
	{
		try
		{
			// Any exception, such as a name that does not fit the date pattern, is swallowed and
			// -1 is returned.
			return a.parse(file.getName()).getTime();

		} catch (Exception e)
		{
			
		}

		return -1;
	}

    /**
     * 指定时间下的日志文件
     */
	private File d(long curTime)
	{
		return e(a(curTime));
	}

	private File e(File dailyDir){
		File rc = null;

		File[] files = b(dailyDir);
		if(files == null || files.length == 0){
			// An empty or unlistable directory starts at index 1, e.g. "1.log" with the ".log"
			// suffix.
			return new File(dailyDir, 1 + i());
		}

		a(files);
		// The last sorted entry is taken as the current file; the deletions below start from the
		// front of the array.
		rc = files[files.length - 1];
				
		// This is the number of files beyond the count limit, e.g. 5 files with a limit of 3 gives
		// 2. Zero or less deletes nothing.
		int clearSize = files.length - e();
		// When the current file is over the size limit, the next index is used and one more old
		// file is removed. Example: 3 files with a limit of 3, where the last is a too-large
		// 3.log, gives 4.log and deletes the first sorted file.
		if ((int)rc.length() > d()){
			final int index = f(rc);
			rc = new File(dailyDir, (index + 1) + i());
			clearSize++;
		}

		for(int i = 0; i < clearSize; i++){
			files[i].delete();
		}

		return rc;
	}
	/**
	 * "12.log" gives 12; a name with no dot or a non-numeric prefix gives -1, which makes the next
	 * file index 0.
	 */
	static int f(File file){
		int index = -1;
		try
		{
			final String fileName = file.getName();
			index = Integer.parseInt(fileName.substring(0, fileName.indexOf('.')));
		} catch (Exception e)
		{
		}
		return index;
	}
	/**
	 * 获得当前的文件
	 */
	public File a(){
		return d(System.currentTimeMillis());
	}

	/**
	 * 获得某个时间的目录
	 */
	public File a(final long curTime)
	{
		File dailyDir = new File(g(), a.format(curTime));
		dailyDir.mkdirs();
		return dailyDir;
	}

	public void a(int maxFileSize)
	{
		this.d_3 = maxFileSize;
	}

	public void a(String filePrefix)
	{
		this.c = filePrefix;
	}

	/**
	 * 日志文件排序
	 */
	public File[] a(File[] files)
	{
		Arrays.sort(files, m);
		return files;
	}
	/**
	 * 删除过期的日志目录
	 */
	public void b()
	{
		if (g() != null)
		{
			File[] files = g().listFiles(b_3);
			if (files != null)
			{
				for (File dailyFile : files)
				{
					final long fileTime = a(dailyFile);
					// Age is now minus the time parsed from the name. With the default maxAge of
					// Long.MAX_VALUE, no directory ever exceeds it.
					if ((System.currentTimeMillis() - fileTime) > j())
					{
						d$b.a(dailyFile);
					}
				}
			}
		}
	}

	public void b(int maxFileCount)
	{
		this.e_3 = maxFileCount;
	}
	public void b(long rollInterval)
	{
		this.g = rollInterval;
	}

	public void b(String fileSuffix)
	{
		this.j = fileSuffix;
	}

	public File[] b(File dailyDir)
	{
		return dailyDir.listFiles(l);
	}

	public String c()
	{
		return c;
	}

	public void c(int bufferSize)
	{
		this.f = bufferSize;
	}

	public void c(long maxAge)
	{
		this.k = maxAge;
	}

	public void c(File logDir)
	{
		this.h = logDir;
	}

	public int d()
	{
		return d_3;
	}

	public void d(int maxHistory)
	{
		this.i = maxHistory;
	}

	public int e()
	{
		return e_3;
	}

	public int f()
	{
		return f;
	}

	public File g()
	{
		return h;
	}

	public int h()
	{
		return i;
	}

	public String i()
	{
		return j;
	}

	public long j()
	{
		return k;
	}

}
