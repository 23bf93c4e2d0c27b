/*
 * Feeds a ListView of DetalleSancion card entries, each row showing a card image loaded by Picasso
 * plus stage, date and match, with position 0 rendered as the cab_list_tar header instead of data.
 */
package zalrebex.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrebex.copaatahualpa.R;
import com.squareup.picasso.Picasso;

import zalrebex.com.entidad.DetalleSancion;

import java.util.ArrayList;

public class AdapterDetalleTarjeta extends BaseAdapter {


    private ArrayList<DetalleSancion> data;

    private LayoutInflater layoutInflater;

    Context context;

    /**
     * Keeps only the list and the context. The inflater is fetched from the context inside
     * getView.
     */
    public AdapterDetalleTarjeta(Context context, int i, ArrayList<DetalleSancion> data) {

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
    public View getView(int position, View convertView, ViewGroup parent) {

        // The first row is the list header
        if (position == 0) {
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Every call inflates a fresh view instead of reusing convertView, so a recycled
            // header can never be filled as an item row.
            convertView = layoutInflater.inflate(R.layout.cab_list_tar, parent, false);
        } else {
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_det_tarj, parent, false);

            ImageView imagenTarjeta = convertView.findViewById(R.id.imageVT);
            TextView eta = convertView.findViewById(R.id.textViewEtS);
            TextView fe = convertView.findViewById(R.id.textViewFeS);
            TextView par = convertView.findViewById(R.id.textViewParS);

            //get the current item to be displayed
            DetalleSancion item = data.get(position);

            // Picasso loads the card image asynchronously from whatever getImg returns and sets it
            // on the row's ImageView once it is ready.
            Picasso.with(context).load(item.getImg()).into(imagenTarjeta);
            eta.setText(item.getEtapa());
            fe.setText(item.getFecha());
            par.setText(item.getPartido());

        }

        return convertView;
    }


}
