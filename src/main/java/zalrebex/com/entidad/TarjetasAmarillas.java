/*
 * Holds one player entry as five strings: nombre, foto_jug, num_camiseta, nombres and apellidos,
 * each null until its setter runs. The class implements Serializable, and every field is a String,
 * so instances can be written whole with Java serialization.
 */
package zalrebex.com.entidad;

import java.io.Serializable;

public class TarjetasAmarillas implements Serializable {

    /**
     * nombre is stored apart from nombres and apellidos. The class never joins or splits them, so
     * each one must be set on its own.
     */
    private String nombre;
    private String foto_jug;
    private String num_camiseta;
    private String nombres;
    private String apellidos;

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getFoto_jug() {
        return foto_jug;
    }

    public void setFoto_jug(String foto_jug) {
        this.foto_jug = foto_jug;
    }

    public String getNum_camiseta() {
        return num_camiseta;
    }

    public void setNum_camiseta(String num_camiseta) {
        this.num_camiseta = num_camiseta;
    }

    public String getNombres() {
        return nombres;
    }

    public void setNombres(String nombres) {
        this.nombres = nombres;
    }

    public String getApellidos() {
        return apellidos;
    }

    public void setApellidos(String apellidos) {
        this.apellidos = apellidos;
    }
}
