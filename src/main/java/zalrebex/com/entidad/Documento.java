package zalrebex.com.entidad;

/**
 * A league document, filled by Gson from "documentos" of
 * getDocumentos; the field names are the JSON keys.
 */
public class Documento {

    private String titulo;
    private String url;

    public String getTitulo() {
        return titulo;
    }

    public String getUrl() {
        return url;
    }
}
