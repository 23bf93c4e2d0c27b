/*
 * Holds one match as display strings: categoria, both team names, photos and ids, both goal
 * values, fecha, sep, finalP, horario, idPart, dictamen, vocal and veedor. There is no explicit
 * constructor, so instances start empty and are filled through the setters. Any field left unset
 * keeps its declared starting value. Goals and dates are never parsed here.
 */
package zalrebex.com.entidad;

public class Fixture {

    /**
     * categoria has no initialiser and reads null until set. By contrast, local through finalP and
     * horario start as "", so a reader of an unset field gets empty text, not null.
     */
    String categoria;
    String local = "";
    String visita = "";
    String fotoLocal = "";
    String fotoVisita = "";
    /**
     * Goal values are text. A caller that sorts or adds them must parse first, since as strings
     * "10" sorts before "9".
     */
    String golVisita = "";
    String golLocal = "";
    String fecha = "";
    String sep = "";
    String finalP = "";
    /**
     * The three id fields, and dictamen, vocal and veedor below, also have no initialiser and stay
     * null until their setters run.
     */
    String idLoc,idVis,idPart;
    String horario="";
    String dictamen,vocal,veedor;

    public String getCategoria() {
        return categoria;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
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

    public String getFotoLocal() {
        return fotoLocal;
    }

    public void setFotoLocal(String fotoLocal) {
        this.fotoLocal = fotoLocal;
    }

    public String getFotoVisita() {
        return fotoVisita;
    }

    public void setFotoVisita(String fotoVisita) {
        this.fotoVisita = fotoVisita;
    }

    public String getGolVisita() {
        return golVisita;
    }

    public void setGolVisita(String golVisita) {
        this.golVisita = golVisita;
    }

    public String getGolLocal() {
        return golLocal;
    }

    public void setGolLocal(String golLocal) {
        this.golLocal = golLocal;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getSep() {
        return sep;
    }

    public void setSep(String sep) {
        this.sep = sep;
    }

    public String getFinalP() {
        return finalP;
    }

    public void setFinalP(String finalP) {
        this.finalP = finalP;
    }

    public String getHorario() {
        return horario;
    }

    public void setHorario(String horario) {
        this.horario = horario;
    }

    public String getIdLoc() {
        return idLoc;
    }

    public void setIdLoc(String idLoc) {
        this.idLoc = idLoc;
    }

    public String getIdVis() {
        return idVis;
    }

    public void setIdVis(String idVis) {
        this.idVis = idVis;
    }

    public String getIdPart() {
        return idPart;
    }

    public void setIdPart(String idPart) {
        this.idPart = idPart;
    }

    public String getDictamen() {
        return dictamen;
    }

    public void setDictamen(String dictamen) {
        this.dictamen = dictamen;
    }

    public String getVocal() {
        return vocal;
    }

    public void setVocal(String vocal) {
        this.vocal = vocal;
    }

    public String getVeedor() {
        return veedor;
    }

    public void setVeedor(String veedor) {
        this.veedor = veedor;
    }
}
