package zalrebex.com.entidad;

import java.util.ArrayList;

/**
 * A match day heading with its suspended players. The
 * list starts empty, so rows can be added to a new group.
 */
public class GrupoSancion {

    private String nombreGrupo;
    private ArrayList<ItemSancion> list = new ArrayList<>();

    public String getNombreGrupo() {
        return nombreGrupo;
    }

    public void setNombreGrupo(String nombreGrupo) {
        this.nombreGrupo = nombreGrupo;
    }

    public ArrayList<ItemSancion> getList() {
        return list;
    }

    public void setList(ArrayList<ItemSancion> list) {
        this.list = list;
    }
}
