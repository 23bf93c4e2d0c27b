/*
 * Holds one standings row as fourteen strings: id_institucion, id_posicion, the team image and
 * name, posicion_equipo, games played, won, drawn and lost, goles_favor_contra, goles, puntos,
 * id_equipo_posicion and boni. Each field starts null and changes only through its setter. The
 * class keeps no relation between the values. It does not check that played equals won plus drawn
 * plus lost (e.g. 10 = 6 + 3 + 1), and it does not recompute puntos.
 */
package zalrebex.com.entidad;

public class Posiciones {

    private String id_institucion;
    private String id_posicion;
    private String imagen_equipo_posicion;
    private String nombre_equipo_posicion;
    private String posicion_equipo;
    /**
     * The four game counts are independent strings, so updating one leaves the others as they
     * were.
     */
    private String partidos_jugados;
    private String partidos_ganados;
    private String partidos_empatados;
    private String partidos_perdidos;
    /**
     * goles_favor_contra and goles are stored separately, and neither is derived from the other
     * here.
     */
    private String goles_favor_contra;
    private String goles;
    /**
     * puntos is text. Ordering rows by it without parsing puts "9" after "12", because strings
     * compare character by character.
     */
    private String puntos;
    private String id_equipo_posicion;
    /**
     * boni is passed through unchanged, and nothing in the class combines it with puntos.
     */
    private String boni;


    public String getId_institucion() {
        return id_institucion;
    }

    public void setId_institucion(String id_institucion) {
        this.id_institucion = id_institucion;
    }

    public String getId_posicion() {
        return id_posicion;
    }

    public void setId_posicion(String id_posicion) {
        this.id_posicion = id_posicion;
    }

    public String getImagen_equipo_posicion() {
        return imagen_equipo_posicion;
    }

    public void setImagen_equipo_posicion(String imagen_equipo_posicion) {
        this.imagen_equipo_posicion = imagen_equipo_posicion;
    }

    public String getNombre_equipo_posicion() {
        return nombre_equipo_posicion;
    }

    public void setNombre_equipo_posicion(String nombre_equipo_posicion) {
        this.nombre_equipo_posicion = nombre_equipo_posicion;
    }

    public String getPosicion_equipo() {
        return posicion_equipo;
    }

    public void setPosicion_equipo(String posicion_equipo) {
        this.posicion_equipo = posicion_equipo;
    }

    public String getPartidos_jugados() {
        return partidos_jugados;
    }

    public void setPartidos_jugados(String partidos_jugados) {
        this.partidos_jugados = partidos_jugados;
    }

    public String getPartidos_ganados() {
        return partidos_ganados;
    }

    public void setPartidos_ganados(String partidos_ganados) {
        this.partidos_ganados = partidos_ganados;
    }

    public String getPartidos_empatados() {
        return partidos_empatados;
    }

    public void setPartidos_empatados(String partidos_empatados) {
        this.partidos_empatados = partidos_empatados;
    }

    public String getPartidos_perdidos() {
        return partidos_perdidos;
    }

    public void setPartidos_perdidos(String partidos_perdidos) {
        this.partidos_perdidos = partidos_perdidos;
    }

    public String getGoles_favor_contra() {
        return goles_favor_contra;
    }

    public void setGoles_favor_contra(String goles_favor_contra) {
        this.goles_favor_contra = goles_favor_contra;
    }

    public String getGoles() {
        return goles;
    }

    public void setGoles(String goles) {
        this.goles = goles;
    }

    public String getPuntos() {
        return puntos;
    }

    public void setPuntos(String puntos) {
        this.puntos = puntos;
    }

    public String getId_equipo_posicion() {
        return id_equipo_posicion;
    }

    public void setId_equipo_posicion(String id_equipo_posicion) {
        this.id_equipo_posicion = id_equipo_posicion;
    }

    public String getBoni() {
        return boni;
    }

    public void setBoni(String boni) {
        this.boni = boni;
    }
}
