/*
 * Gson maps one JSON match object onto sixteen String fields. Every @SerializedName key equals its
 * field name, so a Java field can be renamed as long as its annotation keeps the key. Estadistica
 * holds a list of these under its partidos key. The class implements Serializable, and all fields
 * are Strings, so whole instances can be written with Java serialization.
 */
package zalrebex.com.entidad;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes that value, and copies serialized before the change no longer
 * deserialize.
 */
public class Partidos implements Serializable {


    /**
     * A key missing from the JSON leaves its field null, because no defaults are declared. Every
     * getter may therefore return null.
     */
    @SerializedName("id_partido")
    private String id_partido;

    @SerializedName("etapa")
    private String etapa;

    @SerializedName("grupo")
    private String grupo;

    @SerializedName("num_fecha")
    private String num_fecha;

    @SerializedName("fecha")
    private String fecha;

    @SerializedName("partido")
    private String partido;

    @SerializedName("local")
    private String local;

    @SerializedName("visita")
    private String visita;

    /**
     * gollocal and golvisita are Strings. Gson also accepts a JSON number here and stores it as
     * text, e.g. 3 becomes "3", so callers must parse before doing arithmetic.
     */
    @SerializedName("gollocal")
    private String gollocal;

    @SerializedName("golvisita")
    private String golvisita;

    @SerializedName("totama")
    private String totama;

    @SerializedName("totroj")
    private String totroj;

    @SerializedName("totdoba")
    private String totdoba;

    @SerializedName("sancionados")
    private String sancionados;

    /**
     * sancionadospar is a separate key from sancionados. Each is filled only from its own JSON
     * name.
     */
    @SerializedName("sancionadospar")
    private String sancionadospar;

    /**
     * The key is the lowercase finalp, unlike the finalP fields in the other entities. The JSON
     * must use this exact spelling or the field stays null.
     */
    @SerializedName("finalp")
    private String finalp;


    public String getId_partido() {
        return id_partido;
    }

    public void setId_partido(String id_partido) {
        this.id_partido = id_partido;
    }

    public String getEtapa() {
        return etapa;
    }

    public void setEtapa(String etapa) {
        this.etapa = etapa;
    }

    public String getGrupo() {
        return grupo;
    }

    public void setGrupo(String grupo) {
        this.grupo = grupo;
    }

    public String getNum_fecha() {
        return num_fecha;
    }

    public void setNum_fecha(String num_fecha) {
        this.num_fecha = num_fecha;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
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

    public String getGollocal() {
        return gollocal;
    }

    public void setGollocal(String gollocal) {
        this.gollocal = gollocal;
    }

    public String getGolvisita() {
        return golvisita;
    }

    public void setGolvisita(String golvisita) {
        this.golvisita = golvisita;
    }

    public String getTotama() {
        return totama;
    }

    public void setTotama(String totama) {
        this.totama = totama;
    }

    public String getTotroj() {
        return totroj;
    }

    public void setTotroj(String totroj) {
        this.totroj = totroj;
    }

    public String getTotdoba() {
        return totdoba;
    }

    public void setTotdoba(String totdoba) {
        this.totdoba = totdoba;
    }

    public String getSancionados() {
        return sancionados;
    }

    public void setSancionados(String sancionados) {
        this.sancionados = sancionados;
    }

    public String getSancionadospar() {
        return sancionadospar;
    }

    public void setSancionadospar(String sancionadospar) {
        this.sancionadospar = sancionadospar;
    }

    public String getFinalp() {
        return finalp;
    }

    public void setFinalp(String finalp) {
        this.finalp = finalp;
    }
}
