/*
 * Lists TarjetasAmarillas entries as rows of shirt number, short player name and round photo,
 * reusing a recycled row view when one is offered and looking up its child views on each bind.
 */
package zalrebex.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrebex.copaatahualpa.R;

import de.hdodenhof.circleimageview.CircleImageView;

import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.TarjetasAmarillas;

import java.util.List;

public class AdapterTarjetasAmarillas extends BaseAdapter {

    private List<TarjetasAmarillas> data;
    private LayoutInflater layoutInflater;
    Context context;
    static String nombre_categoria;

    public AdapterTarjetasAmarillas(Context context, List<TarjetasAmarillas> data) {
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
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {

        if (v == null) {
            layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = layoutInflater.inflate(R.layout.item_tarjetas_amarillas, parent, false);
        }

        TextView numero = (TextView)v.findViewById(R.id.textViewNumeroT);
        TextView nombre = (TextView)v.findViewById(R.id.textViewNombreJugadorT);
        CircleImageView foto = (CircleImageView)v.findViewById(R.id.imageViewFotoT);

        TarjetasAmarillas ta = data.get(position);

        // Only the first word of the names and of the surnames is shown; e.g. names "A B" and
        // surnames "C D" give "A C". Neither getter may return null.
        String nombreR[] = ta.getNombres().split(" ");
        String apellidoR[] = ta.getApellidos().split(" ");
        // Appends "º" to the shirt number, so 10 displays as "10º".
        numero.setText(ta.getNum_camiseta()+"º");
        nombre.setText(nombreR[0]+" "+apellidoR[0]);
        // The photo loads in the background through the Picasso instance from Singleton, so it may
        // appear after the row is drawn.
        Singleton.getInstance(context).getPicasso().load(ta.getFoto_jug()).into(foto);

        return v;
    }
}
