/*
 * Provides one process-wide Room database holding the CityLocal table and hands out its DAO.
 * getInstance builds the database lazily on the first call and returns the same instance
 * afterwards.
 */
package sjz.cn.bill.dman.postal_service.sql;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = CityLocal.class,version = 1,exportSchema = false)
public abstract class AppDatabase extends RoomDatabase{
    private static final String sDBName = "citylocol.db";
    /**
     * Marked volatile so a thread that skips the lock in getInstance sees a fully built instance
     * once another thread has stored it.
     */
    private static volatile AppDatabase mAppDatabase = null;
    public static AppDatabase getInstance(Context context){
        if(mAppDatabase == null)
            synchronized (AppDatabase.class){
                // The second null check inside the lock stops two threads that both saw null from
                // each building a database.
                if (mAppDatabase == null)
                    mAppDatabase = Room.databaseBuilder(context.getApplicationContext(),AppDatabase.class,sDBName)
                    .addMigrations().allowMainThreadQueries().build();
            }
                return mAppDatabase;
    }

    public abstract CityLocalDao cityLocalDao();
}
