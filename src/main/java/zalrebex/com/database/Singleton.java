package zalrebex.com.database;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

/**
 * One app-wide holder of the Volley request queue,
 * Picasso and Gson. It keeps the application context, so any context may be passed in; once the
 * instance exists the argument is not used, and a null context is tolerated.
 */
public class Singleton {

    private static Singleton instance;
    private Context context;                    // Contexto de la aplicacion
    private RequestQueue requestQueue;          // Cola de peticiones, se crea una sola vez
    private Gson gson;

    private Singleton(Context context) {
        this.context = context.getApplicationContext();
        gson = new Gson();
    }

    public static synchronized Singleton getInstance(Context context) {
        if (instance == null) {
            instance = new Singleton(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }

    public Picasso getPicasso() {
        return Picasso.with(context);
    }

    public Gson getGson() {
        return gson;
    }
}
