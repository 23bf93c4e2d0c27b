package zalrebex.com.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The Room database of the favourite team (table
 * equipo_favorito). Room loads the checked-in AppDataBase_Impl by name; no annotation processor
 * runs. The DAO is called on the main thread, so main-thread queries are allowed.
 */
@Database(entities = {ItemDB.class}, version = 1)
public abstract class AppDataBase extends RoomDatabase {

    private static AppDataBase instance;

    public abstract ItemDAO userDao();

    public static synchronized AppDataBase getAppDatabase(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDataBase.class, "copa_atahualpa.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
