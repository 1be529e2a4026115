package app.check;

import android.content.Context;

import com.tordaza.util.DefaultUtils;
import com.tordaza.util.ReflectionUtil;

/**
 * Simple checker. Checks are only enforced when the app's BuildConfig DEBUG flag is set.
 *
 * @see #enableDebugChecks(Context)
 */
public class Preconditions {
    /**
     * Stays the release strategy unless enableDebugChecks finds the app's BuildConfig.DEBUG set to
     * true.
     */
    private static CheckStrategy checker = new ReleaseCheckStrategy();

    private Preconditions() {
    }

    public static void enableDebugChecks(Context context) {
        assert context != null : "invalid app context";
        // A null lookup result counts as false, so the release strategy is kept.
        if (DefaultUtils.firstNonNull((Boolean) ReflectionUtil.getStaticFieldByName
                (context.getPackageName() + ".BuildConfig", "DEBUG"), false)) {
            checker = new DebugCheckStrategy();
        }
    }

    /**
     * Check if the object is valid.
     *
     * @param obj the object
     * @param msg the error message
     * @see #check(boolean, String)
     * @throws ValidationException
     */
    public static void checkNotNull(Object obj, String msg) {
        check(obj != null, msg);
    }

    /**
     * @param condition the condition that has to hold
     * @param msg       the error message
     * @throws ValidationException
     */
    public static void check(boolean condition, String msg) {
        // Whether this throws depends on the active strategy's verdict, not on the condition
        // alone.
        if (!checker.isValid(condition)) {
            throw new ValidationException(msg);
        }
    }
}
