/*
 * Handles push intents on the IntentService worker thread. onHandleIntent checks the message type,
 * parsing turns the "message" extra into a NotificationPojo, and showMessageNotification posts its
 * text. Messages whose user id matches the stored user are dropped; other messages have their raw
 * JSON saved to preferences before display. Each handled intent ends with
 * GcmBroadcastReceiver.completeWakefulIntent.
 */
package com.midatix.gcm;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.Gson;
import com.midatix.Util.DataToPref;
import com.midatix.Utils.DebugLog;
import com.midatix.earthmoving.R;
import com.midatix.model.NotificationPojo;
import com.midatix.model.ws.registrationModule.RegistrationParsing;
import com.midatix.ui.activity.MainActivity;

public class GcmIntentService extends IntentService {
    public static final int NOTIFICATION_ID = 1;
    public static MediaPlayer mp;
    public static String TAG = "GcmIntentService";
    NotificationCompat.Builder builder;
    Intent mIntentWake;
    CountDownTimer myCountDown;
    String alreadyExistsOrder = "";
    String orderId;
    private NotificationManager mNotificationManager;
    private String code;

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        mIntentWake = intent;
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);
        if (!extras.isEmpty()) {
            // Send-error, deleted and normal message types all call sendNotification, so each one
            // tries to parse and show the "message" extra.
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals
                    (messageType)) {
                sendNotification(extras);

            } else if (GoogleCloudMessaging.
                    MESSAGE_TYPE_DELETED.equals(messageType)) {
                sendNotification(extras);

            } else if (GoogleCloudMessaging.
                    MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                sendNotification(extras);

                // Holds the worker for about three seconds (3 × 1000 ms) before completing. An
                // interrupt is printed and the loop continues.
                for (int i = 0; i < 3; i++) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }


            }
        }

        // Reached after every branch, including an empty bundle, so each intent is passed to
        // completeWakefulIntent exactly once.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }


    private void sendNotification(Bundle msg) {
        // parsing returns an empty string on every path, so orderId is always empty after this
        // call.
        orderId = parsing(msg);

    }

    private String parsing(Bundle extras) {
        // Empty unless getMsg ran; an empty or missing text posts no notification.
        String messageToDisply = "";
        if (extras != null) {
            // A missing extra makes Gson return null and invalid JSON throws; either way the catch
            // below is reached with no text set.
            String messageStringMain = extras.getString("message");
            try {
                NotificationPojo notificationPojo = new Gson().fromJson(messageStringMain, NotificationPojo.class);
                messageToDisply = notificationPojo.getMsg();
                // Exceptions after getMsg are also caught, so an already parsed text is still
                // shown even if reading the stored user fails.
                RegistrationParsing registrationParsing = DataToPref.getUser(getApplicationContext());
                DebugLog.e("REGISTER PARSING IS :::::: " + registrationParsing.toString());

                // messages sent by the current user are not shown
                if (registrationParsing.getId().equals(notificationPojo.getUserId())) {
                    return "";
                }
                // Saves the raw JSON text rather than the parsed object, and only for messages
                // from other users.
                DataToPref.setNotificationDate(getApplicationContext(), messageStringMain);

            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.e("messageStringMain", "" + messageStringMain);
        }
        showMessageNotification(messageToDisply);
        return "";
    }

    /**
     * Builds the tap intent before checking the text, but posts nothing for a null or empty
     * message.
     */
    public void showMessageNotification(String messageHere) {

        mNotificationManager = (NotificationManager)
                this.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(this, MainActivity.class);
        // setFlags replaces any earlier flags, so it must come before the addFlags calls for
        // new-task, clear-top and single-top.
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("key", "notifyME");
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras each time.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (messageHere != null && !messageHere.equalsIgnoreCase("")) {
            Notification notification = new NotificationCompat.Builder(this)
                    .setTicker(messageHere)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(getString(R.string.app_name))
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(messageHere))
                    .setContentText(messageHere).setContentIntent(contentIntent)
                    .setAutoCancel(true)
                    .build();
            // NOTIFICATION_ID is always 1, so each new message replaces the previous notification
            // instead of adding another.
            mNotificationManager.notify(NOTIFICATION_ID, notification);

        }

    }
}
