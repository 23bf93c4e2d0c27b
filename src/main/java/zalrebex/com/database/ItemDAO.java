/*
 * Declares the queries and writes on `equipo_favorito` that callers use. `ItemDAO_Impl` supplies
 * the bodies, and `AppDataBase_Impl.userDao` returns that implementation.
 */
package zalrebex.com.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface ItemDAO {
    @Query("SELECT * FROM equipo_favorito")
    List<ItemDB> getAll();

    /**
     * `id_equipo` has no unique index, so several rows may match. The implementation returns the
     * first one, or null when none match.
     */
    @Query("SELECT * FROM equipo_favorito WHERE id_equipo = :number")
    ItemDB getItemDBWithId(String number);

    @Query("SELECT * FROM equipo_favorito limit 1")
    ItemDB getEquipoFavorito();

    @Insert
    void insertEquipo(ItemDB... items);

    @Delete
    void deleteEquipo(ItemDB item);

    @Update
    void updateEquipo(ItemDB... items);

    @Query("DELETE FROM equipo_favorito WHERE id_equipo = :votosId")
    int deleteById(long votosId);

    /**
     * Rewrites four columns of the row found by its primary key, leaves `token` unchanged, and
     * returns the number of rows changed.
     */
    @Query("UPDATE equipo_favorito SET id_equipo = :id_equipo,foto_equipo  = :foto_equipo, nombre_equipo = :nombre_equipo,id_categoria_equipo = :id_categoria_equipo  WHERE id_equipo_favorito = :id_equipo_favorito")
    int updateEquipoById(String id_equipo, String foto_equipo, String nombre_equipo, String id_categoria_equipo, int id_equipo_favorito);
}
