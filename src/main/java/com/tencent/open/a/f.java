/*
 * Front end for logging: a lazily created singleton whose static level methods tag each message
 * with a level number and forward it. Every message goes to e.a.b. It reaches the per-instance
 * writer in field b only when d$a.a accepts the level against c.c. All instances share one b
 * configuration, c_3, built once in the static block under the root chosen by c(). b() closes the
 * writer and drops the singleton, so the next call builds a fresh instance.
 */
package com.tencent.open.a;

import android.os.Environment;
import android.text.TextUtils;

import com.tencent.open.utils.Global;

import java.io.File;

/**
 * 日志打印类
 */
public class f
{
	public static volatile f a_3 = null;
	public static final String d_3 = c.a;
	protected static final b c_3;
	static
	{
		int maxFileCount = c.s;
		long maxAge = c.t;
		File logDir = c();

		// Arguments follow b's constructor order; the fixed 10 fills the maxHistory slot.
		c_3 = new b(logDir, maxFileCount,
				c.m, c.n,
				c.h, c.o, 10, c.k, maxAge);
	}

	protected a b = new a(c_3);

	private f()
	{
		
	}

	/**
	 * 获得实例
	 */
	public static f a()
	{
		// Double-checked locking: the volatile field makes an instance published inside the lock
		// visible to other threads.
		if (a_3 == null)
		{
			synchronized (f.class)
			{
				if (a_3 == null)
				{
					a_3 = new f();
				}
			}
		}
		return a_3;
	}
	
	/**
	 * 写Level消息
	 */
	public static final void a(String strTag, String strInfo){
		// Level numbers: 1 here, 2 for b and the three-argument a, 4 for c, 8 for d, and 16 for e
		// and the three-argument b.
		a().a(1, strTag, strInfo, null);
	}
	/**
	 * 写Level消息
	 */
	public static final void b(String strTag, String strInfo){
		a().a(2, strTag, strInfo, null);
	}
	/**
	 * 写Level消息
	 */
	public static final void a(String strTag, String strInfo, Throwable ex){
		a().a(2, strTag, strInfo, ex);
	}
	/**
	 * 写Level消息
	 */
	public static final void e(String strTag, String strInfo){
		a().a(16, strTag, strInfo, null);
	}
	/**
	 * 写Level消息
	 */
	public static final void b(String strTag, String strInfo, Throwable ex){
		a().a(16, strTag, strInfo, ex);
	}
	/**
	 * 写Level消息
	 */
	public static final void c(String strTag, String strInfo){
		a().a(4, strTag, strInfo, null);
	}
	/**
	 * 写Level消息
	 */
	public static final void d(String strTag, String strInfo){
		a().a(8, strTag, strInfo, null);
	}

    /**
     * 写日志接口
     * @param nApiLevel 日志等级
     * @param strTag 日志Tag，用于分类
     * @param strInfo 日志信息
     * @param ex 异常日志
     */
	protected void a(int nApiLevel, String strTag, String strInfo, Throwable ex)
	{
		
		e.a.b(nApiLevel,
				Thread.currentThread(),
				System.currentTimeMillis(),
				strTag,
				strInfo,
				ex);
		//按日志等级过滤后写文件
		if(d$a.a(
				c.c,
				nApiLevel)){
			// Once d() has set b to null, messages still reach e.a.b but are no longer passed to
			// the writer.
			if(b != null)
			{
				b.b(
						nApiLevel,
						Thread.currentThread(),
						System.currentTimeMillis(),
						strTag,
						strInfo,
						ex);
			}
		}
	}
	/**
	 * 关闭日志文件
	 */
	protected void d(){
		
		if(b != null)
		{
			b.a();
			b.b();
			b = null;
		}
	}
	/**
	 * 释放资源
	 */
	public static void b(){
		
		synchronized (f.class) {
			// f.a() creates an instance if none exists, so d() always has a target before the
			// singleton is cleared.
			f.a().d();
			if(a_3 != null)
			{
				a_3 = null;
			}
		}//synchronized
	}
	protected static File c()
	{
		String strAppName = Global.getPackageName();
		// An empty package name becomes "default", giving the subdirectory c.i plus "/default".
		if(TextUtils.isEmpty(strAppName))
		{
			strAppName = "default";
		}
		String strSubDir = c.i + File.separator + strAppName;
        d$d sdCardInfo = d$c.b();
        File dstFile;
        // External storage is used only when d$c.b() returns info whose c() exceeds c.l; otherwise
        // the app's files directory is used.
        if(sdCardInfo != null && sdCardInfo.c() > c.l)
        {
            dstFile = new File(
                    Environment.getExternalStorageDirectory(),
                    strSubDir);
        }else{
            dstFile = new File(Global.getFilesDir(), strSubDir);
        }
        return dstFile;
    }
}
