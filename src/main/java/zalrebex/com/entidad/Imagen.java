package zalrebex.com.entidad;

/**
 * One photo of a club, by its URL.
 */
public class Imagen {

    private String url_image;

    public String getUrl_image() {
        return url_image;
    }
}
