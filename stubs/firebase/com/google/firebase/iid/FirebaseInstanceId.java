// Stands in, in this app, for firebase-iid's FirebaseInstanceId. The real token comes from Google's
// servers; this one is made on the device once per process (a random UUID) and handed out through a
// real play-services-tasks Task.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instancia;
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instancia == null) {
            instancia = new FirebaseInstanceId();
        }
        return instancia;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult(new InstanceIdResult(token));
    }
}
