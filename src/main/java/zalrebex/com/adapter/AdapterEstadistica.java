/*
 * Supplies the rows of a list widget from a list of Partidos, one match per row, filling ten text
 * views with the match number, date, teams, goals and the card and sanction totals. getView
 * inflates a row only when no recycled view is passed in, but looks up every widget again on each
 * call. Before binding, it replaces zero totals with a dash. It then greys out rows whose final
 * flag is "PJ" and hides their score. Rows whose sanction flag is "s" get a bordered background,
 * and all other rows have their background cleared.
 */
package zalrebex.com.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zalrebex.copaatahualpa.R;

import zalrebex.com.entidad.Partidos;
import zalrebex.com.entidad.TextViewPlus;

import java.util.List;

public class AdapterEstadistica extends BaseAdapter {

    private Activity activity;
    private List<Partidos> data;

    public AdapterEstadistica(Activity a, List<Partidos> d) {
        data = d;
        activity = a;

    }

    /**
     * Returns 1 only for the last position and 0 for all others: with 5 matches, position 4 gives
     * 1 and positions 0 to 3 give 0. On an empty list getCount() - 1 is -1, so no position
     * matches.
     */
    @Override
    public int getItemViewType(int position) {
        return (position == getCount() - 1 ? 1 : 0);
    }

    /**
     * The count is the size of the list given to the constructor, so that list must not be null.
     */
    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    /**
     * The position doubles as the id, so ids follow row order rather than match identity.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * A recycled row keeps its inflated layout, but a new holder is built and all ten lookups run
     * again on every call; the holder stored with setTag is not read back in this method.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_det_part_est, parent, false);
        }
        ViewHolder holder = new ViewHolder();

        // Configurar los layouts del item
        LinearLayout linearLayoutItem = (LinearLayout) convertView.findViewById(R.id.linearLayoutItem);

        holder.NFecha = (TextViewPlus) convertView.findViewById(R.id.textViewNum); //TextView
        holder.Fecha = (TextViewPlus) convertView.findViewById(R.id.textViewFec); //TextView
        holder.local = (TextViewPlus) convertView.findViewById(R.id.textViewLoc); //TextView
        holder.visita = (TextViewPlus) convertView.findViewById(R.id.textViewVis); //TextView
        holder.gollocal = (TextViewPlus) convertView.findViewById(R.id.textViewLocGol); //TextView
        holder.golvisita = (TextViewPlus) convertView.findViewById(R.id.textViewGolVis); //TextView
        holder.ta = (TextViewPlus) convertView.findViewById(R.id.textViewTA); //TextView
        holder.tr = (TextViewPlus) convertView.findViewById(R.id.textViewTR); //TextView
        holder.dta = (TextViewPlus) convertView.findViewById(R.id.textViewDTA); //TextView
        holder.san = (TextViewPlus) convertView.findViewById(R.id.textViewSAN); //TextView

        // Obtener el elemento de la posicion
        Partidos elegido = data.get(position);

        // Evitar el valor 0 para una mejor interfaz grafica
        if (elegido.getTotama().equals("0")) {
            // The dash is written into the Partidos object itself, so the shared list changes. A
            // match whose yellow-card total is "0" shows "-" now and still holds "-" on later
            // binds. Each total must be non-null, since equals is called on it.
            elegido.setTotama("-");
        }
        if (elegido.getTotroj().equals("0")) {
            elegido.setTotroj("-");
        }
        if (elegido.getTotdoba().equals("0")) {
            elegido.setTotdoba("-");
        }
        if (elegido.getSancionados().equals("0")) {
            elegido.setSancionados("-");
        }

        // Asignar los valores del arreglo a los layouts
        holder.NFecha.setText(elegido.getNum_fecha());
        holder.Fecha.setText(elegido.getFecha());
        holder.local.setText(elegido.getLocal());
        holder.visita.setText(elegido.getVisita());
        holder.gollocal.setText(elegido.getGollocal());
        holder.golvisita.setText(elegido.getGolvisita());
        holder.ta.setText(elegido.getTotama());
        holder.tr.setText(elegido.getTotroj());
        holder.dta.setText(elegido.getTotdoba());
        holder.san.setText(elegido.getSancionados());

        // Si el partido esta marcado como "PJ", mostrarlo en gris y quitarle el marcador
        if (elegido.getFinalp().equals("PJ")) {
            // A "PJ" match keeps its teams and date in grey and clears both score fields. The goal
            // fields' colour is left as it was, because they hold no text.
            holder.NFecha.setTextColor(activity.getResources().getColor(R.color.gray));
            holder.Fecha.setTextColor(activity.getResources().getColor(R.color.gray));
            holder.local.setTextColor(activity.getResources().getColor(R.color.gray));
            holder.visita.setTextColor(activity.getResources().getColor(R.color.gray));
            holder.gollocal.setText("");
            holder.golvisita.setText("");
        } else {
            // Setting black is needed because a recycled row may still carry the grey from an
            // earlier "PJ" match.
            holder.NFecha.setTextColor(activity.getResources().getColor(R.color.black));
            holder.Fecha.setTextColor(activity.getResources().getColor(R.color.black));
            holder.local.setTextColor(activity.getResources().getColor(R.color.black));
            holder.visita.setTextColor(activity.getResources().getColor(R.color.black));
            holder.gollocal.setTextColor(activity.getResources().getColor(R.color.black));
            holder.golvisita.setTextColor(activity.getResources().getColor(R.color.black));
        }

        // A null flag counts as none, so a recycled row loses an earlier row's border.
        // Marcar con borde los partidos con sancionados
        if ("s".equals(elegido.getSancionadospar())) {
            linearLayoutItem.setBackground(activity.getResources().getDrawable(R.drawable.borde_san_part));
        } else {
            linearLayoutItem.setBackground(null);
        }

        // The holder is attached as the row's tag, although getView builds a new one on each call
        // anyway.
        convertView.setTag(holder);
        return convertView;
    }

    /*************************************** Auxiliares ***************************************/

    // Widgets y layouts a configurar
    private class ViewHolder {
        /**
         * The holder has one field per TextViewPlus in the row layout, filled by id in getView.
         */
        TextViewPlus NFecha;
        TextViewPlus Fecha;
        TextViewPlus local;
        TextViewPlus visita;
        TextViewPlus gollocal;
        TextViewPlus golvisita;
        TextViewPlus ta;
        TextViewPlus tr;
        TextViewPlus dta;
        TextViewPlus san;
    }

}
