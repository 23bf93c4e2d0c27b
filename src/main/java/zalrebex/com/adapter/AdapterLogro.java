/*
 * Binds a list of Logros entries to a RecyclerView, showing each entry's year and description in
 * an item_logro row. The adapter keeps the caller's list, and the row count follows that list's
 * size.
 */
package zalrebex.com.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrebex.copaatahualpa.R;

import zalrebex.com.entidad.Logros;

import java.util.List;

public class AdapterLogro extends RecyclerView.Adapter<AdapterLogro.ViewHolder>{

    private final List<Logros> data;
    Context context;
    private Activity activity;

    public AdapterLogro(Activity activity,List<Logros> data) {
        this.data = data;
        this.activity = activity;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context comes from the parent when the holder is created; the activity passed to the
        // constructor is not used for inflation.
        context = parent.getContext();
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_logro, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Logros item = data.get(position);

        // The holder is marked non-recyclable, so each bound row keeps its own view instead of
        // returning to the pool.
        holder.setIsRecyclable(false);
        holder.numero.setText(item.getAnio());
        holder.nombre.setText(item.getDescripcion());

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView numero;
        TextView nombre;

        public ViewHolder(View itemView) {
            super(itemView);
            // The two text views are looked up once per holder, so binding only has to set text.
            numero = (TextView) itemView.findViewById(R.id.textViewNumLogros);
            nombre = (TextView) itemView.findViewById(R.id.textViewNombreTorneo);

        }
    }

}
