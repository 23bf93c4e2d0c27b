package zalrebex.com.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrebex.copaatahualpa.R;

import zalrebex.com.entidad.Grupo;

import java.util.ArrayList;

/**
 * The group spinner's adapter, one group name per
 * row, with the same row layout as AdapterEtapas. The layoutResource argument is ignored.
 */
public class AdapterGrupos extends BaseAdapter {

    private Activity activity;                  // Actividad base
    private ArrayList<Grupo> data;              // Listado de grupos

    public AdapterGrupos(Activity a, int layoutResource, ArrayList<Grupo> d) {
        data = d;
        activity = a;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_etapas, parent, false);
            holder = new ViewHolder();
            holder.nombreGrupo = (TextView) convertView.findViewById(R.id.textViewNombreEtapa);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Asignar el nombre del grupo de la posicion
        holder.nombreGrupo.setText(data.get(position).getNombreGrupo());

        return convertView;
    }

    private class ViewHolder {
        TextView nombreGrupo;
    }
}
