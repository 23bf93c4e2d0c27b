package zalrebex.com.entidad;

/**
 * A category, filled by Gson from "categorias" of
 * getCategorias; the field names are the JSON keys.
 */
public class Categoria {

    private String id_categoria;
    private String categoria;

    public String getId_categoria() {
        return id_categoria;
    }

    public String getCategoria() {
        return categoria;
    }
}
