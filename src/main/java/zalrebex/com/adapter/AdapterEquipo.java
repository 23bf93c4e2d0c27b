package zalrebex.com.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalrebex.copaatahualpa.R;

import zalrebex.com.database.AppDataBase;
import zalrebex.com.database.ItemDB;
import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.Equipo;
import zalrebex.com.ligabarrial.EquiposActivity;
import zalrebex.com.ligabarrial.MainActivity;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * RecyclerView adapter that lists teams and lets the user pick one as favourite. Binding the
 * selected row is also what triggers the server call, either updating the stored favourite or
 * registering a new one.
 */
public class AdapterEquipo extends RecyclerView.Adapter<AdapterEquipo.MyViewHolder> {
    Context context;                            // Contexto de actividad
    List<Equipo> data;                          // Lista de Equipoes disponibles
    String favorito;                            // Valor del equipo favorito seleccionado
    Equipo item;                                // Item equipo
    /**
     * Adapter position of the highlighted team. -1 means no row is marked until a bind or a click
     * sets it.
     */
    int index = -1;                             // Indice para el equipo activo
    /**
     * 0 while the screen shows the stored favourite, 1 after the user tapped a team, 2 once that
     * tap's request went out. Only state 1 lets a bind start a network request.
     */
    int selecciono = 0;                         // Bandera para indicar que se selecciono un Equipo

    public AppDataBase appDataBase;             // Instancia para la BD
    public ItemDB equipoFavorito = new ItemDB();// Instancia para el Equipo Favorito
    String id_equipo;                           // Variable para obtener id_equipo

    public AdapterEquipo(Context contexto, List<Equipo> datos, String fav) {
        this.context = contexto;        // Instancia para el contexto
        this.data = datos;              // Listado de equipos
        this.favorito = fav;            // Equipo favorito
    }

    @Override
    public AdapterEquipo.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaces the constructor context with the parent's, so the later (Activity) casts depend
        // on the RecyclerView being hosted by an Activity.
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.item_equipo, parent, false);
        return new AdapterEquipo.MyViewHolder(v);
    }

    // Configuraicon del item del Equipo y deteccicon del equipo favorito
    @Override
    public void onBindViewHolder(final AdapterEquipo.MyViewHolder holder, final int position) {
        // Kept in a field, not a local, so the click listener and the response callbacks read
        // whichever item was bound last, not necessarily the tapped one.
        item = data.get(position);

        // Evitar que se repita el recyclerview
        holder.setIsRecyclable(false);

        //Asignar los valores del Equipo al card view
        if (!item.getFoto_equ().equals("")) {
            Singleton.getInstance(context).getPicasso().load(item.getFoto_equ()).into(holder.image);
        }
        holder.name.setText(item.getEquipo());

        // Verificar si exite un equipo favorito y que no se haya seleccionado otro equipo
        if (EquiposActivity.equipoFavorito != null) {
            // Only before any tap does the stored favourite decide the index. After a tap the
            // user's choice must not be overwritten.
            if(selecciono == 0){
                // Verificar cuando abre el menu en que Equipo esta ubicado y colocar un indice
                if (EquiposActivity.equipoFavorito.getId_equipo().equals(item.getId_equipo())) {
                    index = position;
                }
            }
        }

        // Configurar boton para seleccionar Equipo
        holder.linearLayoutCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking sets the index and forces a full rebind. The matching row's bind then
                // runs the save logic below.
                index = position;   //colocar el indice en la posicion seleccionada
                selecciono = 1;     //seleccionó un equipo
                notifyDataSetChanged();
                // Runs after notifyDataSetChanged and reads the field item, so it captures the
                // last bound team, not the clicked position.
                id_equipo = item.getId_equipo();    //obtenemos el id del item actual
            }
        });

        // The selected row is the only one that can start the save below, and it does so once per
        // tap: the first rebind after it moves selecciono to 2, so a scroll or refresh only redraws.
        if (index == position) {
            // Declarar que equipo sera el primero marcado
            if(selecciono == 0){
                // El primer equipo predeterminado
                holder.linearLayoutCircle.setBackground(this.context.getResources().getDrawable(R.drawable.circle_shape_selected));
            }else{
                // Si existe un equipo favorito
                if (EquiposActivity.equipoFavorito != null) {
                    // Si se seleccionó un equipo
                    if(selecciono == 1){
                        appDataBase = AppDataBase.getAppDatabase(context);
                        // Room DAO query on the bind path. This only works if the database was
                        // built to allow main-thread queries.
                        equipoFavorito = appDataBase.userDao().getEquipoFavorito();

                        if(isConnectingToInternet())
                        {
                            System.out.println("idNuevoEquipo"+item.getId_equipo()+ " idequ: "+equipoFavorito.getId_equipo_favorito()+ " aqui_id: "+ equipoFavorito.getId_equipo());
                            // The new team's own category is stored, with the existing favourite's
                            // token.
                            updateEquipo(item.getId_equipo(), item.getFoto_equ(), item.getEquipo(), item.getId_categoria(), equipoFavorito.getToken());
                        } else {
                            Toast.makeText(context, "Porfavor conectate a internet", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                else if(selecciono == 1){
                    // Registrar si no existe un equipo registrado
                    insertarToken(EquiposActivity.token_nuevo, item.getFoto_equ(), item.getEquipo(), item.getId_categoria(), item.getId_equipo());
                }
                selecciono = 2;
                // The selected circle is drawn immediately, whether or not the request later
                // succeeds.
                holder.linearLayoutCircle.setBackground(this.context.getResources().getDrawable(R.drawable.circle_shape_selected));
            }
        } else {
            holder.linearLayoutCircle.setBackground(this.context.getResources().getDrawable(R.drawable.circle_shape));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /*****************************************************************************************/              /****************** Auxiliares ***********************/                 /*****************************************************************************************/

    // Widgets y layouts a configurar
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image;                            // Imagen del Equipo
        TextView name;                              // Nombre del Equipo
        LinearLayout linearLayoutCircle;            // Circulo de seleccion del Equipo

        public MyViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.textViewNomEqu);
            image = (ImageView) itemView.findViewById(R.id.imageEquipo);
            linearLayoutCircle = (LinearLayout) itemView.findViewById(R.id.linearLayoutCircle);
        }
    }

    /**
     * POSTs the new favourite team id with the device token. On flag "si" it updates the local row
     * and closes the activity.
     */
    public void updateEquipo(final String id_equipo, final String foto, final String nombre, final String categoria, final String token) {

        // Dirección ip del servidor
        String dominio = context.getResources().getString(R.string.url);
        System.out.println("urL t: "+dominio);

        // The endpoint name is appended directly, so the url resource must end with a separator.
        String httpUrl = dominio+"updateEquipoFavorito";

        // Crear una nueva peticiccon
        StringRequest insertRequest = new StringRequest(Request.Method.POST, httpUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Respuesta correcta
                        String acceso = response.toString();
                        try {
                            JSONObject jObject = new JSONObject(acceso);
                            // get throws JSONException when "flag" is missing, which falls into
                            // the error toast below.
                            String respuesta = jObject.get("flag").toString();

                            // si obtuvo exito en la respuesta
                            if (respuesta.equals("si")) {
                                System.out.println("foto: "+item.getFoto_equ()+ " nom: "+item.getEquipo());
                                // Writes the arguments captured at call time, not the current
                                // field item, into the local favourite row with flag value 1.
                                int actualizo = EquiposActivity.appDataBase.userDao().updateEquipoById(id_equipo, foto, nombre, categoria, 1);
                                System.out.println("actualiso: "+actualizo);
                                ((Activity)context).finish();
                            } else {
                                Toast.makeText(context, "Ha ocurrido un error. Vuele a intentarlo", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Ha ocurrido un error. Vuele a intentarlo", Toast.LENGTH_LONG).show();
                        }
                        Log.d("responseDet", "result : " + acceso);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Error al hacer la petition
                        Toast.makeText(context, "Ha ocurrido un error. Vuele a intentarlo", Toast.LENGTH_LONG).show();
                    }
                }) {

            // Agregar los parametros al request
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();

                map.put("token", token);
                map.put("id_equipo_favorito", id_equipo);

                Log.d("ArrayDS", "hola: "+ token);

                return map;
            }
        };

        // agregar la insercccion a la peticion
        Singleton.getInstance(context).addToRequestQueue(insertRequest);

    }

    /**
     * Registers the device token with the chosen team. On success it stores the favourite locally
     * and opens MainActivity.
     */
    public void insertarToken(final String token, final String foto, final String nombre, final String categoria, final String eque) {

        // Dirección ip del servidor
        String dominio = context.getResources().getString(R.string.url);
        String httpUrl = dominio+"insertToken";

        // Crear una nueva peticiccon
        StringRequest insertRequest = new StringRequest(Request.Method.POST, httpUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Respuesta correcta
                        String acceso = response.toString();
                        try {
                            JSONObject jObject = new JSONObject(acceso);
                            String respuesta = jObject.get("flag").toString();

                            // si obtuvo exito en la respuesta
                            if (respuesta.equals("si")) {
                                Log.d("My App", acceso.toString());

                                // insertar equiipo
                                ItemDB equipo = new ItemDB(1,eque, foto, nombre, categoria, token);

                                // Insertar el equipo a la BD
                                EquiposActivity.appDataBase.userDao().insertEquipo(equipo);

                                Intent intent = new Intent().setClass(context, MainActivity.class);
                                // Forwards EquiposActivity's message so MainActivity can show it
                                // after the first registration.
                                intent.putExtra("mensaje", EquiposActivity.mensaje);
                                ((Activity)context).startActivity(intent);
                                ((Activity)context).finish();
                            } else {
                                Toast.makeText(context, "Ha ocurrido un error. Vuele a intentarlo", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Ha ocurrido un error. Vuele a intentarlo", Toast.LENGTH_LONG).show();
                        }

                        // Escribir fichero de ayuda en memoria interna
                        escribirFicheroMemoriaInterna();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Error al hacer la petition
                        Toast.makeText(context, "Ha ocurrido un error. Vuele a intentarlo", Toast.LENGTH_LONG).show();
                    }
                }) {

            // Agregar los parametros al request
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("token", token);
                map.put("id_equipo", eque);

                Log.d("ArrayDS", "" + map);

                return map;
            }
        };

        // agregar la insercccion a la peticion
        Singleton.getInstance(context).addToRequestQueue(insertRequest);

    }

    /**
     * Uses the active network's connected state only. It does not confirm the server can be
     * reached.
     */
    private boolean isConnectingToInternet() {
        ConnectivityManager connectivity =
                (ConnectivityManager) context.getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        if (activeNetwork != null)
            // connected to the internet
            if (activeNetwork.isConnected()) {
                return true;
            }
        return false;
    }

    /**
     * Overwrites the private help file with a marker string. Any write failure is logged and
     * swallowed.
     */
    private void escribirFicheroMemoriaInterna() {
        OutputStreamWriter crearFichero = null;

        try {
            crearFichero = new OutputStreamWriter(context.openFileOutput("ayuda_atahualpa.txt", Context.MODE_PRIVATE));
            crearFichero.write("leido_nuevo");
        } catch (Exception e) {
            Log.e("tomas", "Error al escribir fichero a memoria interna");
        } finally {
            try {
                if (crearFichero != null)
                    crearFichero.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
