/*
 * Feeds a ListView of DetalleSancion rows showing number, stage, date and match, with position 0
 * rendered as the cab_list_par_san header instead of data.
 */
package zalrebex.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrebex.copaatahualpa.R;

import zalrebex.com.entidad.DetalleSancion;

import java.util.ArrayList;

public class AdapterDetalleSancion extends BaseAdapter {


    private ArrayList<DetalleSancion> data;

    private LayoutInflater layoutInflater;

    Context context;

    /**
     * Keeps only the list and the context. The inflater is fetched from the context inside
     * getView.
     */
    public AdapterDetalleSancion(Context context, int i, ArrayList<DetalleSancion> data) {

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
            // A new view is inflated on every call whatever convertView holds, so header and item
            // layouts never get mixed when the ListView hands back a recycled row.
            convertView = layoutInflater.inflate(R.layout.cab_list_par_san, parent, false);
        } else {
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_det_san, parent, false);

            TextView num = convertView.findViewById(R.id.textViewNumS);
            TextView eta = convertView.findViewById(R.id.textViewEtS);
            TextView fe = convertView.findViewById(R.id.textViewFeS);
            TextView par = convertView.findViewById(R.id.textViewParS);

            //get the current item to be displayed
            DetalleSancion item = data.get(position);

            num.setText(item.getNum());
            eta.setText(item.getEtapa());
            fe.setText(item.getFecha());
            par.setText(item.getPartido());

        }

        return convertView;
    }


}
