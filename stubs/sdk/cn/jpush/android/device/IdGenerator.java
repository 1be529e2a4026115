// Stand-in for a JPush SDK internal (report id maker), only what cn/jpush/** calls: "date_time".
package cn.jpush.android.device;

import java.text.SimpleDateFormat;
import java.util.Date;

public class IdGenerator {
    public static String generate() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    }
}
