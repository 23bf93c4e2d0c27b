/*
 * Feeds an expandable list in which each group is a GrupoSancion whose header shows its trimmed
 * name, and each child is an ItemSancion row with a player's number, name, reason and photo. Child
 * lookups index deptList by group position and then that group's getList by child position, so
 * both indexes must lie within those lists. Clicking a child opens DetalleSancionActivity with
 * only the sanction id and the team id as extras.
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

import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.GrupoSancion;
import zalrebex.com.entidad.ItemSancion;
import zalrebex.com.ligabarrial.DetalleSancionActivity;

import java.util.ArrayList;
import java.util.List;

public class AdapterSancionadosEquipo extends BaseExpandableListAdapter {
    private Context context;
    private List<GrupoSancion> deptList;

    public AdapterSancionadosEquipo(Context context, ArrayList<GrupoSancion> deptList) {
        this.context = context;
        this.deptList = deptList;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        ArrayList<ItemSancion> productList = deptList.get(groupPosition).getList();
        return productList.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child position serves as the id, so it identifies a slot within the group, not the
        // item itself.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        final ItemSancion item = (ItemSancion) getChild(groupPosition, childPosition);
        // A row is inflated only when no recycled view is given; inflating with a null parent
        // means the layout parameters of the XML root are not applied.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_sancion_equipo, null);
        }

        LinearLayout linearLayout = (LinearLayout)convertView.findViewById(R.id.linearLayoutItemSa);
        TextView tvNum = (TextView)convertView.findViewById(R.id.textViewNumSancionadosEquipo);
        TextView tvNombre = (TextView)convertView.findViewById(R.id.textViewNombreSancionadosEquipo);
        TextView tvMotivo = (TextView)convertView.findViewById(R.id.textViewMotSancionadosEquipo);
        ImageView ivFoto = (ImageView)convertView.findViewById(R.id.imageViewSancionadosEquipo);
        tvNum.setText(item.getNumeroJugador());
        tvNombre.setText(item.getNombreJugador());
        tvMotivo.setText(item.getMotivoJugador());

        Singleton.getInstance(context).getPicasso().load(item.getFotoJugador()).
                into(ivFoto);

        // The listener is set on every bind and captures this call's final item, so a recycled row
        // opens the item it now shows.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DetalleSancionActivity.class);
                intent.putExtra("id_sancion", item.getId_sancion());
                intent.putExtra("id_equipo", item.getId_equipo());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An empty item list gives a group header with no children beneath it.
        ArrayList<ItemSancion> productList = deptList.get(groupPosition).getList();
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
        GrupoSancion group = (GrupoSancion) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inf = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.header, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.textViewFechaSancion);
        // Leading and trailing spaces of the group name are dropped; getNombreGrupo must not
        // return null.
        tv.setText(group.getNombreGrupo().trim());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list treat every child row as selectable.
        return true;
    }

}
