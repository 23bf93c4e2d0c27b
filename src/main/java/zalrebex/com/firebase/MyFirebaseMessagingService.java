/*
 * Receives Firebase Cloud Messaging events. It keeps the latest registration token in a static
 * field and turns data messages into system notifications. onMessageReceived reads body, tag and
 * title from the data payload and asks NotificacionActivity.recibir whether this tag should be
 * shown; only then does it call sendNotification. The notification opens SplashActivity and passes
 * the tag as the "mensaje" extra. A payload that lacks one of those keys is logged through its
 * stack trace and shows no notice.
 */
package zalrebex.com.firebase;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zalrebex.copaatahualpa.R;

import zalrebex.com.ligabarrial.NotificacionActivity;
import zalrebex.com.ligabarrial.SplashActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Static, so it outlives any single service instance. It is empty until onNewToken runs in
     * this process, and after that it holds the latest token.
     */
    public static String token = "";
    /**
     * Holds the tag of the last message that was parsed, and is overwritten by each later message.
     */
    public String mensaje = "";

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.d("NEW_TOKEN",s);
        token = s;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {


        JSONObject js = null;
        try {
            // getData() maps string keys to string values, so every field is read back with
            // getString.
            js = new JSONObject(remoteMessage.getData());
            // Because body is read here, a payload without body or tag throws before recibir is
            // asked. A payload without title throws only after recibir has returned true.
            Log.d("JSON_OBJECT", js.getString("body"));
            mensaje = js.getString("tag");
            if (NotificacionActivity.recibir(this, mensaje)) {
                sendNotification(js.getString("title"), js.getString("body"), mensaje);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        remoteMessage.getData().toString();

    }

    @TargetApi(Build.VERSION_CODES.O)
    private void sendNotification(String title, String body, String msg) {
        Intent intent = null;
        intent = new Intent(this, SplashActivity.class);
        Log.d(TAG, "Body: " + msg);
        intent.putExtra("mensaje", msg);
        // With CLEAR_TOP, if SplashActivity is already in the task, the activities above it are
        // closed instead of stacking a new copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A random id from 0 to 999, used as the notification's id and as its PendingIntent's request
        // code, keeps notices and their intents from replacing each other in most cases, though two
        // can still collide.
        int id = (int) (Math.random() * 1000);
        // FLAG_ONE_SHOT lets this pending intent be sent only once, so tapping the notice launches
        // the activity a single time.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26, so the runtime check keeps older devices
        // away from this call. Creating the channel again with the same id on each notice does not
        // add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "default";
            NotificationChannel channel = new NotificationChannel(channelId, "YOUR_CHANNEL_NAME", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("YOUR_NOTIFICATION_CHANNEL_DISCRIPTION");
            notificationManager.createNotificationChannel(channel);
        }

        // The builder names the same "default" channel, and older versions ignore that id.
        // AutoCancel removes the notice once it is tapped, and the tap fires the pending intent.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "default")
                .setSmallIcon(R.drawable.escudo)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.escudo))
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);


        NotificationManager notificationManager1 =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The random id chosen above is used again here, so this notice and its intent share one
        // number.
        notificationManager1.notify(id, notificationBuilder.build());

    }
}
