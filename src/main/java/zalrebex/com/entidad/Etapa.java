/*
 * A mutable holder of four String values, each with a getter and setter that store or return it
 * unchanged; nothing is checked, so a field stays null until its setter runs.
 */
package zalrebex.com.entidad;

/**
 * A stage of a category, for the stage spinners and tabs.
 */
public class Etapa {

    /**
     * The id is a String, so callers must compare it with equals, not ==.
     */
    private String idEtapa;
    private String nombreEtapa;
    private String estadoEtapa;
    /**
     * Stored as text like the others; nothing here parses it.
     */
    private String num_fechxetapa;

    public String getIdEtapa() {
        return idEtapa;
    }

    public void setIdEtapa(String idEtapa) {
        this.idEtapa = idEtapa;
    }

    public String getNombreEtapa() {
        return nombreEtapa;
    }

    public void setNombreEtapa(String nombreEtapa) {
        this.nombreEtapa = nombreEtapa;
    }

    public String getEstadoEtapa() {
        return estadoEtapa;
    }

    public void setEstadoEtapa(String estadoEtapa) {
        this.estadoEtapa = estadoEtapa;
    }

    public String getNum_fechxetapa() {
        return num_fechxetapa;
    }

    public void setNum_fechxetapa(String num_fechxetapa) {
        this.num_fechxetapa = num_fechxetapa;
    }
}
