/*
 * Holds one match result as strings: team names and logos, both scores, the result date, sep,
 * finalP, horario, dictamen, categoria, both team ids, vocal and veedor, plus an
 * android.graphics.Bitmap in locBit. Its content parallels Fixture under different names, e.g.
 * marcador_equipo_local against golLocal and idLocal against idLoc. The two classes share no type,
 * and neither converts to the other. Only the implicit constructor exists, so values come through
 * the setters.
 */
package zalrebex.com.entidad;

import android.graphics.Bitmap;

public class Resultado {

    private String id_resultado;
    private String logo_equipo_local;
    private String nombre_equipo_local;
    private String nombre_equipo_visitante;
    private String logo_equipo_visitante;
    /**
     * Scores are text. Comparing them without parsing ranks "10" below "9", and an unset score is
     * null.
     */
    private String marcador_equipo_local;
    private String marcador_equipo_visitante;
    private String fecha_resultado;
    private String sep;
    private String finalP;
    /**
     * horario has package access and no initialiser, so it is null until set. dictamen and
     * categoria below start as "" instead.
     */
    String horario;
    /**
     * locBit holds bitmap pixels in memory alongside the logo strings. The getter returns the same
     * reference, so a change made to that Bitmap shows through every holder of this object.
     */
    private Bitmap locBit;
    String dictamen = "";
    String categoria = "";

    public String getCategoria() {
        return categoria;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public String getId_resultado() {
        return id_resultado;
    }

    public void setId_resultado(String id_resultado) {
        this.id_resultado = id_resultado;
    }

    public String getLogo_equipo_local() {
        return logo_equipo_local;
    }

    public void setLogo_equipo_local(String logo_equipo_local) {
        this.logo_equipo_local = logo_equipo_local;
    }

    public String getNombre_equipo_local() {
        return nombre_equipo_local;
    }

    public void setNombre_equipo_local(String nombre_equipo_local) {
        this.nombre_equipo_local = nombre_equipo_local;
    }

    public String getNombre_equipo_visitante() {
        return nombre_equipo_visitante;
    }

    public void setNombre_equipo_visitante(String nombre_equipo_visitante) {
        this.nombre_equipo_visitante = nombre_equipo_visitante;
    }

    public String getLogo_equipo_visitante() {
        return logo_equipo_visitante;
    }

    public void setLogo_equipo_visitante(String logo_equipo_visitante) {
        this.logo_equipo_visitante = logo_equipo_visitante;
    }

    public String getMarcador_equipo_local() {
        return marcador_equipo_local;
    }

    public void setMarcador_equipo_local(String marcador_equipo_local) {
        this.marcador_equipo_local = marcador_equipo_local;
    }

    public String getMarcador_equipo_visitante() {
        return marcador_equipo_visitante;
    }

    public void setMarcador_equipo_visitante(String marcador_equipo_visitante) {
        this.marcador_equipo_visitante = marcador_equipo_visitante;
    }

    public String getFecha_resultado() {
        return fecha_resultado;
    }

    public void setFecha_resultado(String fecha_resultado) {
        this.fecha_resultado = fecha_resultado;
    }

    public String getSep() {
        return sep;
    }

    public void setSep(String sep) {
        this.sep = sep;
    }

    public String getHorario() {
        return horario;
    }

    public void setHorario(String horario) {
        this.horario = horario;
    }

    public String getFinalP() {
        return finalP;
    }

    public void setFinalP(String finalP) {
        this.finalP = finalP;
    }

    public Bitmap getLocBit() {
        return locBit;
    }

    public void setLocBit(Bitmap locBit) {
        this.locBit = locBit;
    }

    public String getDictamen() {
        return dictamen;
    }

    public void setDictamen(String dictamen) {
        this.dictamen = dictamen;
    }

    /**
     * These four fields are declared after the methods, but they behave like the rest: private,
     * and null until their setters run.
     */
    private String idLocal;
    private String idVisita;
    private String vocal;
    private String veedor;

    public String getIdLocal() {
        return idLocal;
    }

    public void setIdLocal(String idLocal) {
        this.idLocal = idLocal;
    }

    public String getIdVisita() {
        return idVisita;
    }

    public void setIdVisita(String idVisita) {
        this.idVisita = idVisita;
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
