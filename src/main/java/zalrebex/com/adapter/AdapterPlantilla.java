/*
 * Shows a team roster in a RecyclerView in which each row can expand to reveal more details.
 * Binding fills the name, shirt number, age, goals, position and the three accumulated counts, and
 * loads the player photo twice, at two sizes, through Singleton's Picasso. It also wires an
 * ExpandableLinearLayout whose open and close callbacks spin the arrow and record the new state in
 * expandState. Tapping the row header toggles expansion, and tapping the detail area opens
 * DetalleJugadorActivity. expandState is filled from the list at construction; SparseBooleanArray
 * returns false for keys it lacks, so rows added later read as collapsed.
 */
package zalrebex.com.adapter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.aakira.expandablelayout.ExpandableLayout;
import com.github.aakira.expandablelayout.ExpandableLayoutListenerAdapter;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.github.aakira.expandablelayout.Utils;
import com.zalrebex.copaatahualpa.R;

import de.hdodenhof.circleimageview.CircleImageView;

import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.Plantilla;
import zalrebex.com.ligabarrial.DetalleJugadorActivity;

import java.util.List;

public class AdapterPlantilla extends RecyclerView.Adapter<AdapterPlantilla.ViewHolder>{

    private final List<Plantilla> data;
    private Activity activity;
    Context context;

    /**
     * Holds the expanded flag for each adapter position and is shared between binding and the
     * layout callbacks. It lives in the adapter rather than in the row, so the state survives a
     * rebind.
     */
    private SparseBooleanArray expandState = new SparseBooleanArray();


    public AdapterPlantilla(Activity activity, List<Plantilla> data) {

        this.data = data;
        this.activity = activity;

        // Every position starts collapsed. append works here because the keys are added in
        // increasing order.
        for ( int i = 0; i < data.size(); i++) {
            expandState.append(i, false);
        }

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        context = parent.getContext();
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_plantilla, parent, false));
    }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            final Plantilla item = data.get(position);

            // The holder is marked non-recyclable, so each row's expandable layout and listener
            // stay with that row.
            holder.setIsRecyclable(false);

            holder.textViewNom.setText(item.name);
            holder.textViewNumCam.setText(item.numero_camiseta);
            // Age, goals and position are trimmed before the label is prefixed, so a goals value
            // of " 7 " shows as "Goles: 7".
            holder.edadItem.setText("Edad: " + item.getEdad_jugador().trim());
            holder.golesItem.setText("Goles: " + item.getGoles().trim());
            holder.posicionItem.setText("Posición: " + item.getPosicion_cancha_jugador().trim());
            // The three accumulated counts are trimmed and each is given a single leading space.
            holder.amAcum.setText(" " + item.getAmAcum().trim());
            holder.rojAcum.setText(" " + item.getRojAcum().trim());
            holder.rojDAcum.setText(" " + item.getRojDobA().trim());
            // The same photo is fetched twice: at 130 by 140 for fotoGrande and at 120 by 126 for
            // foto.
            Singleton.getInstance(activity)
                    .getPicasso()
                    .load(item.getFoto())
                    .resize(130, 140)
                    .into(holder.fotoGrande);
            Singleton.getInstance(activity)
                    .getPicasso()
                    .load(item.getFoto())
                    .resize(120, 126)
                    .into(holder.foto);

            holder.expandableLayout.setInRecyclerView(true);
            holder.expandableLayout.setInterpolator(item.interpolator);
            // The row's expanded flag is restored from expandState before the listener is set.
            holder.expandableLayout.setExpanded(expandState.get(position));
            // The pre-open and pre-close callbacks start the arrow rotation and store the new
            // state under the bound position, so a later rebind shows the same state.
            holder.expandableLayout.setListener(new ExpandableLayoutListenerAdapter() {
                @Override
                public void onPreOpen() {
                    createRotateAnimator(holder.buttonLayout, 0f, 180f).start();
                    expandState.put(position, true);
                }

                @Override
                public void onPreClose() {
                    createRotateAnimator(holder.buttonLayout, 180f, 0f).start();
                    expandState.put(position, false);
                }
            });

            // The arrow rotation is set directly to match the restored state, 180 degrees when
            // expanded and 0 when collapsed, so no animation plays on bind.
            holder.buttonLayout.setRotation(expandState.get(position) ? 180f : 0f);
            // Tapping the header toggles the expandable part; the state change then flows through
            // the listener above.
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickButton(holder.expandableLayout);
                }
            });

        ////////////DETALLE JUGADOR//////////////
        holder.det.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the name, photo, shirt number, player id and team id as extras under these
                // keys.
                Intent intent = new Intent(view.getContext(), DetalleJugadorActivity.class);
                intent.putExtra("nombre",item.getName());
                intent.putExtra("foto",item.getFoto());
                intent.putExtra("numero",item.getNumero_camiseta());
                intent.putExtra("idJug",item.getIdJuga());
                intent.putExtra("idEq",item.getIdEqui());
                view.getContext().startActivity(intent);
            }
        });

    }

    /**
     * Switches between expanded and collapsed; which callback fires depends on the current state.
     */
    private void onClickButton(final ExpandableLayout expandableLayout) {
        expandableLayout.toggle();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Builds a 300 ms linear animation of the view's rotation property, from 0 to 180 degrees when
     * opening and from 180 to 0 when closing. The caller has to start it.
     */
    public ObjectAnimator createRotateAnimator(final View target, final float from, final float to) {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", from, to);
        animator.setDuration(300);
        animator.setInterpolator(Utils.createInterpolator(Utils.LINEAR_INTERPOLATOR));
        return animator;
    }

    /**
     * Holds every view a row binds, each found once when the holder is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView textViewNom;
        public TextView textViewNumCam;

        CircleImageView foto;
        public TextView edadItem;
        public TextView golesItem;
        public TextView posicionItem;
        public TextView amAcum;
        public TextView rojAcum;
        public TextView rojDAcum;
        CircleImageView fotoGrande;
        public LinearLayout buttonLayout;
        public ExpandableLinearLayout expandableLayout;
        LinearLayout det;
        LinearLayout linearLayout;


        public ViewHolder(View itemView) {
            super(itemView);

            textViewNom = (TextView) itemView.findViewById(R.id.textViewNombreJugadorPlantilla);
            textViewNumCam = (TextView) itemView.findViewById(R.id.textViewNumeroCamiseta);
            foto = (CircleImageView) itemView.findViewById(R.id.imageViewLogoJugadorPlantilla);
            edadItem = (TextView) itemView.findViewById(R.id.textViewEdad);
            golesItem = (TextView) itemView.findViewById(R.id.textViewGoles);
            posicionItem = (TextView) itemView.findViewById(R.id.textViewPosicion);
            fotoGrande = (CircleImageView) itemView.findViewById(R.id.imageViewFotico);
            amAcum = (TextView) itemView.findViewById(R.id.textViewAmAc);
            rojAcum = (TextView) itemView.findViewById(R.id.textViewRojAc);
            rojDAcum = (TextView) itemView.findViewById(R.id.textViewRojDA);
            buttonLayout = (LinearLayout) itemView.findViewById(R.id.button);
            expandableLayout = (ExpandableLinearLayout) itemView.findViewById(R.id.expandableLayout);
            det = (LinearLayout) itemView.findViewById(R.id.detPJug);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.linearLayoutItemPlantilla);

        }
    }
}
