package zalrebex.com.entidad;

import java.util.ArrayList;

/**
 * A group of a stage, with its standings rows. The list starts
 * empty, so rows can be added to a new group.
 */
public class Grupo {

    private String idGrupo;
    private String nombreGrupo;
    private ArrayList<Posiciones> list = new ArrayList<>();

    public void setIdGrupo(String idGrupo) {
        this.idGrupo = idGrupo;
    }

    public String getNombreGrupo() {
        return nombreGrupo;
    }

    public void setNombreGrupo(String nombreGrupo) {
        this.nombreGrupo = nombreGrupo;
    }

    public ArrayList<Posiciones> getList() {
        return list;
    }

    public void setList(ArrayList<Posiciones> list) {
        this.list = list;
    }
}
