// Stand-in for com.nullwire.trace.ExceptionHandler of the android-remote-stacktrace library: a small working
// replacement that posts the stack trace of each uncaught exception to a crash-report URL.
package com.nullwire.trace;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Reports uncaught exceptions. register installs a default uncaught-exception handler that POSTs
 * the form fields package_name, package_version and stacktrace to the URL and then hands the
 * exception on to the handler that was installed before. When the system property
 * earthmoving.api is set (e.g. http://127.0.0.1:8123), the report goes to that base instead: its
 * scheme, host and port replace the URL's, whose path and query are kept.
 */
public final class ExceptionHandler {
    /** How long a crashing thread waits for its report before handing the exception on. */
    private static final int WAIT_MILLIS = 10000;
    /** Connect and read timeout of the report request. */
    private static final int TIMEOUT_MILLIS = 5000;

    private ExceptionHandler() {
    }

    /**
     * Installs the reporting handler for the app of the given context. A second call does not
     * install another handler; it points the installed one at the new URL. Returns true when this
     * call installed the handler, false when it only updated it.
     */
    public static synchronized boolean register(Context context, String url) {
        String packageName = context.getPackageName();
        String packageVersion = null;
        try {
            packageVersion = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Left unknown below.
        }
        if (packageVersion == null) {
            packageVersion = "unknown";
        }
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current instanceof Reporter) {
            ((Reporter) current).update(url, packageName, packageVersion);
            return false;
        }
        Thread.setDefaultUncaughtExceptionHandler(new Reporter(current, url, packageName, packageVersion));
        return true;
    }

    /**
     * The installed handler: reports, then passes the exception to the previous handler.
     */
    private static final class Reporter implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler previous;
        private volatile String url;
        private volatile String packageName;
        private volatile String packageVersion;

        Reporter(Thread.UncaughtExceptionHandler previous, String url, String packageName, String packageVersion) {
            this.previous = previous;
            update(url, packageName, packageVersion);
        }

        void update(String url, String packageName, String packageVersion) {
            this.url = url;
            this.packageName = packageName;
            this.packageVersion = packageVersion;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            StringWriter trace = new StringWriter();
            throwable.printStackTrace(new PrintWriter(trace));
            final String target = applyApiSetting(url);
            final String body = "package_name=" + encode(packageName)
                    + "&package_version=" + encode(packageVersion)
                    + "&stacktrace=" + encode(trace.toString());
            Thread sender = new Thread(new Runnable() {
                @Override
                public void run() {
                    post(target, body);
                }
            }, "ExceptionHandler-report");
            sender.setDaemon(true);
            sender.start();
            try {
                sender.join(WAIT_MILLIS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        }
    }

    /**
     * Sends the form body; a failed report is only printed, as there is nowhere else to report it.
     */
    private static void post(String target, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            byte[] bytes = body.getBytes("UTF-8");
            connection.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
            // Waits for the reply; its content is not used.
            connection.getResponseCode();
        } catch (IOException e) {
            System.err.println("ExceptionHandler: crash report to " + target + " failed: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Puts the earthmoving.api base in place of the URL's scheme, host and port, when it is set.
     */
    private static String applyApiSetting(String url) {
        String base = System.getProperty("earthmoving.api");
        if (base == null || base.trim().length() == 0) {
            return url;
        }
        base = base.trim();
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        URI uri = URI.create(url);
        String path = uri.getRawPath() != null ? uri.getRawPath() : "";
        String query = uri.getRawQuery();
        return base + path + (query != null ? "?" + query : "");
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
