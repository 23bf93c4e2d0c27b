/*
 * Renders a flat standings table in a ListView from a list of Posiciones. Position 0 always gets
 * the cabecera_posicion header layout. Every other position gets an item_posicion row filled with
 * rank, team, games played, goals and points, plus the team logo loaded through Singleton's
 * Picasso. Each call inflates a new view rather than reusing the one passed in.
 */
package zalrebex.com.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zalrebex.copaatahualpa.R;

import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.Posiciones;

import java.util.ArrayList;

public class AdapterPosicion extends BaseAdapter {

    private ArrayList<Posiciones> data;
    FragmentActivity mActivity;
    private Activity activity;

    public AdapterPosicion(Activity activity,ArrayList<Posiciones> data) {
        this.data = data;
        this.activity = activity;
    }

    /**
     * Only the last row gets type 1 and all others get type 0; for a list of 5, position 4 is type
     * 1. An empty list matches no position.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = 0;

        if (position == getCount() - 1 ) {
            viewType = 1;
        }

        return viewType;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {

        ViewHolder holder;

        // The entry at index 0 is never displayed because row 0 is the header, so team data starts
        // at index 1.
        if(position == 0){

            contentView = activity.getLayoutInflater().inflate(R.layout.cabecera_posicion, parent, false);

        } else{

            contentView = activity.getLayoutInflater().inflate(R.layout.item_posicion, parent, false);
            // A holder is built for each new team row and stored as its tag, but getView never
            // reads the tag back.
            holder = new ViewHolder();

            LinearLayout mesa = (LinearLayout) contentView.findViewById(R.id.linearLayoutItemResultado);

            holder.foto = (ImageView) contentView.findViewById(R.id.imageViewLogoPosicionEquipo);
            holder.equipo = (TextView) contentView.findViewById(R.id.textViewNombreEquipoPosicion);
            holder.pj = (TextView) contentView.findViewById(R.id.textViewNombrePartidoJugado);
            holder.gf = (TextView) contentView.findViewById(R.id.textViewNombreGolesAFavor);
            holder.gd = (TextView) contentView.findViewById(R.id.textViewNombreGoles);
            holder.pts = (TextView) contentView.findViewById(R.id.textViewPuntos);
            holder.pos = (TextView) contentView.findViewById(R.id.textViewPosicion);

            final Posiciones item = data.get(position);
            holder.pos.setText(item.getId_posicion());
            holder.equipo.setText(item.getNombre_equipo_posicion());
            holder.pj.setText(item.getPartidos_jugados());
            // gd shows getGoles and gf shows getGoles_favor_contra, matching the view ids each was
            // bound to above.
            holder.gd.setText(item.getGoles());
            holder.gf.setText(item.getGoles_favor_contra());
            holder.pts.setText(item.getPuntos());

            // The logo loads only for a non-empty URL and is cropped to fill 200 by 200 pixels.
            if(!item.getImagen_equipo_posicion().equals("")){
                Singleton.getInstance(activity)
                        .getPicasso()
                        .load(item.getImagen_equipo_posicion())
                        .resize(200,200)
                        .centerCrop()
                        .into(holder.foto);
            }

            contentView.setTag(holder);

        }


        return contentView;
    }

    /**
     * Holds one team row's views; a new one is created for each inflated team row.
     */
    private class ViewHolder {
        ImageView foto;
        TextView equipo;
        TextView pj;
        TextView gf;
        TextView gd;
        TextView pts;

        TextView pos;

    }
}
