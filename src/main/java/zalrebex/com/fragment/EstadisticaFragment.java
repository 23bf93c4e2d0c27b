/*
 * Fills a team header and a match list for one tournament stage from a single GET request. The
 * team id, photo and name come from the host activity's intent, and the stage values come from the
 * arguments Bundle, which onCreateView reads again. A download starts from whichever of onStart
 * and setUserVisibleHint comes second, once isStarted and isVisible are both true, the match list
 * is empty and activo is still empty. descargarDetallesEtapa then takes the team's row from
 * "posiciones" for the header and passes "partidos" to AdapterEstadistica. Its views exist only
 * after onCreateView has run.
 */
package zalrebex.com.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalrebex.copaatahualpa.R;

import zalrebex.com.adapter.AdapterEstadistica;
import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.Partidos;
import zalrebex.com.entidad.Posicion;
import zalrebex.com.entidad.TextViewPlus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one team's standings row and its match list for a stage, fetched when the page is
 * both started and visible to the user.
 */
public class EstadisticaFragment extends Fragment {

    /**
     * Loading overlay, shown when a download starts and hidden when its response or error arrives.
     */
    ConstraintLayout constraintLayout;
    String idEquipo, fotoEquipo, nombreEquipo, idCategoria;
    Context context;
    LinearLayout linPos, linCabT, detJug;
    TextViewPlus tvPos, tvPJ, tvPG, tvPP, tvPE, tvGF, tvGC, tvBon, tvGd, tvPts, tvEquipo;
    TextViewPlus tvEtNum1, tvEt1;
    List<Posicion> listaDetalles = new ArrayList<>();
    /**
     * Its size is the "already downloaded" test in onStart and setUserVisibleHint: any non-empty
     * list stops further downloads.
     */
    List<Partidos> listaEstadistica = new ArrayList<>();
    ImageView imEquipo;
    ListView lvEst;
    /**
     * Empty until the fragment stops while visible with matches shown, and again whenever the view
     * is made anew.
     */
    String activo = "";
    private ImageView imageViews[];
    private LinearLayout layouts[];
    String etapa, estado_etapa, posicion;

    public EstadisticaFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments are also kept in a Bundle, so a fragment recreated by the system through the
     * empty constructor reads etapa, estado_etapa and posicion back in onCreateView.
     */
    @SuppressLint("ValidFragment")
    public EstadisticaFragment(String etapa, String estado_etapa, String posicion) {
        this.etapa = etapa;
        this.estado_etapa = estado_etapa;
        this.posicion = posicion;
        Bundle args = new Bundle();
        args.putString("etapa", etapa);
        args.putString("estado_etapa", estado_etapa);
        args.putString("posicion", posicion);
        setArguments(args);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments win over the constructor's fields, which stay null when the system rebuilds
        // the fragment through the empty constructor.
        if (getArguments() != null) {
            etapa = getArguments().getString("etapa");
            estado_etapa = getArguments().getString("estado_etapa");
            posicion = getArguments().getString("posicion");
        }
        View view = inflater.inflate(R.layout.fragment_estadistica, container, false);
        constraintLayout = view.findViewById(R.id.loadingLayout);
        detJug = view.findViewById(R.id.detJugLin);
        linPos = view.findViewById(R.id.linCabPos);
        linCabT = view.findViewById(R.id.linCabTar);

        imEquipo = view.findViewById(R.id.ivEquipo);
        tvEquipo = view.findViewById(R.id.tvEquipo);
        tvPos = view.findViewById(R.id.tvPosi);
        tvPJ = view.findViewById(R.id.tvPJ);
        tvPG = view.findViewById(R.id.tvPG);
        tvPP = view.findViewById(R.id.tvPP);
        tvPE = view.findViewById(R.id.tvPE);
        tvGF = view.findViewById(R.id.tvGF);
        tvGC = view.findViewById(R.id.tvGC);
        tvBon = view.findViewById(R.id.tvB);
        tvPts = view.findViewById(R.id.tvPTS);
        tvGd = view.findViewById(R.id.tvGD);
        lvEst = view.findViewById(R.id.lvEst);
        // Both resets run on every new view, so a page whose view was destroyed and rebuilt counts
        // as not downloaded and fetches again once started and visible.
        listaEstadistica = new ArrayList<>();
        activo = "";


        // The team comes from the host activity's intent rather than the arguments, so every
        // instance in one activity shows the same team and differs only by its stage arguments.
        idEquipo = getActivity().getIntent().getStringExtra("id_equipo");
        fotoEquipo = getActivity().getIntent().getStringExtra("foto_equipo");
        nombreEquipo = getActivity().getIntent().getStringExtra("nombre_equipo");
        idCategoria = getActivity().getIntent().getStringExtra("id_categoria");

        Singleton.getInstance(context).getPicasso().load(fotoEquipo).into(imEquipo);
        // Concatenating with "" turns a missing name extra into the text "null" instead of passing
        // null to setText.
        tvEquipo.setText("" + nombreEquipo);

        return view;
    }

    /**
     * Builds the URL as the base url resource plus getEstadisticasCompletas and three path
     * segments; for example team 12, stage 2 and state A give .../getEstadisticasCompletas/12/2/A.
     */
    public void descargarDetallesEtapa(String id_equipo, String etapa, String estadoEtapa) {
        constraintLayout.setVisibility(View.VISIBLE);
        // Both lists are replaced before the request, so the match list reads empty until the
        // response fills it.
        listaDetalles = new ArrayList<>();
        listaEstadistica = new ArrayList<>();

        //OBTENIENDO POSICIONES
        String url = getResources().getString(R.string.url) + "getEstadisticasCompletas" + "/" + id_equipo + "/" + etapa + "/" + estadoEtapa;

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The response can arrive after the fragment is detached, when getActivity and
                // getResources would fail, so nothing is touched then.
                if (!isAdded()) return;
                try {
                    JSONArray jsonArrayPosiciones = response.getJSONArray("posiciones");
                    listaDetalles = Arrays.asList(Singleton.getInstance(getActivity()).getGson().fromJson(jsonArrayPosiciones.toString(), Posicion[].class));

                    constraintLayout.setVisibility(View.GONE);
                    constraintLayout.setVisibility(View.VISIBLE);
                    lvEst.setVisibility(View.VISIBLE);
                    linCabT.setVisibility(View.VISIBLE);
                    linPos.setVisibility(View.VISIBLE);
                    // The position shown is the 1-based index of the team's row in the server's
                    // order: a match at index 2 shows 3. With no matching row the header keeps its
                    // previous text; with several, the last one wins.
                    for (int i = 0; i < listaDetalles.size(); i++) {
                        if (listaDetalles.get(i).getId_equipo().equals(id_equipo)) {

                            String pos = String.valueOf(i + 1);
                            tvPos.setText(pos);
                            tvPJ.setText(listaDetalles.get(i).getPj());
                            tvPG.setText(listaDetalles.get(i).getPg());
                            tvPP.setText(listaDetalles.get(i).getPp());
                            tvPE.setText(listaDetalles.get(i).getPe());
                            tvGF.setText(listaDetalles.get(i).getGf());
                            tvGC.setText(listaDetalles.get(i).getGc());
                            tvBon.setText(listaDetalles.get(i).getBonificac());
                            tvGd.setText(listaDetalles.get(i).getGd());
                            tvPts.setText(listaDetalles.get(i).getPts());
                        }
                    }
                    //OBTENIENDO PARTIDOS
                    JSONArray jsonArray = response.getJSONArray("partidos");
                    // Arrays.asList gives a fixed-size list backed by the Gson array; once it is
                    // non-empty, later visibility changes no longer download.
                    listaEstadistica = Arrays.asList(Singleton.getInstance(getActivity()).getGson().fromJson(jsonArray.toString(), Partidos[].class));

                    AdapterEstadistica adapterEstadistica = new AdapterEstadistica(getActivity(), listaEstadistica);
                    lvEst.setAdapter(adapterEstadistica);

                    constraintLayout.setVisibility(View.GONE);

                } catch (JSONException e) {
                    // A missing "posiciones" or "partidos" key ends here; if only "partidos" is
                    // missing, the header is already filled while the match list stays empty, so
                    // the next time the page is started and visible it downloads again.
                    e.printStackTrace();
                    constraintLayout.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), R.string.no_data, Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same detach guard as the success path; the list stays empty, so a later start or
                // visibility change retries.
                if (!isAdded()) return;
                constraintLayout.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "No es posible conectarse al servidor", Toast.LENGTH_LONG).show();
            }
        });

        // Volley delivers both callbacks on the main thread, which is why they update views
        // directly.
        Singleton.getInstance(getActivity()).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Set only by onStart, onStop and setUserVisibleHint, and read through auto-unboxing.
     */
    private Boolean isVisible = false;
    private Boolean isStarted = false;

    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;
        System.out.println("isVisibleToUser estas: "+ listaEstadistica.size());
        // Covers a page that became visible before it was started; the download then waits for
        // this point, after the views exist.
        if (isVisible && isStarted && listaEstadistica.size() == 0 && activo == "") {
            descargarDetallesEtapa(idEquipo, etapa, estado_etapa);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the flag first means a visibility change that arrives while stopped cannot
        // start a download; onStart checks again later.
        isStarted=false;
        // The "si" flag is set only if the fragment was visible with matches when it stopped, so
        // a page that was never shown or whose download failed can still download later.
        if (isVisible && listaEstadistica.size() > 0){
            activo="si";
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onCreateView; isStarted is then false, so the download waits
        // for onStart, which needs the views and the idEquipo read in onCreateView.
        isVisible = isVisibleToUser;
        if (isStarted && isVisible) {
            System.out.println("isVisibleToUser estadi: "+ listaEstadistica.size());
            if(listaEstadistica.size() == 0 && activo==""){
                descargarDetallesEtapa(idEquipo, etapa, estado_etapa);
            }

        }
    }
}
