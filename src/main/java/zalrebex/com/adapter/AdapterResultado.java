/*
 * Binds a list of Resultado match records to list rows, each showing both teams' names, logos,
 * scores, time, separator and category. getView reuses row views through a ViewHolder kept in the
 * view's tag, fills it from the record at that position, styles the score by the record's finalP
 * value, and wires a row click that opens DetallePartidoActivity with the match fields as extras.
 * A banner inside the row can appear only on the first row, and a click on it opens a sponsor web
 * address. A nested AsyncTask can download a bitmap from a URL and set it on an ImageView.
 */
package zalrebex.com.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrebex.copaatahualpa.R;

import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.Resultado;
import zalrebex.com.ligabarrial.DetallePartidoActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class AdapterResultado extends BaseAdapter {

    /**
     * The caller's list is kept by reference, not copied; getCount, getItem and getView read it on
     * each call, so it must not be null.
     */
    private List<Resultado> data;
    private LayoutInflater layoutInflater;
    private Activity activity;

    /**
     * The activity is later used to inflate rows, read colors, reach the Picasso instance and
     * start the detail screen.
     */
    public AdapterResultado(Activity activity, List<Resultado> data) {
        this.data = data;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows the row slot rather than the record in
        // it.
        return position;
    }

    /**
     * Returns a whole number from minimo to maximo inclusive: Math.random() is in [0,1), so for
     * (0,1) the product is in [0,2) and floor gives 0 or 1; e.g. 0.7 gives 1.4, floored to 1.
     */
    public static int generaNumeroAleatorio( int minimo, int maximo) {
        return (int) Math.floor( Math.random()*( maximo-minimo+1 ) + minimo );
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {

        ViewHolder holder;

        // A row is inflated only when no recycled view is offered, and each child lookup is cached
        // in a ViewHolder stored as the tag; recycled views read that holder back, so the tag must
        // be set before the view is returned.
        if (v == null) {
            v = activity.getLayoutInflater().inflate(R.layout.item_resultados, parent, false);
            holder = new ViewHolder();
            holder.linearLayout = (LinearLayout)v.findViewById(R.id.linearLayoutItemResultado);
            holder.nombre_equipo_local = (TextView)v.findViewById(R.id.textViewNombreEquipoLocal);
            holder.nombre_equipo_visitante = (TextView)v.findViewById(R.id.textViewNombreEquipoVisitante);
            holder.foto_equipo_local = (ImageView)v.findViewById(R.id.imageViewResultadoEquipo1);
            holder.foto_equipo_visitante = (ImageView)v.findViewById(R.id.imageViewResultadoEquipo2);
            holder.marcador_equipo_local = (TextView)v.findViewById(R.id.textViewResultadoMarcador1);
            holder.marcador_equipo_visitante = (TextView)v.findViewById(R.id.textViewResultadoMarcador2);
            holder.hora = (TextView)v.findViewById(R.id.textViewHoraPar);
            holder.sep = (TextView)v.findViewById(R.id.textViewSepMar);
            holder.resumen = (TextView)v.findViewById(R.id.textViewResumen);
            holder.categoria = (TextView)v.findViewById(R.id.textViewCategoriaNombre);
            holder.linearPublicidad = v.findViewById(R.id.linearLayoutPublicidad);
            v.setTag(holder);

        } else {
            holder = (ViewHolder) v.getTag();
        }

        // Declared final so the click listener below can capture this row's record; the listener
        // is replaced on every bind, so a recycled view opens the record it now shows.
        final Resultado resultado = data.get(position);

        holder.nombre_equipo_local.setText(resultado.getNombre_equipo_local());
        holder.nombre_equipo_visitante.setText(resultado.getNombre_equipo_visitante());
        holder.marcador_equipo_local.setText(resultado.getMarcador_equipo_local());
        holder.marcador_equipo_visitante.setText(resultado.getMarcador_equipo_visitante());
        holder.hora.setText(resultado.getHorario());
        holder.sep.setText(resultado.getSep());
        holder.categoria.setText(resultado.getCategoria());

        // Only row 0 may show the banner, about half the time. Every other row hides it, so a
        // recycled row 0 view shown at another position does not keep it.
        if(position == 0) {
            // The roll is made on every bind of row 0, so scrolling away and back can show or hide
            // the banner anew.
            if(generaNumeroAleatorio(0,1) == 1) {
                holder.linearPublicidad.setVisibility(LinearLayout.VISIBLE);
            }
            else{
                holder.linearPublicidad.setVisibility(LinearLayout.GONE);
            }
        } else {
            holder.linearPublicidad.setVisibility(LinearLayout.GONE);
        }

        // A finalP of "PJ" grays both scores and the separator and hides the time; any other value
        // colors them black and shows the time. Score colors, separator color and time visibility
        // are set in both branches because a recycled view keeps the previous row's styling.
        // getFinalP must not return null, or equals throws.
        if (!resultado.getFinalP().equals("PJ")) {
            holder.hora.setTextColor(activity.getResources().getColor(R.color.black));
            holder.marcador_equipo_local.setTextColor(activity.getResources().getColor(R.color.black));
            holder.sep.setTextColor(activity.getResources().getColor(R.color.black));
            holder.hora.setVisibility(LinearLayout.VISIBLE);
            holder.marcador_equipo_visitante.setTextColor(activity.getResources().getColor(R.color.black));
        } else {
            holder.marcador_equipo_local.setTextColor(activity.getResources().getColor(R.color.gray));
            holder.marcador_equipo_visitante.setTextColor(activity.getResources().getColor(R.color.gray));
            holder.sep.setTextColor(activity.getResources().getColor(R.color.gray));
            holder.hora.setVisibility(LinearLayout.GONE);
        }

        // Logos load through the Picasso instance from Singleton.getInstance, which fetches in the
        // background and sets each image when it is ready.
        Singleton.getInstance(activity).getPicasso().load(resultado.getLogo_equipo_local())
                .into(holder.foto_equipo_local);
        Singleton.getInstance(activity).getPicasso().load(resultado.getLogo_equipo_visitante())
                .into(holder.foto_equipo_visitante);

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click animation starts on the tapped row just before the detail screen is
                // launched.
                v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.img_click));
                // Every match field travels as a string-keyed extra; DetallePartidoActivity must
                // read them back with these same keys.
                Intent intent = new Intent(v.getContext(), DetallePartidoActivity.class);
                intent.putExtra("id_partido", resultado.getId_resultado());
                intent.putExtra("golLoc", resultado.getMarcador_equipo_local());
                intent.putExtra("golVis", resultado.getMarcador_equipo_visitante());
                intent.putExtra("eqLoc", resultado.getNombre_equipo_local());
                intent.putExtra("eqVis", resultado.getNombre_equipo_visitante());
                intent.putExtra("fecha", resultado.getFecha_resultado());
                intent.putExtra("hora", resultado.getHorario());
                intent.putExtra("logLoc", resultado.getLogo_equipo_local());
                intent.putExtra("logVis", resultado.getLogo_equipo_visitante());
                intent.putExtra("idLoc", resultado.getIdLocal());
                intent.putExtra("idVis", resultado.getIdVisita());
                intent.putExtra("dictamen", resultado.getDictamen());
                intent.putExtra("finalP", resultado.getFinalP());
                intent.putExtra("vocal", resultado.getVocal());
                intent.putExtra("veedor", resultado.getVeedor());

                v.getContext().startActivity(intent);
            }
        });

        holder.linearPublicidad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // A VIEW intent with a web address lets the system hand the link to an app
                    // that can open it.
                    Intent msg = new Intent(Intent.ACTION_VIEW, Uri.parse("https://sponsor.example/"));
                    v.getContext().
                            startActivity(msg);
                } catch (Exception ex){
                    v.getContext().
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://sponsor.example/")));
                }
            }
        });


        return v;
    }

    /**
     * Holds a row's child views so getView does not search the layout again on each bind of a
     * recycled view.
     */
    private class ViewHolder {
        TextView nombre_equipo_local;
        TextView nombre_equipo_visitante;
        TextView fecha_resultado;
        ImageView foto_equipo_local;
        ImageView foto_equipo_visitante;
        TextView marcador_equipo_local;
        TextView marcador_equipo_visitante;
        LinearLayout linearLayout;
        LinearLayout linearPublicidad;
        TextView hora;
        TextView sep;
        TextView resumen;
        TextView categoria;
    }

    /**
     * Downloads an image on a background thread and hands the decoded bitmap to the given
     * ImageView on the main thread.
     */
    private class getImageUrl extends AsyncTask<String, Void, Bitmap> {
        ImageView image;

        public getImageUrl(ImageView image) {
            this.image = image;
        }

        protected Bitmap doInBackground(String... url) {
            String urldisplay = url[0];
            Bitmap icon = null;

            // A failure to open or decode the stream is logged and leaves icon null, which is then
            // returned.
            try {
                InputStream in = new URL(urldisplay).openStream();
                icon = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
            }

            return icon;
        }

        /**
         * Runs on the main thread, where the ImageView may be changed.
         */
        protected void onPostExecute(Bitmap result) {
            image.setImageBitmap(result);
        }
    }
}
