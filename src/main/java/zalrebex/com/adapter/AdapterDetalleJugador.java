/*
 * Binds a list of DetalleJugador records, one per match, to RecyclerView rows. Each row shows the
 * match number, date, home and away teams with their scores, the player's goal count, and image
 * slots for yellow, red, double-yellow and suspension markers. onCreateViewHolder inflates
 * item_detalle_jugador, and ViewHolder looks up each child view once. onBindViewHolder then fills
 * those views from the record at that position. Flags are compared as strings ("1", "s", ""), and
 * images load through Picasso, mostly via the shared instance from Singleton.
 */
package zalrebex.com.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.zalrebex.copaatahualpa.R;
import com.squareup.picasso.Picasso;

import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.DetalleJugador;
import zalrebex.com.entidad.TextViewPlus;

import java.util.List;

public class AdapterDetalleJugador extends RecyclerView.Adapter<AdapterDetalleJugador.ViewHolder> {

    Context context;
    private final List<DetalleJugador> data;
    /**
     * Serves as the inflater source, the resource lookup and the Picasso context for every row.
     */
    private Activity activity;

    public AdapterDetalleJugador(Activity activity, List<DetalleJugador> itemsList) {
        this.data = itemsList;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Inflates from the activity rather than the parent's context. attachToRoot is false so
        // that the RecyclerView adds the row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_detalle_jugador, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Every getter used below is called with equals on its result, so none of them may return
        // null or binding throws a NullPointerException.
        final DetalleJugador item = data.get(position);

        // Stage colours are set only for stages "1" and "2". Marking the holder non-recyclable
        // keeps a reused row from carrying over colours set for a previous item.
        holder.setIsRecyclable(false);

        // Stage "1" rows are drawn black, and stage "2" rows use the accent colour from the
        // material search bar library's resources. Any other stage leaves the layout's default
        // text colours.
        if(item.getEtapa().equals("1")) {
            holder.NFecha.setTextColor(activity.getResources().getColor(R.color.black));
            holder.Fecha.setTextColor(activity.getResources().getColor(R.color.black));
            holder.local.setTextColor(activity.getResources().getColor(R.color.black));
            holder.visita.setTextColor(activity.getResources().getColor(R.color.black));
        }

        if(item.getEtapa().equals("2")) {
            holder.NFecha.setTextColor(activity.getResources().getColor(com.mancj.materialsearchbar.R.color.colorAccent));
            holder.Fecha.setTextColor(activity.getResources().getColor(com.mancj.materialsearchbar.R.color.colorAccent));
            holder.local.setTextColor(activity.getResources().getColor(com.mancj.materialsearchbar.R.color.colorAccent));
            holder.visita.setTextColor(activity.getResources().getColor(com.mancj.materialsearchbar.R.color.colorAccent));
        }
        holder.NFecha.setText(item.getNumFecha());
        holder.Fecha.setText(item.getFecha());
        holder.local.setText(item.getLocal());
        holder.visita.setText(item.getVisita());
        holder.gollocal.setText(item.getGolLoc());
        holder.golvisita.setText(item.getGolVis());

        holder.cantidad.setText(item.getGoles());

        // An empty goal count puts the dash drawable behind the text. Any other value, including
        // "0", gets the ball drawable.
        if( item.getGoles().equals("")) {
            holder.cantidad.setBackground(activity.getResources().getDrawable(R.drawable.guion));
        } else {
            holder.cantidad.setBackground(activity.getResources().getDrawable(R.drawable.pelotac));
        }

        // Five yellow-card images, indexed by the card order minus one.
        int[] amarillas =
        {
                R.drawable.amarilla1,
                R.drawable.amarilla2,
                R.drawable.amarilla3,
                R.drawable.amarilla4,
                R.drawable.amarilla5
        };

        // When ta is "1", the loop maps order "1".."5" to index 0..4. For example, order "3"
        // matches at i = 2 and loads amarilla3. An order outside that range matches nothing, so no
        // image is loaded into the slot.
        if( item.getTa().equals("1")) {
            for (int i = 0; i < amarillas.length; i++) {
                String orden = String.valueOf(i+1);

                if(item.getOrden().equals(orden)) {
                    Picasso.with(activity).
                            load(amarillas[i]).
                            into(holder.ta);
                }
            }
        } else {
            Singleton.getInstance(activity).getPicasso().
                    load(R.drawable.guion).
                    into(holder.ta);
        }

        // The red, double-yellow and suspension slots follow the same pattern: the flag value
        // ("1", or "s" for suspension) loads its image, and anything else loads the dash.
        if( item.getTr().equals("1")) {
            Singleton.getInstance(activity).getPicasso().
                    load(R.drawable.roja).
                    into(holder.tr);
        } else {
            Singleton.getInstance(activity).getPicasso().
                    load(R.drawable.guion).
                    into(holder.tr);
        }

        if( item.getTrda().equals("1")) {
            Singleton.getInstance(activity).getPicasso().
                    load(R.drawable.dosamar).
                    into(holder.dta);
        } else {
            Singleton.getInstance(activity).getPicasso().
                    load(R.drawable.guion).
                    into(holder.dta);
        }

        if( item.getSancionado().equals("s")) {
            Singleton.getInstance(activity).getPicasso().
                    load(R.drawable.camisetasus).
                    into(holder.san);
        } else {
            Singleton.getInstance(activity).getPicasso().
                    load(R.drawable.guion).
                    into(holder.san);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ExpandableLinearLayout expandableLayout;
        LinearLayout linearLayoutItem;
        TextViewPlus NFecha;
        TextViewPlus Fecha;
        TextViewPlus local;
        TextViewPlus visita;
        TextViewPlus gollocal;
        TextViewPlus golvisita;

        ImageView ta;
        ImageView tr;
        ImageView dta;
        ImageView san;

        TextViewPlus cantidad;

        /**
         * Each child view is found once per inflated row, so binding does not repeat findViewById.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            linearLayoutItem = itemView.findViewById(R.id.linearLayoutItemResultado);
            NFecha = itemView.findViewById(R.id.textViewNum);
            Fecha = itemView.findViewById(R.id.textViewFec);
            local = itemView.findViewById(R.id.textViewLoc);
            visita = itemView.findViewById(R.id.textViewVis);
            gollocal = itemView.findViewById(R.id.textViewLocResultado);
            golvisita = itemView.findViewById(R.id.textViewVisResultado);
            ta = itemView.findViewById(R.id.imageViewTa);
            tr = itemView.findViewById(R.id.imageViewTr);
            dta = itemView.findViewById(R.id.imageViewTrda);
            san = itemView.findViewById(R.id.imageViewSan);
            cantidad = itemView.findViewById(R.id.textViewCant);
        }
    }
}
