/*
 * Declares the CityLocal operations: inserts that replace any existing row with the same regionId,
 * and Flowable reads that emit again after the table changes.
 */
package sjz.cn.bill.dman.postal_service.sql;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface CityLocalDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CityLocal CityLocal);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertList(List<CityLocal> CityLocal);

    @Query("SELECT * FROM citylocal")
    Flowable<List<CityLocal>> getAll();

    /**
     * regionId is the primary key, so this matches at most one row.
     */
    @Query("SELECT * FROM CityLocal WHERE regionId = (:id)")
    Flowable<CityLocal> selectByRegionId(int id);

    @Query("SELECT * FROM CityLocal WHERE parentRegionId = (:id)")
    Flowable<List<CityLocal>> selectByParentRegionId(int id);
}
