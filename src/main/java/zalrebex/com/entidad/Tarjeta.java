/*
 * Holds one entry as numCam and nombre strings plus the ints ta, tr, da and idEquipo. Values come
 * from the six-argument constructor, or from the setters after the empty constructor. Unlike the
 * other entity classes, the counters and idEquipo are primitive ints, so an unset one reads 0
 * rather than null.
 */
package zalrebex.com.entidad;

public class Tarjeta {

    String numCam;
    String nombre;
    int ta;
    int tr;
    int da;
    int idEquipo;

    public Tarjeta() {
    }

    /**
     * The four int parameters are positional, so swapping ta, tr and da at a call still compiles.
     * Argument order must follow this signature.
     */
    public Tarjeta(String numCam, String nombre, int ta, int tr, int da, int idEquipo) {
        this.numCam = numCam;
        this.nombre = nombre;
        this.ta = ta;
        this.tr = tr;
        this.da = da;
        this.idEquipo = idEquipo;
    }

    public String getNumCam() {
        return numCam;
    }

    public void setNumCam(String numCam) {
        this.numCam = numCam;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public int getTa() {
        return ta;
    }

    public void setTa(int ta) {
        this.ta = ta;
    }

    public int getTr() {
        return tr;
    }

    public void setTr(int tr) {
        this.tr = tr;
    }

    public int getDa() {
        return da;
    }

    public void setDa(int da) {
        this.da = da;
    }

    public int getIdEquipo() {
        return idEquipo;
    }

    public void setIdEquipo(int idEquipo) {
        this.idEquipo = idEquipo;
    }
}
