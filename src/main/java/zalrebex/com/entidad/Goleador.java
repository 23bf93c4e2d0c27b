/*
 * Holds one scorer entry as eight strings ending in _goleador_equipo: an id, name, shirt number,
 * position, goal count, team name, logo and team id. Only the implicit constructor exists, so
 * every field is null until its setter runs. The getters return values unchanged.
 */
package zalrebex.com.entidad;

public class Goleador {


    private String id_goleador_equipo;
    private String nombre_goleador_equipo;
    private String num_camiseta_goleador_equipo;
    private String posicion_goleador_equipo;
    /**
     * The goal count is a string. Ranking scorers by it without parsing orders lexically, putting
     * "10" ahead of "9", and a null here must be handled by the caller.
     */
    private String goles_goleador_equipo;
    private String nombre_equipo_goleador_equipo;
    private String logo_goleador_equipo;
    private String id_equipo_goleador_equipo;

    public String getId_goleador_equipo() {
        return id_goleador_equipo;
    }

    public void setId_goleador_equipo(String id_goleador_equipo) {
        this.id_goleador_equipo = id_goleador_equipo;
    }

    public String getNombre_goleador_equipo() {
        return nombre_goleador_equipo;
    }

    public void setNombre_goleador_equipo(String nombre_goleador_equipo) {
        this.nombre_goleador_equipo = nombre_goleador_equipo;
    }

    public String getNum_camiseta_goleador_equipo() {
        return num_camiseta_goleador_equipo;
    }

    public void setNum_camiseta_goleador_equipo(String num_camiseta_goleador_equipo) {
        this.num_camiseta_goleador_equipo = num_camiseta_goleador_equipo;
    }

    public String getPosicion_goleador_equipo() {
        return posicion_goleador_equipo;
    }

    public void setPosicion_goleador_equipo(String posicion_goleador_equipo) {
        this.posicion_goleador_equipo = posicion_goleador_equipo;
    }

    public String getGoles_goleador_equipo() {
        return goles_goleador_equipo;
    }

    public void setGoles_goleador_equipo(String goles_goleador_equipo) {
        this.goles_goleador_equipo = goles_goleador_equipo;
    }

    public String getNombre_equipo_goleador_equipo() {
        return nombre_equipo_goleador_equipo;
    }

    public void setNombre_equipo_goleador_equipo(String nombre_equipo_goleador_equipo) {
        this.nombre_equipo_goleador_equipo = nombre_equipo_goleador_equipo;
    }

    public String getLogo_goleador_equipo() {
        return logo_goleador_equipo;
    }

    public void setLogo_goleador_equipo(String logo_goleador_equipo) {
        this.logo_goleador_equipo = logo_goleador_equipo;
    }

    public String getId_equipo_goleador_equipo() {
        return id_equipo_goleador_equipo;
    }

    public void setId_equipo_goleador_equipo(String id_equipo_goleador_equipo) {
        this.id_equipo_goleador_equipo = id_equipo_goleador_equipo;
    }
}
