/*
 * A plain mutable record of six String values, each with a getter and a setter that pass it
 * through unchanged. It holds no logic, and any field read before its setter runs is null.
 */
package zalrebex.com.entidad;

/**
 * A suspended player under one match day of a team.
 */
public class ItemSancion {

    private String numeroJugador;
    private String nombreJugador;
    private String motivoJugador;
    /**
     * Holds whatever string the caller sets; nothing here loads or checks it.
     */
    private String fotoJugador;
    /**
     * Both ids are Strings, so comparing them needs equals rather than ==.
     */
    private String id_sancion;
    private String id_equipo;

    /**
     * A String, so it keeps leading zeros or non-digit text exactly as set.
     */
    public String getNumeroJugador() {
        return numeroJugador;
    }

    public void setNumeroJugador(String numeroJugador) {
        this.numeroJugador = numeroJugador;
    }

    public String getNombreJugador() {
        return nombreJugador;
    }

    public void setNombreJugador(String nombreJugador) {
        this.nombreJugador = nombreJugador;
    }

    public String getMotivoJugador() {
        return motivoJugador;
    }

    public void setMotivoJugador(String motivoJugador) {
        this.motivoJugador = motivoJugador;
    }

    public String getFotoJugador() {
        return fotoJugador;
    }

    public void setFotoJugador(String fotoJugador) {
        this.fotoJugador = fotoJugador;
    }

    public String getId_sancion() {
        return id_sancion;
    }

    public void setId_sancion(String id_sancion) {
        this.id_sancion = id_sancion;
    }

    public String getId_equipo() {
        return id_equipo;
    }

    public void setId_equipo(String id_equipo) {
        this.id_equipo = id_equipo;
    }
}
