/*
 * Drives push handling end to end: each test registers users with register, logs in as the reader,
 * feeds a JSON message built by message() to host.push, then reads what Robolectric's
 * NotificationManager shadow recorded or taps the newest notification and checks the screen that
 * opened. Poster and reader are separate accounts because a message whose user_id is the logged-in
 * user must show nothing. The crash test replaces the process-wide default uncaught-exception
 * handler and puts the previous one back in finally, so later tests are not affected.
 */
package com.midatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.CompoundButton;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.midatix.start.AppTestBase;
import com.midatix.ui.activity.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Push notifications (GCM receiver, GcmIntentService, the tap that opens the flag's tab and
 * screen) and crash reports, through the app's own classes against the backend stand-in.
 */
public class PushNotificationTest extends AppTestBase {

    @Test
    public void gcmMessageFromAnotherUserBecomesANotificationWithItsMsg() throws Exception {
        // The poster's id goes into user_id and the reader is the one logged in, so the message
        // comes from someone else.
        String poster = register("poster1@example.com", "secret1", "I");
        register("reader1@example.com", "secret1", "I");
        loginAs("reader1@example.com", "secret1");
        host.push(message("New supply ad near you", poster, "S", "1"));
        List<Notification> shown = notifications();
        // Exactly one notification means this push alone produced it, and its content text is the
        // message's msg unchanged.
        assertEquals(1, shown.size());
        assertEquals("New supply ad near you", shadowOf(shown.get(0)).getContentText().toString());
    }

    @Test
    public void gcmMessageFromTheLoggedInUserIsDropped() throws Exception {
        // The user's own id is sent as user_id, so sender and logged-in user are the same account.
        String me = register("self2@example.com", "secret1", "I");
        loginAs("self2@example.com", "secret1");
        host.push(message("My own ad", me, "S", "1"));
        assertEquals(0, notifications().size());
    }

    @Test
    public void gcmMessageWithoutMsgPostsNothingAndDoesNotCrash() throws Exception {
        String poster = register("poster4@example.com", "secret1", "I");
        register("reader4@example.com", "secret1", "I");
        loginAs("reader4@example.com", "secret1");
        // The count is taken before the push, so reports from earlier steps are not counted; an
        // equal count afterwards means the message without msg added no crash report.
        int crashes = backend.getCrashReports().size();
        JsonObject json = JsonParser.parseString(message("", poster, "S", "1")).getAsJsonObject();
        // A complete message is built first and only msg is removed, so every other key is still
        // valid.
        json.remove("msg");
        host.push(json.toString());
        assertEquals(0, notifications().size());
        assertEquals(crashes, backend.getCrashReports().size());
    }

    @Test
    public void notificationTapOpensTheFlagsTabAndScreenWithTheAd() throws Exception {
        String poster = register("poster3@example.com", "secret1", "I");
        // Each row holds a flag, the id of an ad the poster created, the tab toggle that must end
        // up checked, and two texts or view ids the opened screen must contain. For example, "B"
        // expects buttonBuySell checked and both "12 Pitt St" and the price "9000" on screen,
        // while "H" and "N" both use the clean-fill tab and differ only by add_desire "1" or "2".
        String[][] cases = {
                {"S", cleanAd(poster, "2", "1", "Supply sand"), "buttonSupply", "SUPPLY AD", "Supply sand"},
                {"D", cleanAd(poster, "3", "1", "Disposal pit"), "buttonDisposal", "DISPOSAL AD", "Disposal pit"},
                {"B", buyAd(poster, "12 Pitt St"), "buttonBuySell", "12 Pitt St", "9000"},
                {"H", cleanAd(poster, "1", "1", "Spare fill"), "buttonCleanfill", "I HAVE AD", "Spare fill"},
                {"N", cleanAd(poster, "1", "2", "Wanted fill"), "buttonCleanfill", "I NEED AD", "Wanted fill"},
        };
        register("reader3@example.com", "secret1", "I");
        loginAs("reader3@example.com", "secret1");
        // Rows run one after another in the same session, each pushing a message and then tapping
        // the notification it posted.
        for (String[] row : cases) {
            host.push(message("New ad " + row[0], poster, row[0], row[1]));
            host.tapNotification();
            // The flag is the assertion message, so a failure names the row that broke.
            assertTrue(row[0], host.top() instanceof HomeActivity);
            assertTrue(row[0], ((CompoundButton) host.find(row[2])).isChecked());
            assertNotNull(row[0], host.find(row[3]));
            assertNotNull(row[0], host.find(row[4]));
        }
    }

    @Test
    public void notificationWithAnUnknownFlagOpensHomeAndBackLeavesIt() throws Exception {
        String poster = register("poster5@example.com", "secret1", "I");
        register("reader5@example.com", "secret1", "I");
        loginAs("reader5@example.com", "secret1");
        host.push(message("Odd ad", poster, "X", "1"));
        host.tapNotification();
        // The activity is kept before back is pressed, so isFinishing can still be checked on that
        // same instance afterwards.
        Activity home = host.top();
        assertTrue(home instanceof HomeActivity);
        host.back();
        assertTrue(home.isFinishing());
    }

    @Test
    public void uncaughtExceptionReachesTheStandInAndIsHandedOn() throws Exception {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        final List<Throwable> handedOn = new ArrayList<Throwable>();
        // This recorder is installed before host.launch(), so a handler the app sets during
        // start-up finds it as the previous default; the asserts expect the crash to reach it
        // exactly once.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                handedOn.add(throwable);
            }
        });
        try {
            host.launch();
            final IllegalStateException crash = new IllegalStateException("crash probe 4711");
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The current default handler is called directly instead of throwing, so the
                    // thread ends normally and join returns.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
                }
            });
            thread.start();
            // join waits for the handler call to return before the reports are read.
            thread.join();
            List<String> reports = backend.getCrashReports();
            assertEquals(1, reports.size());
            assertTrue(reports.get(0).contains("java.lang.IllegalStateException: crash probe 4711"));
            assertEquals(1, handedOn.size());
            assertSame(crash, handedOn.get(0));
        } finally {
            // The saved handler comes back even if an assertion fails, since the default handler
            // is shared by the whole JVM.
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    /** The GCM "message" extra: the JSON that NotificationPojo reads. */
    private static String message(String msg, String userId, String flag, String productId) {
        // All four values are added as JSON strings, including product_id.
        JsonObject json = new JsonObject();
        json.addProperty("msg", msg);
        json.addProperty("user_id", userId);
        json.addProperty("flag", flag);
        json.addProperty("product_id", productId);
        return json.toString();
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow returns every notification posted to the application's manager, which each
        // test counts or inspects.
        return shadowOf(manager).getAllNotifications();
    }

    /** Another device posts a clean-fill ("1"), supply ("2") or disposal ("3") ad; returns its id. */
    private static String cleanAd(String userId, String userType, String desire, String title) throws Exception {
        return form("cleanfill_createadd.php", "user_id", userId, "user_type", userType, "add_desire", desire,
                "title", title, "contact_name", "Sam Poster", "contact_phone", "0411111111",
                "site_address", "1 George St", "is_suburb", "0", "city", "Sydney", "estimated_amount", "50",
                "is_contaminant", "0", "is_call", "1", "lat", "-33.87", "longg", "151.21")
                .get("cleanfill_id").getAsString();
    }

    /** Another device posts a buy/sell ad; returns its id. */
    private static String buyAd(String userId, String address) throws Exception {
        return form("buysell_createadd.php", "user_id", userId, "cat_id", "1", "sub_cat_id", "1",
                "title", "Mini digger", "add_desire", "1", "details", "Runs well", "address", address,
                "price", "9000", "phone", "0400000000", "notes", "Pick up only", "lat", "-33.87",
                "longg", "151.21").get("buysell_id").getAsString();
    }
}
