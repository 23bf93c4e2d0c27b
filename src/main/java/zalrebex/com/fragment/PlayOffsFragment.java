/*
 * Fetches a playoff bracket from the server and draws it as a symmetric table of match cards.
 * descargaPO shows a loading overlay and sends a Volley GET through a shared request queue. It
 * parses the "partidos" array into Resultado objects held in listaResultado, then calls
 * dibujaPlayOff with the team count, which is the match count plus one. dibujaPlayOff works out
 * how many cards each table row holds, mirroring the rounds around the final, and reads
 * listaResultado in order, so the server must list matches row by row. onCreateView must bind
 * table and constraintLayout before descargaPO runs, because the request and its callbacks use
 * both.
 */
package zalrebex.com.fragment;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.zalrebex.copaatahualpa.R;
import com.squareup.picasso.Picasso;

import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.Resultado;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayOffsFragment extends Fragment   {
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;

    private String accion = "";
    private int sectionNumber;

    /**
     * Only records the hint in isVisible; onCreateView starts the download whatever this flag
     * holds.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
    }

/**
 * Receives one TableRow per bracket row from dibujaPlayOff; rows are only ever added to it.
 */
TableLayout table;
    Context context;
    /**
     * Taken from the Singleton's getRequestQueue in onCreateView and used by descargaPO to send
     * its request.
     */
    RequestQueue queue;

    FragmentActivity listener;
    /**
     * Loading overlay: made visible when the request starts and hidden on success, on a parse
     * failure or on a network error.
     */
    ConstraintLayout constraintLayout;

    String id_disciplina;
    String ID_CATEGORIA;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view =inflater.inflate(R.layout.fragment_play_offs_dos, container, false);
        table= view.findViewById(R.id.tablaPrueba);
        // The views must be bound before descargaPO below, since it shows constraintLayout at once
        // and its callback draws into table.
        queue = Singleton.getInstance(getActivity()).getRequestQueue();
        constraintLayout=view.findViewById(R.id.loadingLayout);
        Log.d("cat dis", "" + ID_CATEGORIA + " " +id_disciplina);
          descargaPO();
        return view;
    }
    private Boolean isStarted=false;
    private Boolean isVisible=isStarted;
    private  Gson gson;
   /**
    * Row background drawables indexed by row number p. Each array's length equals the row count
    * for its bracket size: 7 rows for 16 teams, 5 for 8 and 3 for 4.
    */
   int[] nivelesBack16={R.drawable.nivel1,R.drawable.nivel2,R.drawable.nivel3,R.drawable.nivel4,R.drawable.nivel5,R.drawable.nivel6,R.drawable.nivel7};
   int[]nivelesBack={R.drawable.nivel1,R.drawable.nivel2,R.drawable.nivel3,R.drawable.nivel4,R.drawable.nivel5};
   int[]nivelesBackSem={R.drawable.nivel1,R.drawable.nivel3,R.drawable.nivel5};
    String ESTADO_ETAPA="";
    public void dibujaPlayOff(TableLayout tl, List<Resultado> resultados, int limite){

        // Only a limite of 16, 8 or 4 replaces this array with one of the drawable tables above.
        int[] nivels=new int[limite];

        if(limite==16){
            nivels=nivelesBack16;
        }
        if(limite==8){
            nivels=nivelesBack;
        }
        if(limite==4){
            nivels=nivelesBackSem;
        }
        // Starts at limite/4 and is halved after each row, but only feeds the log.
        int nivel=limite/2/2;
        int f=0,modulo,i,n=0;
        boolean fin=false;
        ArrayList<Integer> filas=new ArrayList<>();
        ArrayList<Integer> valores=new ArrayList<>();

        Log.v("modulo", "0");
        // Partidos por fila: mitades sucesivas hasta la final, luego en espejo
        while(fin==false){
            i=0;

            // Each pass halves limite, and modulo/2 is the card count of one row on a side of the
            // final. The pass where modulo is 1 adds 0, which marks the final. For 8 teams, modulo
            // goes 4, 2, 1, giving filas [2,1,0] and f = 3.
            modulo=limite/2;
            f++;
            if(modulo==1){
                fin=true;
            }

            filas.add(modulo/2);
            valores.add(modulo/2);
            limite/=2;
            Log.v("res", modulo+"");
        }

        // Appends filas in reverse, skipping its last entry (the final's 0), so the rounds repeat
        // below the final: for 8 teams valores becomes [2,1,0,1,2].
        for(int j=filas.size()-2;j>=0;j--){
            valores.add(filas.get(j));
        }
        for(int l=0;l<valores.size();l++) {
            Log.d("array", valores.get(l) + "");
        }
        Log.v("totalFilas", f+"");
        n=0;
        int par=0;
        // f*2-1 equals valores.size(), and par rises with p, so both index the same row. For 8
        // teams the rows hold 2, 1, the final, 1 and 2 cards: 7 matches, which fits the limite of
        // 8 that descargaPO passes.
        for(int p=0;p<f*2-1;p++){
            TableRow tr=new TableRow(getContext());
            for(i=0;i<valores.get(par);i++){
                // Each card takes the next match n, so list order decides placement. For 8 teams,
                // indices 0-1 fill the first row, 2 the second, 3 the final, 4 the fourth and 5-6
                // the last.
                View view = getLayoutInflater().inflate(R.layout.item_poff_aux_dos, null, false);
                // The same weight on every card gives each card in a row an even share of its
                // width.
                view.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 2f));
                TextView marcadorLoc=view.findViewById(R.id.etMarcadorLoc);
                TextView marcadorVis=view.findViewById(R.id.etMarcadorVis);
                TextView equipoLoc=view.findViewById(R.id.tvNomLoc);
                TextView equipoVis=view.findViewById(R.id.tvNomVis);

                ImageView logoLocal=view.findViewById(R.id.ivLocal);
                ImageView logoVisita=view.findViewById(R.id.ivVisita);
                LinearLayout fondo=view.findViewById(R.id.fondoRow);
                fondo.setBackground(getResources().getDrawable(nivels[p]));
                equipoLoc.setText(listaResultado.get(n).getNombre_equipo_local());
                equipoVis.setText(listaResultado.get(n).getNombre_equipo_visitante());


                // These scores are set first and then overwritten below: a match whose final flag
                // is "PJ" shows "-" for both teams instead.
                marcadorLoc.setText(listaResultado.get(n).getMarcador_equipo_local());
                marcadorVis.setText(listaResultado.get(n).getMarcador_equipo_visitante());
                if(!listaResultado.get(n).getFinalP().equals("PJ")) {

                    marcadorLoc.setText(listaResultado.get(n).getMarcador_equipo_local());
                    marcadorVis.setText(listaResultado.get(n).getMarcador_equipo_visitante());
                }

                else{
                    marcadorLoc.setText("-");
                    marcadorVis.setText("-");
                }



                // Picasso fetches each logo asynchronously and fills the ImageView when it
                // arrives, so drawing does not wait for images.
                Picasso.with(getActivity())
                        .load(listaResultado.get(n).getLogo_equipo_local())
                        .into(logoLocal);


                Picasso.with(getActivity())
                        .load(listaResultado.get(n).getLogo_equipo_visitante())
                        .into(logoVisita);

                tr.addView(view);
                n++;
            }
            // A count of 0 occurs only in the middle row. That row gets one card with the final's
            // own layout and takes the next match from the list.
            if(valores.get(par)==0){
                View view = getLayoutInflater().inflate(R.layout.item_playoff_final, null, false);
                view.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 2f));
                LinearLayout fondo=view.findViewById(R.id.fondoRow);
                TextView tvGolLoc=view.findViewById(R.id.etMarcadorLoc);
                TextView tvGolVis=view.findViewById(R.id.etMarcadorVis);
                TextView equipoLoc=view.findViewById(R.id.tvNomLoc);
                TextView equipoVis=view.findViewById(R.id.tvNomVis);
                ImageView logoLocal=view.findViewById(R.id.ivLocal);
                ImageView logoVisita=view.findViewById(R.id.ivVisita);
                equipoLoc.setText(listaResultado.get(n).getNombre_equipo_local());
                equipoVis.setText(listaResultado.get(n).getNombre_equipo_visitante());
                fondo.setBackground(getResources().getDrawable(nivels[p]));

                Picasso.with(getActivity())
                        .load(listaResultado.get(n).getLogo_equipo_local())
                        .into(logoLocal);


                Picasso.with(getActivity())
                        .load(listaResultado.get(n).getLogo_equipo_visitante())
                        .into(logoVisita);
              if(!listaResultado.get(n).getFinalP().equals("PJ")) {

                    tvGolLoc.setText(listaResultado.get(n).getMarcador_equipo_local());
                    tvGolVis.setText(listaResultado.get(n).getMarcador_equipo_visitante());
                }
                else{
                    tvGolLoc.setText("-");
                    tvGolVis.setText("-");
                }



                n++;
                tr.addView(view);

            }
            // nivel is only logged; row selection uses par.
            nivel=nivel/2;

            par++;


            Log.v("PARFILA",nivel+"");
            // Rows go into tl in order, so calling this twice stacks a second bracket under the
            // first.
            tl.addView(tr);
        }
    }

    public List<Resultado> listaResultado;
    /**
     * Replaces listaResultado with a new list, so the parsed matches are never appended to an
     * earlier download's results.
     */
    public void descargaPO() {

        constraintLayout.setVisibility(View.VISIBLE);
        listaResultado=new ArrayList<Resultado>();
        // The request path always ends with the fixed segment "1".
        String endpoint = getResources().getString(R.string.url)+ "getEquiposPlayOffs/"+ "1";
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                endpoint, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // The response can arrive after the fragment has left its activity.
                        // getResources and getActivity need an attached fragment, so the callback
                        // stops here.
                        if (!isAdded()) return;
                        try {

                            // If the response has no "partidos" array, or an entry lacks a field,
                            // a JSONException is thrown. The catch below handles it by hiding the
                            // overlay and showing the no_data message.
                            JSONArray jsonArray = response.getJSONArray("partidos");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Resultado resultado =new Resultado();
                                JSONObject obj = jsonArray.getJSONObject(i);

                                String finalP= obj.getString("final");
                                // Both branches copy the same fields; only the separator differs,
                                // ":" when final is "PJ" and "-" otherwise.
                                if(finalP.equals("PJ")) {

                                    resultado.setSep(":");
                                    resultado.setNombre_equipo_local(obj.getString("local"));
                                    resultado.setNombre_equipo_visitante(obj.getString("visita"));
                                    resultado.setLogo_equipo_local(obj.getString("foto_local"));
                                    resultado.setLogo_equipo_visitante(obj.getString("foto_visita"));
                                    resultado.setMarcador_equipo_local(obj.getString("goles_local"));
                                    resultado.setMarcador_equipo_visitante(obj.getString("goles_visita"));
                                    resultado.setFinalP(obj.getString("final"));

                                    resultado.setFinalP(finalP);

                                }else{
                                    resultado.setSep("-");
                                    resultado.setNombre_equipo_local(obj.getString("local"));
                                    resultado.setNombre_equipo_visitante(obj.getString("visita"));
                                    resultado.setLogo_equipo_local(obj.getString("foto_local"));
                                    resultado.setLogo_equipo_visitante(obj.getString("foto_visita"));
                                    resultado.setMarcador_equipo_local(obj.getString("goles_local"));
                                    resultado.setMarcador_equipo_visitante(obj.getString("goles_visita"));
                                    resultado.setFinalP(obj.getString("final"));

                                }


                                // Matches are kept in server order, which dibujaPlayOff maps to
                                // rows as traced there.
                                listaResultado.add(resultado);
                            }

                            // A bracket of n teams has n-1 matches: 15 for 16 teams, 7 for 8, 3 for 4.
                            if(!listaResultado.isEmpty()) dibujaPlayOff(table,listaResultado,listaResultado.size()+1);
                            // Also reached with an empty array: nothing is drawn, and the overlay
                            // is simply hidden.
                            constraintLayout.setVisibility(View.GONE);


                        } catch (JSONException e) {
                            e.printStackTrace();
                            constraintLayout.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), getResources().getString(R.string.no_data), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same attachment guard as in onResponse, since the Toast below needs the
                // activity.
                if (!isAdded()) return;

                System.out.println("error" + error.getMessage());
                // Hiding the overlay on failure keeps the screen from staying on the loader.
                constraintLayout.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "No es posible conectarse al servidor", Toast.LENGTH_LONG).show();

            }
        });
        queue.add(jsonObjReq);
    }
    /**
     * Left empty; all view setup and the download start happen in onCreateView.
     */
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // listener is set only when the context is an Activity, and it is then cast to
        // FragmentActivity.
        if(context instanceof Activity) {
            listener = (FragmentActivity) context;}
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the listener reference when the fragment leaves its activity.
        mListener = null;
    }

    /**
     * Callback a host can implement to receive a Uri from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


}
