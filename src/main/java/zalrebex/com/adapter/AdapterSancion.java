/*
 * Shows a filterable list of Sancion records, one row per sanctioned player with number, short
 * name, team, reason and photo, and opens DetalleSancionActivity with the record's fields when a
 * row is clicked. Two fields start as the same list: originalData stays the full set, while data
 * is what getCount and getView read. The filter returned by getFilter builds a new matching list
 * from originalData, swaps it into data and asks the view to redraw, so each search starts from
 * the full set rather than from the previous result.
 */
package zalrebex.com.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrebex.copaatahualpa.R;

import de.hdodenhof.circleimageview.CircleImageView;

import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.Sancion;
import zalrebex.com.ligabarrial.DetalleSancionActivity;

import java.util.ArrayList;

public class AdapterSancion extends BaseAdapter implements Filterable {

    /**
     * Replaced by each filter result, and set back to the full list when the filter text is empty.
     */
    private ArrayList<Sancion> data;
    private ArrayList<Sancion> originalData;
    private LayoutInflater layoutInflater;
    private Activity activity;
    ContactsFilter mContactsFilter;

    public AdapterSancion(Activity activity, ArrayList<Sancion> sancions) {
        this.data = sancions;
        this.activity = activity;
        originalData = sancions;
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
        // Only new rows are inflated; the child views are looked up again on every call, since no
        // holder is cached.
        if(v == null) {
            layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = layoutInflater.inflate(R.layout.item_sancion, parent, false);
        }
        LinearLayout layout = (LinearLayout)v.findViewById(R.id.linearLayoutSan);
        TextView num = (TextView)v.findViewById(R.id.textViewNumSan);
        TextView nombreSancion = (TextView)v.findViewById(R.id.textViewNombreSan);
        TextView equipo = (TextView)v.findViewById(R.id.textViewEquipoSan);
        TextView motivo = (TextView)v.findViewById(R.id.textViewMotSan);
        CircleImageView cicle = (CircleImageView)v.findViewById(R.id.imageViewSan);

        final Sancion s = data.get(position);

        num.setText(s.getNumero());
        // Shows only the first word of the first name and surname.
        String[] nombre = s.getNombre().split(" ");
        // For example a name "A B" and surname "C D" show as "A C"; a part without spaces is shown
        // whole, and neither getter may return null.
        String[] apellido = s.getApellido().split(" ");
        nombreSancion.setText(nombre[0] + " " +apellido[0]);
        equipo.setText(s.getEquipo());
        motivo.setText(s.getMotivo());
        // Picasso scales the decoded photo to 120 by 126 pixels before setting it on the round
        // image view.
        Singleton.getInstance(activity).getPicasso().load(s.getFoto()).resize(120, 126).into(cicle);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("clikc: " + s.getFechApl());
                // The sanction's fields go out as extras under fixed keys that
                // DetalleSancionActivity must read with the same names; "viene" carries the fixed
                // value "MS", and the team id is sent as a String built by concatenation.
                Intent intent = new Intent(activity, DetalleSancionActivity.class);
                intent.putExtra("id_sancion", s.getIdSan());
                intent.putExtra("foto", s.getFoto());
                intent.putExtra("nombre", s.getNombre());
                intent.putExtra("apellido", s.getApellido());
                intent.putExtra("club", s.getEquipo());
                intent.putExtra("num", s.getNumero());
                intent.putExtra("motP", s.getMotivo());
                intent.putExtra("motS", s.getMotivoSec());
                intent.putExtra("duracion", s.getDuracion());
                intent.putExtra("idMotP", s.getIdMotP());
                intent.putExtra("idTarRel", s.getIdTarRel());
                intent.putExtra("idTarAmarillas", s.getIdTarAma());
                intent.putExtra("tipo", s.getTipo());
                intent.putExtra("fecha", s.getFechApl());
                intent.putExtra("viene", "MS");
                intent.putExtra("id_equipo", ""+s.getIdEquipo());
                activity.startActivity(intent);
            }
        });

        return v;
    }

    @Override
    public Filter getFilter() {
        // The filter is created on first request and the same instance serves every later search.
        if(mContactsFilter == null) {
            mContactsFilter = new ContactsFilter();
        }
        return mContactsFilter;
    }


    private class ContactsFilter extends Filter {

        protected FilterResults performFiltering(CharSequence prefix) {
            // Initiate our results object
            FilterResults results = new FilterResults();

            // No prefix is sent to filter by so we're going to send back the original array
            if ((prefix == null) || (prefix.length() == 0)) {
                results.values = originalData;
                results.count = originalData.size();
            }
            else {
                // Compare upper case strings by team or name
                ArrayList<Sancion> filterredData = new ArrayList<>();
                // Matching is a case-insensitive substring test on team or first-name field; e.g.
                // the text "nor" matches a team "Liga Norte". getEquipo and getNombre must not
                // return null.
                for(Sancion sancion: originalData){
                    if(sancion.getEquipo().toUpperCase().contains(prefix.toString().toUpperCase()) || sancion.getNombre().toUpperCase().contains(prefix.toString().toUpperCase())){
                        filterredData.add(sancion);
                    }
                }
                // Set results to filtered list
                results.values = filterredData;
                results.count = filterredData.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence contraint, FilterResults results) {
            // Filter calls this on the UI thread after filtering; the cast holds because
            // performFiltering stores an ArrayList of Sancion in both branches.
            data = (ArrayList<Sancion>) results.values;
            notifyDataSetChanged();
        }

    }
}
