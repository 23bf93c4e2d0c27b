/*
 * A mutable record of sixteen String values and one int, with getters and setters that store and
 * return values unchanged and check nothing. Every String field is null until set.
 */
package zalrebex.com.entidad;

/**
 * A sanctioned player, filled by hand from the sanction
 * lists and the suspended players of a match. idEquipo is an int; idTarRel and idTarAma have no
 * setter, so they stay null.
 */
public class Sancion {

    private String numero;
    /**
     * nombre and apellido are stored apart, and nothing here joins them; a combined name goes in
     * through setNombre_completo.
     */
    private String nombre;
    private String apellido;
    private String equipo;
    private String foto;
    private String motivo;
    /**
     * Kept separate from motivo; each has its own setter, so either can be null while the other is
     * set.
     */
    private String motivoSec;
    private String fechApl;
    private String idSan;
    private String duracion;
    private String idMotP;
    private String tipo;
    /**
     * nombre_completo and semana have setters but no getters, so within this class a value written
     * to them can't be read back.
     */
    private String nombre_completo;
    private String semana;
    private String idTarRel;
    private String idTarAma;
    /**
     * An int, so it reads 0 rather than null until setIdEquipo runs, and an id of 0 can't be told
     * apart from an unset one.
     */
    private int idEquipo;

    /**
     * A String, so a number like "07" keeps its leading zero exactly as set.
     */
    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getApellido() {
        return apellido;
    }

    public void setApellido(String apellido) {
        this.apellido = apellido;
    }

    public String getEquipo() {
        return equipo;
    }

    public void setEquipo(String equipo) {
        this.equipo = equipo;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    public String getMotivoSec() {
        return motivoSec;
    }

    public void setMotivoSec(String motivoSec) {
        this.motivoSec = motivoSec;
    }

    public String getFechApl() {
        return fechApl;
    }

    public void setFechApl(String fechApl) {
        this.fechApl = fechApl;
    }

    public String getIdSan() {
        return idSan;
    }

    public void setIdSan(String idSan) {
        this.idSan = idSan;
    }

    public String getDuracion() {
        return duracion;
    }

    public void setDuracion(String duracion) {
        this.duracion = duracion;
    }

    public String getIdMotP() {
        return idMotP;
    }

    public void setIdMotP(String idMotP) {
        this.idMotP = idMotP;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public void setNombre_completo(String nombre_completo) {
        this.nombre_completo = nombre_completo;
    }

    public void setSemana(String semana) {
        this.semana = semana;
    }

    public String getIdTarRel() {
        return idTarRel;
    }

    public String getIdTarAma() {
        return idTarAma;
    }

    public int getIdEquipo() {
        return idEquipo;
    }

    public void setIdEquipo(int idEquipo) {
        this.idEquipo = idEquipo;
    }
}
