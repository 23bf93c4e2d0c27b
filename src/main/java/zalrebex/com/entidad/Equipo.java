/*
 * Holds a team record as four strings: equipo, foto_equ, id_categoria and id_equipo. Each is read
 * and written through a plain getter and setter with no checks, and each stays null until its
 * setter runs.
 */
package zalrebex.com.entidad;

public class Equipo {

    private String equipo;
    private String foto_equ;
    private String id_categoria;
    private String id_equipo;

    public String getId_categoria() {
        return id_categoria;
    }

    public void setId_categoria(String id_categoria) {
        this.id_categoria = id_categoria;
    }

    public String getEquipo() {
        return equipo;
    }

    public void setEquipo(String equipo) {
        this.equipo = equipo;
    }

    public String getId_equipo() {
        return id_equipo;
    }

    public void setId_equipo(String id_equipo) {
        this.id_equipo = id_equipo;
    }

    public String getFoto_equ() {
        return foto_equ;
    }

    public void setFoto_equ(String foto_equ) {
        this.foto_equ = foto_equ;
    }
}
