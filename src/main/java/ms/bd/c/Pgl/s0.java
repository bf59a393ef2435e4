/*
 * Picks a way to obtain an identifier from the device manufacturer and reports it through the pblb
 * listener held in field a. b(Context) compares the upper-cased Build.MANUFACTURER with strings
 * from pblk.a. It then does one of three things: computes a result on the calling thread with w0,
 * y0 or z0 and passes it to the listener; hands the listener to v0; or starts a worker thread that
 * repeats the manufacturer checks and hands the listener to r0, t0, x0 or u0. a() and b() test a
 * value read reflectively through readProperty.
 */
package ms.bd.c.Pgl;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class s0 {

    /**
     * Set once by the constructor; the worker thread reaches it through the static b(s0) accessor,
     * and v0 receives it directly.
     */
    public final pblb a;

    // Reads a value through a reflective static getter, falling back to an encoded default
    private String readProperty(String propName) {
        // A null name short-circuits before any reflection, so callers get null.
        if (propName == null) {
            return null;
        }

        String readValue = null;
        // The class, the method name and the default value all come from pblk.a; any failure in
        // loading, lookup or invocation is swallowed and leaves readValue null.
        try {
            Class getterClass = Class.forName((String) pblk.a(16777217, 0, 0L, "", new byte[]{}));

            Method getter = getterClass.getMethod((String) pblk.a(16777217, 0, 0L, "", new byte[]{}), String.class, String.class);
            // For a static method the receiver argument is ignored; for an instance method invoke
            // throws, and the catch yields null.
            readValue = (String) getter.invoke(getterClass, propName, (String) pblk.a(16777217, 0, 0L, "", new byte[]{}));

        } catch (Exception ignore) {
        }
        return readValue;
    }

    /**
     * Ignores its argument and returns the manufacturer in upper case; the worker thread calls it
     * through s0.this.
     */
    public static String a(s0 checker) {
        return Build.MANUFACTURER.toUpperCase();
    }

    /**
     * Each call starts a new thread; any Throwable inside it is caught and dropped, so nothing
     * surfaces to the caller of b(Context).
     */
    private void requestOaidInBackground(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // String.equals is case-sensitive, so a pblk.a value can only match if it is
                    // itself upper case; the first matching branch wins and later ones are not
                    // evaluated.
                    if (((String) pblk.a(16777217, 0, 0L, "", new byte[]{})).equals(a(s0.this).toUpperCase())) {
                        new r0(context).a(b(s0.this));
                    } else if (((String) pblk.a(16777217, 0, 0L, "", new byte[]{})).equals(a(s0.this).toUpperCase())) {
                        new t0(context).a(b(s0.this));
                    } else if (((String) pblk.a(16777217, 0, 0L, "", new byte[]{})).equals(a(s0.this).toUpperCase())) {
                        new x0(context).a(b(s0.this));
                    } else if (((String) pblk.a(16777217, 0, 0L, "", new byte[]{})).equals(a(s0.this).toUpperCase())) {
                        new x0(context).a(b(s0.this));
                    } else if (((String) pblk.a(16777217, 0, 0L, "", new byte[]{})).equals(a(s0.this).toUpperCase())
                            || ((String) pblk.a(16777217, 0, 0L, "", new byte[]{})).equals(a(s0.this).toUpperCase())
                            || s0.this.a()
                            || ((String) pblk.a(16777217, 0, 0L, "", new byte[]{})).equals(a(s0.this).toUpperCase())
                            || s0.this.b()
                            || ((String) pblk.a(16777217, 0, 0L, "", new byte[]{})).equals(a(s0.this).toUpperCase())) {
                        // no background task for these devices
                    } else if (((String) pblk.a(16777217, 0, 0L, "", new byte[]{})).equals(a(s0.this).toUpperCase())) {
                        new u0(context).a(b(s0.this));
                    } else if (((String) pblk.a(16777217, 0, 0L, "", new byte[]{})).equals(a(s0.this).toUpperCase())) {
                        new u0(context).a(b(s0.this));
                    }

                } catch (Throwable ignored) {

                }
            }
        }).start();
    }

    /**
     * Receives the result, which may be null; when b(Context) computes the value itself, this runs
     * on the thread that called b(Context).
     */
    public interface pblb {
        void a(String result);
    }

    public s0(pblb a) {
        this.a = a;
    }

    /**
     * Branches that return right after requestOaidInBackground or v0 leave delivery to those
     * helpers; only branches that fall through reach the listener call at the end.
     */
    public void b(final Context context) {

        String result = null;

        // The manufacturer is upper-cased first, so a lower- or mixed-case value still matches an
        // upper-case pblk.a string.
        if (((String) pblk.a(16777217, 0, 0L, "", new byte[]{})).equals(Build.MANUFACTURER.toUpperCase().toUpperCase()) ||
                ((String) pblk.a(16777217, 0, 0L, "", new byte[]{})).equals(Build.MANUFACTURER.toUpperCase().toUpperCase()) ||
                ((String) pblk.a(16777217, 0, 0L, "", new byte[]{})).equals(Build.MANUFACTURER.toUpperCase().toUpperCase()) ||
                ((String) pblk.a(16777217, 0, 0L, "", new byte[]{})).equals(Build.MANUFACTURER.toUpperCase().toUpperCase())) {
            requestOaidInBackground(context);
            return;
        } else if (((String) pblk.a(16777217, 0, 0L, "", new byte[]{})).equals(Build.MANUFACTURER.toUpperCase().toUpperCase())) {
            // v0 gets the listener itself; returning here keeps the trailing call from also firing
            // with null.
            new v0(context).a(a);
            return;
        } else if (((String) pblk.a(16777217, 0, 0L, "", new byte[]{})).equals(Build.MANUFACTURER.toUpperCase().toUpperCase())) {
            // w0, y0 and z0 return the value directly, blocking this thread until they finish; the
            // listener call below delivers it.
            result = new w0(context).a();
        } else if (((String) pblk.a(16777217, 0, 0L, "", new byte[]{})).equals(Build.MANUFACTURER.toUpperCase().toUpperCase()) ||
                ((String) pblk.a(16777217, 0, 0L, "", new byte[]{})).equals(Build.MANUFACTURER.toUpperCase().toUpperCase())) {
            requestOaidInBackground(context);
            return;
        } else if (((String) pblk.a(16777217, 0, 0L, "", new byte[]{})).equals(Build.MANUFACTURER.toUpperCase().toUpperCase())) {
            result = new y0(context).a();
        } else if (((String) pblk.a(16777217, 0, 0L, "", new byte[]{})).equals(Build.MANUFACTURER.toUpperCase().toUpperCase())) {
            result = new z0(context).a();
        } else if (((String) pblk.a(16777217, 0, 0L, "", new byte[]{})).equals(Build.MANUFACTURER.toUpperCase().toUpperCase())) {
            result = new z0(context).a();
        } else if (((String) pblk.a(16777217, 0, 0L, "", new byte[]{})).equals(Build.MANUFACTURER.toUpperCase().toUpperCase()) ||
                ((String) pblk.a(16777217, 0, 0L, "", new byte[]{})).equals(Build.MANUFACTURER.toUpperCase().toUpperCase()) ||
                ((String) pblk.a(16777217, 0, 0L, "", new byte[]{})).equals(Build.MANUFACTURER.toUpperCase().toUpperCase()) ||
                a() ||
                ((String) pblk.a(16777217, 0, 0L, "", new byte[]{})).equals(Build.MANUFACTURER.toUpperCase().toUpperCase()) ||
                b()){
            requestOaidInBackground(context);
        }

        // Reached whenever no branch returned; result stays null if no synchronous branch ran, so
        // an unmatched manufacturer still produces one listener call with null, and a null
        // listener is skipped.
        pblb listener = this.a;
        if (listener != null) {
            listener.a(result);
        }
    }

    /**
     * Static accessor used by the anonymous Runnable to reach field a.
     */
    public static pblb b(s0 checker) {
        return checker.a;
    }

    /**
     * True only when the property is non-empty and equals, ignoring case, a second pblk.a string;
     * a failed read yields null and so false.
     */
    public boolean a() {
        String propertyValue = readProperty((String) pblk.a(16777217, 0, 0L, "", new byte[]{}));
        return !TextUtils.isEmpty(propertyValue) && propertyValue.equalsIgnoreCase((String) pblk.a(16777217, 0, 0L, "", new byte[]{}));
    }

    /**
     * True when the property holds anything other than the compared string; false when it is
     * empty, unreadable or equal.
     */
    public boolean b() {
        String propertyValue = readProperty((String) pblk.a(16777217, 0, 0L, "", new byte[]{}));
        return (!TextUtils.isEmpty(propertyValue) && !propertyValue.equalsIgnoreCase((String) pblk.a(16777217, 0, 0L, "", new byte[]{})));
    }

}
