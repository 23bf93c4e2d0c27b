package zalrebex.com.entidad;

/**
 * Written for the missing Logros class: one honour of a club (year and description).
 */
public class Logros {

    private String anio;
    private String descripcion;

    public String getAnio() {
        return anio;
    }

    public String getDescripcion() {
        return descripcion;
    }
}
