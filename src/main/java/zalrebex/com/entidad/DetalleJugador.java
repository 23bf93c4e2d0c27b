/*
 * Holds one row of per-match player detail entirely as strings: numFecha, Fecha, partido, local,
 * visita, ta, tr, trda, sancionado, goles, orden, etapa, plus golLoc, golVis, sanPar and finalP.
 * It is filled either all at once through the twelve-argument constructor or field by field
 * through the setters. Nothing is parsed or checked, so goal counts and dates stay text exactly as
 * supplied.
 */
package zalrebex.com.entidad;

public class DetalleJugador {

    /**
     * Fields initialised to "" read as empty text under the no-argument constructor, while finalP,
     * golLoc, sanPar, golVis, goles, orden and etapa have no initialiser and start null.
     */
    String numFecha = "";
    String Fecha = "";
    String finalP;
    String partido = "";
    String local = "";
    String visita = "";
    String ta = "";
    String tr = "";
    String trda = "";
    String sancionado = "";
    /**
     * golLoc, sanPar, golVis and finalP are not constructor parameters, so even the full
     * constructor leaves them null until their setters run.
     */
    String golLoc;
    String sanPar;
    String golVis;
    String goles;
    String orden;
    String etapa;

    /**
     * Keeps every field at its declared starting value: "" or null as listed above.
     */
    public DetalleJugador() {
    }

    /**
     * Parameter order is not field order. goles and orden sit between visita and ta, so the sixth
     * argument lands in goles and the eighth in ta. A null argument also replaces the "" default.
     */
    public DetalleJugador(String numFecha, String fecha, String partido, String local, String visita, String goles, String orden, String ta, String tr, String trda, String sancionado, String etapa) {

        this.numFecha = numFecha;
        // The field is spelled Fecha and the parameter fecha, so the names differ and no this
        // qualifier is needed. Giving both the same name would require one.
        Fecha = fecha;
        this.partido = partido;
        this.local = local;
        this.visita = visita;
        this.ta = ta;
        this.tr = tr;
        this.trda = trda;
        this.sancionado = sancionado;
        this.goles = goles;
        this.orden = orden;
        this.etapa = etapa;
    }

    public String getNumFecha() {
        return numFecha;
    }

    public void setNumFecha(String numFecha) {
        this.numFecha = numFecha;
    }

    public String getFecha() {
        return Fecha;
    }

    public void setFecha(String fecha) {
        Fecha = fecha;
    }

    public String getPartido() {
        return partido;
    }

    public void setPartido(String partido) {
        this.partido = partido;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public String getVisita() {
        return visita;
    }

    public void setVisita(String visita) {
        this.visita = visita;
    }

    public String getTa() {
        return ta;
    }

    public void setTa(String ta) {
        this.ta = ta;
    }

    public String getTr() {
        return tr;
    }

    public void setTr(String tr) {
        this.tr = tr;
    }

    public String getTrda() {
        return trda;
    }

    public void setTrda(String trda) {
        this.trda = trda;
    }

    public String getSancionado() {
        return sancionado;
    }

    public void setSancionado(String sancionado) {
        this.sancionado = sancionado;
    }

    public String getGoles() {
        return goles;
    }

    public void setGoles(String goles) {
        this.goles = goles;
    }

    public String getOrden() {
        return orden;
    }

    public void setOrden(String orden) {
        this.orden = orden;
    }

    public String getGolLoc() {
        return golLoc;
    }

    public void setGolLoc(String golLoc) {
        this.golLoc = golLoc;
    }

    public String getGolVis() {
        return golVis;
    }

    public void setGolVis(String golVis) {
        this.golVis = golVis;
    }

    public String getFinalP() {
        return finalP;
    }

    public void setFinalP(String finalP) {
        this.finalP = finalP;
    }

    public String getEtapa() {
        return etapa;
    }

    public void setEtapa(String etapa) {
        this.etapa = etapa;
    }

    public String getSanPar() {
        return sanPar;
    }

    public void setSanPar(String sanPar) {
        this.sanPar = sanPar;
    }
}
