/*
 * Feeds a list widget with Etapa items, showing each item's name in the single text view of its
 * row. getView inflates a row only when no recycled view is given. It caches the looked-up text
 * view in a holder stored as the row's tag.
 */
package zalrebex.com.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zalrebex.copaatahualpa.R;

import zalrebex.com.entidad.Etapa;

import java.util.ArrayList;

public class AdapterEtapas extends BaseAdapter {

    FragmentActivity mActivity;
    Context context;                            // Contexto de actividad
    private LayoutInflater layoutInflater;      // Layout
    private Activity activity;                  // Actividad base
    private ArrayList<Etapa> data;              // Listado de etapas

    /**
     * Only the activity and the list are kept. The row layout comes from the fixed resource used
     * in getView, not from layoutResource.
     */
    public AdapterEtapas(Activity a, int layoutResource, ArrayList<Etapa> d) {
        data = d;
        activity = a;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    /**
     * The id is simply the position in the list.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // The holder is created and tagged only when a row is first inflated. A recycled row
        // returns its holder through getTag, so findViewById runs once per row view, not once per
        // bind.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_etapas, parent, false);
            holder = new ViewHolder();

            // Configurar los layouts del item
            holder.nombreEtapa = (TextView) convertView.findViewById(R.id.textViewNombreEtapa); //TextView

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Obtener el elemento de la posicion
        Etapa etapa = data.get(position);

        // Asignar los valores del arreglo a los layouts
        holder.nombreEtapa.setText(etapa.getNombreEtapa());

        return convertView;
    }

    /*************************************** Auxiliares ***************************************/

    // Widgets y layouts a configurar
    private class ViewHolder {
        TextView nombreEtapa;
    }
}
