/*
 * Stand-in for Firebase Cloud Messaging's service (the served firebase-messaging is built on
 * AndroidX and clashes with support 28): each message delivered to the service with the action
 * com.google.firebase.MESSAGING_EVENT goes to onMessageReceived.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

public class FirebaseMessagingService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.google.firebase.MESSAGING_EVENT".equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            onMessageReceived(new RemoteMessage(extras != null ? extras : new Bundle()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("FirebaseMessaging", "Message received: " + remoteMessage.getData());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
