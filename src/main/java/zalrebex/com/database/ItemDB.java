/*
 * Describes one row of `equipo_favorito`: an auto-assigned integer key plus five text fields.
 * `ItemDAO_Impl` reads these fields through the getters when binding writes, and rebuilds rows on
 * read with the no-arg constructor and the setters.
 */
package zalrebex.com.database;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "equipo_favorito")
public class ItemDB {

    /**
     * A value of 0 is replaced by a new key on insert. Any other value is stored as given.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id_equipo_favorito")
    private int id_equipo_favorito;

    @NonNull
    @ColumnInfo(name = "id_equipo")
    private String id_equipo;

    @NonNull
    @ColumnInfo(name = "foto_equipo")
    private String foto_equipo;

    @NonNull
    @ColumnInfo(name = "nombre_equipo")
    private String nombre_equipo;

    @NonNull
    @ColumnInfo(name = "id_categoria_equipo")
    private String id_categoria_equipo;

    @NonNull
    @ColumnInfo(name = "token")
    private String token;

    /**
     * Used when rows are read. Fields stay null and the id stays 0 until the setters fill them.
     */
    public ItemDB() {
    }

    /**
     * Routes every argument through its setter, so the fields receive exactly what the setters
     * store.
     */
    public ItemDB(@NonNull int id_equipo_favorito, @NonNull String id_equipo, @NonNull String foto_equipo, @NonNull String nombre_equipo, @NonNull String id_categoria_equipo, @NonNull String token) {

        setId_equipo_favorito(id_equipo_favorito);
        setId_equipo(id_equipo);
        setFoto_equipo(foto_equipo);
        setNombre_equipo(nombre_equipo);
        setId_categoria_equipo(id_categoria_equipo);
        setToken(token);
    }

    @NonNull
    public String getToken() {
        return token;
    }

    public void setToken(@NonNull String token) {
        this.token = token;
    }

    @NonNull
    public String getFoto_equipo() {
        return foto_equipo;
    }

    public void setFoto_equipo(@NonNull String foto_equipo) {
        this.foto_equipo = foto_equipo;
    }

    @NonNull
    public String getNombre_equipo() {
        return nombre_equipo;
    }

    public void setNombre_equipo(@NonNull String nombre_equipo) {
        this.nombre_equipo = nombre_equipo;
    }

    @NonNull
    public String getId_categoria_equipo() {
        return id_categoria_equipo;
    }

    public void setId_categoria_equipo(@NonNull String id_categoria_equipo) {
        this.id_categoria_equipo = id_categoria_equipo;
    }

    public int getId_equipo_favorito() {
        return id_equipo_favorito;
    }

    /**
     * Changing the id of a loaded object changes which row `updateEquipo` and `deleteEquipo`
     * target, since both match on this key.
     */
    public void setId_equipo_favorito(int id_equipo_favorito) {
        this.id_equipo_favorito = id_equipo_favorito;
    }

    @NonNull
    public String getId_equipo() {
        return id_equipo;
    }

    public void setId_equipo(@NonNull String id_equipo) {
        this.id_equipo = id_equipo;
    }
}
