package zalrebex.com.entidad;

/**
 * A news item, filled by Gson from "noticias" of
 * getnoticias; the field names are the JSON keys. video is "s" for a video item.
 */
public class Noticia {

    private String id_noticia;
    private String titulo;
    private String descripcion;
    private String fecha;
    private String foto;
    private String video;
    private String video_url;

    public String getId_noticia() {
        return id_noticia;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getFecha() {
        return fecha;
    }

    public String getFoto() {
        return foto;
    }

    public String getVideo() {
        return video;
    }

    public String getVideo_url() {
        return video_url;
    }
}
