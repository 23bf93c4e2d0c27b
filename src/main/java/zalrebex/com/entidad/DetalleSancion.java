package zalrebex.com.entidad;

/**
 * One row of a sanction's card list or of the
 * matches it covers. img is a drawable resource id (0 until set).
 */
public class DetalleSancion {

    private String num;
    private String etFecha;
    private String partido;
    private String etapa;
    private String fecha;
    private int img;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setEtFecha(String etFecha) {
        this.etFecha = etFecha;
    }

    public String getPartido() {
        return partido;
    }

    public void setPartido(String partido) {
        this.partido = partido;
    }

    public String getEtapa() {
        return etapa;
    }

    public void setEtapa(String etapa) {
        this.etapa = etapa;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }
}
