package zalrebex.com.entidad;

import java.util.List;

/**
 * A category with its teams, filled by Gson from
 * "categorias" of getCategoriaEquipo; the field names are the JSON keys.
 */
public class Favorito {

    private String categoria;
    private List<Equipo> equipos;

    public String getCategoria() {
        return categoria;
    }

    public List<Equipo> getEquipos() {
        return equipos;
    }
}
