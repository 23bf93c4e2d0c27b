package zalrebex.com.entidad;

import java.util.ArrayList;

/**
 * A match day heading with its fixture matches. The list
 * starts empty, so matches can be added to a new group.
 */
public class GrupoFecha {

    private String nombreGrupo;
    private ArrayList<Fixture> list = new ArrayList<>();

    public String getNombreGrupo() {
        return nombreGrupo;
    }

    public void setNombreGrupo(String nombreGrupo) {
        this.nombreGrupo = nombreGrupo;
    }

    public ArrayList<Fixture> getList() {
        return list;
    }

    public void setList(ArrayList<Fixture> list) {
        this.list = list;
    }
}
