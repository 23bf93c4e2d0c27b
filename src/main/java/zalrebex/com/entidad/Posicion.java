package zalrebex.com.entidad;

import com.google.gson.annotations.SerializedName;

/**
 * A team's standings row, filled by Gson from
 * "posiciones" of getEstadisticasCompletas; the field names are the JSON keys, but the bonus is
 * read from the key "bonificacion". All values are Strings, as they go straight to
 * TextView.setText.
 */
public class Posicion {

    private String id_equipo;
    private String pj;
    private String pg;
    private String pe;
    private String pp;
    private String gf;
    private String gc;
    private String gd;
    private String pts;

    @SerializedName("bonificacion")
    private String bonificac;

    public String getId_equipo() {
        return id_equipo;
    }

    public String getPj() {
        return pj;
    }

    public String getPg() {
        return pg;
    }

    public String getPe() {
        return pe;
    }

    public String getPp() {
        return pp;
    }

    public String getGf() {
        return gf;
    }

    public String getGc() {
        return gc;
    }

    public String getGd() {
        return gd;
    }

    public String getPts() {
        return pts;
    }

    public String getBonificac() {
        return bonificac;
    }
}
