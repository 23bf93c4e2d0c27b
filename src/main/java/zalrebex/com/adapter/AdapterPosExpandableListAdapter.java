/*
 * Drives an ExpandableListView of standings grouped by Grupo. Each group header shows the group's
 * name, and the group's children are its Posiciones rows. Child 0 of every group is drawn with the
 * cabecera_posicion column-header layout. The remaining children become team rows with stats, a
 * logo and a tap that opens DetalleEquipoActivity with the team's ids, name and logo plus the
 * category id given at construction. Group views are reused when recycled, but child views are
 * inflated anew on every call.
 */
package zalrebex.com.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrebex.copaatahualpa.R;
import com.squareup.picasso.Picasso;

import zalrebex.com.entidad.Grupo;
import zalrebex.com.entidad.Posiciones;
import zalrebex.com.ligabarrial.DetalleEquipoActivity;

import java.util.ArrayList;

public class AdapterPosExpandableListAdapter extends BaseExpandableListAdapter {
    private Context context;
    private ArrayList<Grupo> deptList;

    /**
     * Set as a side effect of getChild to the list of the group most recently read.
     */
    private ArrayList<Posiciones> res;
    LinearLayout linearLayoutItemCab;
    String id_categoria;

    private int cont = 0;

    int POS;


    public AdapterPosExpandableListAdapter(Context context,
                                           ArrayList<Grupo> deptList,String id_categoria) {
        this.context = context;
        this.deptList = deptList;
        this.id_categoria = id_categoria;

    }

    @Override
    public Posiciones getChild(int groupPosition, int childPosition) {

        // Groups and children are looked up by index, so a position out of range throws from the
        // list.
        ArrayList<Posiciones> productList = deptList.get(groupPosition).getList();

        res = deptList.get(groupPosition).getList();

        return productList.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        // Child 0 ignores its list entry and shows the header instead, so team rows start at child
        // 1.
        if(childPosition ==0){
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent drops the layout's root parameters, and the convertView
            // passed in is never reused.
            convertView = inflater.inflate(R.layout.cabecera_posicion, null);



        }else{
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_posicion, null);

            final Posiciones detailInfo = getChild(groupPosition, childPosition);


            LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.linearLayoutItemResultado);



            //get references to your views
            TextView posicion = (TextView) convertView.findViewById(R.id.textViewPosicion);
            TextView nombre_equipo = (TextView) convertView.findViewById(R.id.textViewNombreEquipoPosicion);
            TextView partidos_jugados = (TextView) convertView.findViewById(R.id.textViewNombrePartidoJugado);
            TextView goles = (TextView) convertView.findViewById(R.id.textViewNombreGoles);
            TextView goles_favor = (TextView) convertView.findViewById(R.id.textViewNombreGolesAFavor);
            TextView puntos = (TextView) convertView.findViewById(R.id.textViewPuntos);
            TextView bonificaciones = (TextView) convertView.findViewById(R.id.textViewBon);

            // A bonus of "0" is replaced by "-" in the Posiciones object itself, so the change
            // persists for later binds and for other readers of the list.
            if(detailInfo.getBoni().equals("0")){
                detailInfo.setBoni("-");
            }

            ImageView logo = (ImageView) convertView.findViewById(R.id.imageViewLogoPosicionEquipo);

            //set the data
            posicion.setText(detailInfo.getId_posicion());
            nombre_equipo.setText(detailInfo.getNombre_equipo_posicion());
            partidos_jugados.setText(detailInfo.getPartidos_jugados());
            goles.setText(detailInfo.getGoles());
            goles_favor.setText(detailInfo.getGoles_favor_contra());
            puntos.setText(detailInfo.getPuntos());
            bonificaciones.setText(detailInfo.getBoni());

            // The logo loads only for a non-null, non-empty URL; otherwise the freshly inflated
            // ImageView keeps its layout default.
            if (detailInfo.getImagen_equipo_posicion() != null && !detailInfo.getImagen_equipo_posicion().equals("")) {
                Picasso.with(context)
                        .load(detailInfo.getImagen_equipo_posicion())
                        .into(logo);
            }

            // The listener captures this row's Posiciones and the adapter's id_categoria, and
            // starts the activity from the adapter's context.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, DetalleEquipoActivity.class);
                    intent.putExtra("nombre_equipo", detailInfo.getNombre_equipo_posicion());
                    intent.putExtra("id_equipo", detailInfo.getId_equipo_posicion());
                    intent.putExtra("id_institucion", detailInfo.getId_institucion());
                    intent.putExtra("foto_equipo", detailInfo.getImagen_equipo_posicion());
                    intent.putExtra("id_categoria", id_categoria);
                    context.startActivity(intent);
                }
            });
        }


        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // The child count is the full list size, header slot included.
        ArrayList<Posiciones> productList = deptList.get(groupPosition).getList();

        return productList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return deptList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return deptList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {


        Grupo dept =  (Grupo) getGroup(groupPosition);
        // Only group views are recycled; the group name is rewritten on every call.
        if (convertView == null) {
            LayoutInflater inf = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.list_group_pos, null);

        }
        LinearLayout mesa = (LinearLayout) convertView.findViewById(R.id.linearLayoutItemEtapa);

        // Reassigned each time a group view is built, so it always refers to the view of the last
        // group built.
        linearLayoutItemCab = (LinearLayout) convertView.findViewById(R.id.linearLayoutItemResultadoCab);



        TextView tvName = (TextView) convertView.findViewById(R.id.textViewNombreEtapa);

        // The group name is trimmed before it is prefixed, so " A " shows as "Grupo: A".
        tvName.setText("Grupo: "+dept.getNombreGrupo().trim());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child, the header included, reports as selectable.
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

}
