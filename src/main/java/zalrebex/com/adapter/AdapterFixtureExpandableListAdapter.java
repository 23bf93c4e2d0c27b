/*
 * Backs an expandable list in which each group is a GrupoFecha, titled "Fecha " plus its trimmed
 * name, and each child is a Fixture from that group's list. Child rows show both teams, the time,
 * the scores, the category and two logos loaded through the shared Picasso instance. Tapping a
 * child row starts DetallePartidoActivity with the match's fields as extras. Group views are
 * reused when passed back, while child views are inflated anew on every call. Ids are plain
 * positions.
 */
package zalrebex.com.adapter;

import android.app.Activity;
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
import zalrebex.com.entidad.Fixture;
import zalrebex.com.entidad.GrupoFecha;
import zalrebex.com.ligabarrial.DetallePartidoActivity;

import java.util.ArrayList;

public class AdapterFixtureExpandableListAdapter extends BaseExpandableListAdapter {

    private Activity activity;                          // Contexto de actividad
    private ArrayList<GrupoFecha> deptList;             // Listado de los grupos de fecha
    private ArrayList<Fixture> res;                     // Arreglo de fixture
    private int cont = 0;                               // Contador

    public AdapterFixtureExpandableListAdapter(Activity activity, ArrayList<GrupoFecha> deptList) {
        this.activity = activity;
        this.deptList = deptList;
    }

    // Hijo con el valor fixture
    @Override
    public Fixture getChild(int groupPosition, int childPosition) {
        // The group's list is fetched on every call and kept in res. A child position outside that
        // list throws.
        res = deptList.get(groupPosition).getList();
        return res.get(childPosition);
    }

    // Retornar el valor con layout con vista a itemgroup
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // item and detailInfo come from the same lookup, so both point to the same Fixture. item
        // is final so that the click listener below can capture it.
        final Fixture item = getChild(groupPosition, childPosition);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Every call inflates a fresh row and discards the view passed in. Each row therefore
        // starts from the layout's default colours, which is why the "PJ" branch below never
        // resets them.
        convertView = inflater.inflate(R.layout.item_resultados, null);

        Fixture detailInfo = getChild(groupPosition, childPosition);

        // otorga los valores del fixture a los widgets
        TextView textViewNombreEquipoLocal = (TextView) convertView.findViewById(R.id.textViewNombreEquipoLocal);
        TextView textViewNombreEquipoVisitante = (TextView) convertView.findViewById(R.id.textViewNombreEquipoVisitante);
        ImageView imageViewResultadoEquipo1 = (ImageView) convertView.findViewById(R.id.imageViewResultadoEquipo1);
        ImageView imageViewResultadoEquipo2 = (ImageView) convertView.findViewById(R.id.imageViewResultadoEquipo2);
        LinearLayout linearLayoutItemResultado = (LinearLayout) convertView.findViewById(R.id.linearLayoutItemResultado);
        TextView textViewResultadoMarcador1 = (TextView) convertView.findViewById(R.id.textViewResultadoMarcador1);
        TextView textViewResultadoMarcador2 = (TextView) convertView.findViewById(R.id.textViewResultadoMarcador2);
        TextView textViewHoraPar = (TextView) convertView.findViewById(R.id.textViewHoraPar);
        TextView textViewSepMar = (TextView) convertView.findViewById(R.id.textViewSepMar);
        TextView textViewCategoriaNombre = (TextView) convertView.findViewById(R.id.textViewCategoriaNombre);

        textViewNombreEquipoLocal.setText(detailInfo.getLocal());
        textViewNombreEquipoVisitante.setText(detailInfo.getVisita());
        textViewHoraPar.setText(detailInfo.getFecha());
        textViewSepMar.setText(detailInfo.getSep());
        textViewResultadoMarcador1.setText(detailInfo.getGolLocal());
        textViewResultadoMarcador2.setText(detailInfo.getGolVisita());
        textViewCategoriaNombre.setText(detailInfo.getCategoria());

        // Validar si el partido se lleva a cabo
        if (detailInfo.getFinalP().equals("PJ")) {
            textViewResultadoMarcador1.setText("");
            textViewResultadoMarcador2.setText("");
            textViewHoraPar.setText("");
        } else {
            textViewHoraPar.setTextColor(activity.getResources().getColor(R.color.black));
            textViewResultadoMarcador1.setTextColor(activity.getResources().getColor(R.color.black));
            textViewSepMar.setTextColor(activity.getResources().getColor(R.color.black));
            textViewResultadoMarcador2.setTextColor(activity.getResources().getColor(R.color.black));
        }

        // Configurar el boton OnClick para mostrar a detalle el partido seleccionado
        linearLayoutItemResultado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each extra copies one field of the tapped Fixture under a fixed key, so the
                // started activity must read these same key names.
                Intent detallePartido = new Intent(v.getContext(), DetallePartidoActivity.class);

                // Agregar los valores que se requieren mostrar en el intent
                detallePartido.putExtra("id_partido", item.getIdPart());
                detallePartido.putExtra("golLoc", item.getGolLocal());
                detallePartido.putExtra("golVis", item.getGolVisita());
                detallePartido.putExtra("eqLoc", item.getLocal());
                detallePartido.putExtra("eqVis", item.getVisita());
                detallePartido.putExtra("fecha", item.getFecha());
                detallePartido.putExtra("hora", item.getHorario());
                detallePartido.putExtra("logLoc", item.getFotoLocal());
                detallePartido.putExtra("logVis", item.getFotoVisita());
                detallePartido.putExtra("idLoc", item.getIdLoc());
                detallePartido.putExtra("idVis", item.getIdVis());
                detallePartido.putExtra("dictamen", item.getDictamen());
                detallePartido.putExtra("finalP", item.getFinalP());
                detallePartido.putExtra("vocal", item.getVocal());
                detallePartido.putExtra("veedor", item.getVeedor());
                v.getContext().startActivity(detallePartido);
            }
        });

        // Cargar los logos de los equipos con Picasso
        Singleton.getInstance(activity).getPicasso().load(detailInfo.getFotoLocal()).resize(200,200).centerCrop().into(imageViewResultadoEquipo1);
        Singleton.getInstance(activity).getPicasso().load(detailInfo.getFotoVisita()).resize(200,200).centerCrop().into(imageViewResultadoEquipo2);

        return convertView;
    }

    // Retornar el numero de hijos
    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's list must be non-null, since its size is the child count.
        return deptList.get(groupPosition).getList().size();
    }

    // Retornar el grupo seleccionado
    @Override
    public Object getGroup(int groupPosition) {
        return deptList.get(groupPosition);
    }

    // Retornar el numero de grupos de fecha
    @Override
    public int getGroupCount() {
        return deptList.size();
    }

    // Configurar el valor del titulo del grupo de fecha
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GrupoFecha grupoFecha = (GrupoFecha) getGroup(groupPosition);
        String nombreGrupo;

        // Inflando vista
        if (convertView == null) {
            LayoutInflater inf = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.list_group_fixture, null);
        }

        // Configurar nombre del texto al grupofecha
        TextView item = (TextView) convertView.findViewById(R.id.textViewNombreFixFecha);
        // A group named " 3 " becomes "Fecha 3", because the name is trimmed before the prefix is
        // added.
        nombreGrupo = "Fecha " + grupoFecha.getNombreGrupo().trim();
        item.setText(nombreGrupo);

        return convertView;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are their positions within the group, so the same child position in two groups
        // gives the same id.
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports itself selectable, and each row also handles taps through its own
        // click listener set in getChildView.
        return true;
    }

}
