/*
 * Relays Firebase Cloud Messaging data payloads inside the app. Each key-value pair of a non-empty
 * data map becomes a string extra on a local "FirebaseMessageReceived" broadcast. Messages with an
 * empty data map send nothing. A newly issued token is only logged.
 */
package com.veldelio.signalstream.services;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        if(remoteMessage.getData().size()>0){
            Map<String, String> data = remoteMessage.getData();

            Intent intent = new Intent("com.acsoftware.signalstream.FirebaseMessageReceived");

            for (Map.Entry<String, String> entry: data.entrySet())
            {
                intent.putExtra(entry.getKey(), entry.getValue());
            }

            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }

    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        Log.d("SignalStream", "New Firebase token received");
    }
}
