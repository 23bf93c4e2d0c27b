/*
 * Holds one squad member: name, numero_posicion, numero_camiseta, foto, goles, edad_jugador,
 * posicion_cancha_jugador, AmAcum, RojAcum, rojDobA, idJuga and idEqui as strings, plus an Android
 * TimeInterpolator. The single constructor takes all thirteen values in order, so every field is
 * set when the object is created. Setters then replace the string fields one at a time. The
 * interpolator has no setter and is final, so it stays as passed in.
 */
package zalrebex.com.entidad;

import android.animation.TimeInterpolator;

public class Plantilla {

    /**
     * These four fields are public with no initialiser, so other code can read or write them
     * directly as well as through the accessors.
     */
    public String name;
    public String numero_posicion;
    public String numero_camiseta;
    public String foto;
    /**
     * The "" initialisers never survive construction, because the only constructor assigns every
     * field. Passing null still leaves null.
     */
    public String goles = "";
    public String edad_jugador = "";
    public String posicion_cancha_jugador = "";
    private String AmAcum = "";
    private String RojAcum = "";
    private String rojDobA = "";
    private String idJuga = "";
    private String idEqui = "";
    /**
     * The interpolator is final and has no getter, so it is read directly as a public field and
     * can only be supplied through the constructor.
     */
    public final TimeInterpolator interpolator;

    /**
     * Arguments map to fields in declaration order with the interpolator last. For example, the
     * eighth argument, amAcum, goes to AmAcum.
     */
    public Plantilla(String name, String numero_posicion, String numero_camiseta, String foto, String goles, String edad_jugador, String posicion_cancha_jugador, String amAcum, String rojAcum, String rojDobA, String idJuga, String idEqui, TimeInterpolator interpolator) {
        this.name = name;
        this.numero_posicion = numero_posicion;
        this.numero_camiseta = numero_camiseta;
        this.foto = foto;
        this.goles = goles;
        this.edad_jugador = edad_jugador;
        this.posicion_cancha_jugador = posicion_cancha_jugador;
        // No this is needed because the capitalised fields AmAcum and RojAcum differ in case from
        // the parameters amAcum and rojAcum.
        AmAcum = amAcum;
        RojAcum = rojAcum;
        this.rojDobA = rojDobA;
        this.idJuga = idJuga;
        this.idEqui = idEqui;
        this.interpolator = interpolator;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumero_posicion() {
        return numero_posicion;
    }

    public void setNumero_posicion(String numero_posicion) {
        this.numero_posicion = numero_posicion;
    }

    public String getNumero_camiseta() {
        return numero_camiseta;
    }

    public void setNumero_camiseta(String numero_camiseta) {
        this.numero_camiseta = numero_camiseta;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public String getGoles() {
        return goles;
    }

    public void setGoles(String goles) {
        this.goles = goles;
    }

    public String getEdad_jugador() {
        return edad_jugador;
    }

    public void setEdad_jugador(String edad_jugador) {
        this.edad_jugador = edad_jugador;
    }

    public String getPosicion_cancha_jugador() {
        return posicion_cancha_jugador;
    }

    public void setPosicion_cancha_jugador(String posicion_cancha_jugador) {
        this.posicion_cancha_jugador = posicion_cancha_jugador;
    }

    public String getAmAcum() {
        return AmAcum;
    }

    public void setAmAcum(String amAcum) {
        AmAcum = amAcum;
    }

    public String getRojAcum() {
        return RojAcum;
    }

    public void setRojAcum(String rojAcum) {
        RojAcum = rojAcum;
    }

    public String getRojDobA() {
        return rojDobA;
    }

    public void setRojDobA(String rojDobA) {
        this.rojDobA = rojDobA;
    }

    public String getIdJuga() {
        return idJuga;
    }

    public void setIdJuga(String idJuga) {
        this.idJuga = idJuga;
    }

    public String getIdEqui() {
        return idEqui;
    }

    public void setIdEqui(String idEqui) {
        this.idEqui = idEqui;
    }
}
