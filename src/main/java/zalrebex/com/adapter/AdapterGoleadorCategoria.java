/*
 * Feeds a ListView of top-scorer rows from a list of Goleador entries, one row per entry in list
 * order. getView reuses a recycled row when one is passed in and otherwise inflates item_goleador.
 * It then fills the position, player, goals and team texts and loads the team logo through the
 * Picasso instance held by Singleton. The list is kept by reference, not copied, so changes to it
 * show up only after the caller calls notifyDataSetChanged.
 */
package zalrebex.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrebex.copaatahualpa.R;

import de.hdodenhof.circleimageview.CircleImageView;

import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.Goleador;

import java.util.List;

public class AdapterGoleadorCategoria extends BaseAdapter {
    Context context;
    private List<Goleador> data;
    private LayoutInflater layoutInflater;
    static String nombre_categoria;

    public AdapterGoleadorCategoria(Context context,List<Goleador> data) {
        this.data = data;
        this.context = context;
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
        // The row index doubles as the id, so an id follows the position rather than the scorer
        // shown there.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row already has the layout, so the inflater is fetched and stored only when a
        // new row must be built.
        if (convertView == null) {
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_goleador,parent,false);
        }


        LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.linearLayoutItemGoleador);
        final TextView posicion = (TextView) convertView.findViewById(R.id.textViewPosicionGoleador);
        TextView nombre_jugador = (TextView) convertView.findViewById(R.id.textViewNombreJugadorGoleador);
        TextView goles = (TextView) convertView.findViewById(R.id.textViewGolesGoleador);
        TextView nombre_equipo = (TextView) convertView.findViewById(R.id.textViewNombreEquipoGoleador);
        CircleImageView logo = (CircleImageView) convertView.findViewById(R.id.imageViewLogoGoleadorCat);


        Goleador item = data.get(position);
        // The position gets an ordinal sign appended, so 3 shows as "3º".
        posicion.setText(item.getPosicion_goleador_equipo()+"º");
        nombre_jugador.setText(item.getNombre_goleador_equipo());
        goles.setText(item.getGoles_goleador_equipo());
        nombre_equipo.setText(item.getNombre_equipo_goleador_equipo());

        // Loads only when the logo URL is neither null nor empty. Otherwise a recycled row's
        // pending load is cancelled and its old logo cleared.
        if(item.getLogo_goleador_equipo()!=null && !item.getLogo_goleador_equipo().equals("")){
            // The logo is scaled to 120 by 126 pixels before it is displayed.
            Singleton.getInstance(context)
                    .getPicasso()
                    .load(item.getLogo_goleador_equipo())
                    .resize(120, 126)
                    .into(logo);
        } else {
            Singleton.getInstance(context).getPicasso().cancelRequest(logo);
            logo.setImageDrawable(null);
        }


        return convertView;
    }



}
