package zalrebex.com.entidad;

/**
 * One honour of a club (year and description).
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
