// Stands in, in this app, for Firebase Cloud Messaging's FirebaseMessagingService (firebase-messaging),
// whose delivery needs Google's servers and Play services. A caller (host or test) delivers a message
// by calling onMessageReceived on the service.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Called with a newly made registration token. */
    public void onNewToken(String token) {
    }

    /** Called with each delivered message. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
