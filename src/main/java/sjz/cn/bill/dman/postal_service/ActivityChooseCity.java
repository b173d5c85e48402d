/*
 * Lets the user pick provinces and cities from a two-level region list and returns the picks to
 * the caller as a serializable list under the "city" extra. Provinces load from the server with
 * region id 0 into both a list and a regionId-keyed map. A province's cities load from the server
 * when it is opened and are stored in the local database. At start, those stored rows are read
 * back to restore the caller's earlier city picks. Selection state lives in the isSelected flags
 * of the City objects, including the shared static City.sCityAll entry that stands for every
 * region, so each click handler keeps that entry, the province and its cities consistent before
 * redrawing. With the "isCanClick" extra false the list is read-only and the submit button is
 * hidden.
 */
package sjz.cn.bill.dman.postal_service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.customs_lock.model.City;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.postal_service.adapter.AdapterChooseCity;
import sjz.cn.bill.dman.postal_service.model.CityResult;
import sjz.cn.bill.dman.postal_service.sql.AppDatabase;
import sjz.cn.bill.dman.postal_service.sql.AppExecutors;
import sjz.cn.bill.dman.postal_service.sql.CityLocal;
import sjz.cn.bill.dman.postal_service.util.PostHttpLoader;

/**
 * 描    述：选择城市 - Activity
 */
public class ActivityChooseCity extends BaseActivity implements AdapterChooseCity.CallbackChooseCity, PullToRefreshBase.OnRefreshListener {

    /**
     * Provinces shown in the list, with sCityAll at index 0; null until the first province query
     * succeeds.
     */
    List<City> mListPro;
    /**
     * The same province objects keyed by regionId, including sCityAll, used to find a province
     * from a picked entry's id or parent id.
     */
    LinkedHashMap<Integer, City> mHashPro = new LinkedHashMap<>();
    /**
     * May hold province entries, city entries or sCityAll; stays null when the caller passes no
     * "city" extra.
     */
    List<City> mListSelected;//网点覆盖城市，回显已选择城市

    @BindView(R.id.prs_pro)
    protected PullToRefreshRecyclerView mPullRefreshRecyclerView;
    protected RecyclerView.LayoutManager mLayoutManager;
    protected RecyclerView mRecyclerView;
    protected AdapterChooseCity mChooseCityAdapter;
    @BindView(R.id.pg_list)
    View mProgress;
    @BindView(R.id.btn_submit_capability)
    Button mBtnSubmit;
    /**
     * False makes the screen view-only: the click handlers then only show a toast and change no
     * flags.
     */
    boolean mIsCanOperate = true;
    PostHttpLoader mPostHttpLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_choose_city);
        ButterKnife.bind(this);
        mPostHttpLoader = new PostHttpLoader(this, mProgress);
        // Pulling is allowed only until provinces arrive, so a failed first load can be retried;
        // the success callback disables it.
        mPullRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mRecyclerView = mPullRefreshRecyclerView.getRefreshableView();
        mPullRefreshRecyclerView.setOnRefreshListener(this);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        Intent intent = getIntent();
        // sCityAll is static, so its flag can survive from an earlier visit; it is reset before
        // the caller's picks are read.
        City.sCityAll.isSelected = false;
        // With no "city" extra the contains call throws; the catch runs after isCanClick was read,
        // so the screen still opens, just with nothing preselected.
        try {
            mListSelected = (List<City>) intent.getSerializableExtra("city");
            mIsCanOperate = intent.getBooleanExtra("isCanClick", true);
            if (mListSelected.contains(City.sCityAll)) {
                City.sCityAll.isSelected = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        initOperate();
        queryRegionPro();
    }

    private void initOperate() {
        if (!mIsCanOperate) {
            mBtnSubmit.setVisibility(View.GONE);
            mPullRefreshRecyclerView.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * On success puts sCityAll first and fills mHashPro. If "all" was preselected, every province
     * is ticked and collapsed and individual picks are skipped; otherwise they are restored.
     */
    private synchronized void queryRegionPro() {
        queryRegion(0, new OnQueryCallback() {
            @Override
            public void onCallback(CityResult baseResult2) {
                mPullRefreshRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                mListPro = baseResult2.list;
                // Index 0 makes the "all" row adapter position 0, which is why other handlers
                // redraw item 0 when its flag changes.
                mListPro.add(0, City.sCityAll);
                for (City city : mListPro) {
                    if (City.sCityAll.isSelected) {
                        city.isSelected = true;
                        city.isVisiChildCity = false;
                    }
                    mHashPro.put(city.regionId, city);
                }
                mChooseCityAdapter = new AdapterChooseCity(mListPro, ActivityChooseCity.this, ActivityChooseCity.this);
                mRecyclerView.setAdapter(mChooseCityAdapter);
                mChooseCityAdapter.notifyDataSetChanged();
                if (!City.sCityAll.isSelected) {
                    initSelectedData();
                }
            }
        });
    }

    /**
     * Only retries the province load; once provinces are present a pull does nothing.
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if (mListPro != null && mListPro.size() > 0) {
            return;
        }
        queryRegionPro();
    }

    /**
     * A picked province is ticked and collapsed. A picked city triggers an asynchronous
     * local-database read of its province's cities, and initSubSelect marks it when the read
     * returns. A province whose cities were never stored locally stays unexpanded with nothing
     * marked.
     */
    private void initSelectedData() {
        if (mListSelected != null && mListSelected.size() > 0) {
            for (int i = 0; i < mListSelected.size(); i++) {
                City city = mListSelected.get(i);
                if (city.regionType == City.sRegionTypeProvince) {
                    if (mHashPro.containsKey(city.regionId)) {
                        City cityPro = mHashPro.get(city.regionId);
                        cityPro.isSelected = true;
                        cityPro.isVisiChildCity = false;
                    }
                } else if (city.regionType == City.sRegionTypeCity) {
                    if (mHashPro.containsKey(city.parentRegionId)) {
                        City cityPro = mHashPro.get(city.parentRegionId);
                        // cityList is filled later, in the database callback, so this check only
                        // skips provinces that already have children loaded.
                        if (cityPro.cityList == null || cityPro.cityList.size() <= 0) {
                            selectCitysByParentRegionId(cityPro, cityPro.regionId);
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks every picked city of this province in its freshly loaded child list and expands the
     * province if any match. Example: picks contain cities 11 and 14 with this parent id and
     * children are 11, 12, 13; only 11 is ticked and the province opens. The whole list is then
     * redrawn.
     */
    private void initSubSelect(City cityPro) {
        if (cityPro != null && cityPro.cityList != null) {
            for (int i = 0; i < mListSelected.size(); i++) {
                City city = mListSelected.get(i);
                if (city.regionType == City.sRegionTypeCity && city.parentRegionId == cityPro.regionId) {
                    for (int i1 = 0; i1 < cityPro.cityList.size(); i1++) {
                        City cityFor = cityPro.cityList.get(i1);
                        if (cityFor.regionId == city.regionId) {
                            cityFor.isSelected = true;
                            cityPro.isVisiChildCity = true;
                            break;
                        }
                    }
                }
            }
        }
        mChooseCityAdapter.notifyDataSetChanged();
    }

    public void OnBack(View view) {
        this.finish();
    }

    @Override
    public void onClickOpenSub(final City city, final int position) {
        // The "all" row has no children to load.
        if (city.regionId == City.sCityAll.regionId) {
            return;
        }
        // Children get the province's id as parent and copy its tick, so opening a ticked province
        // shows all its cities ticked; the fetched list replaces any child list loaded earlier.
        queryRegion(city.getRegionId(), new OnQueryCallback() {
            @Override
            public void onCallback(CityResult baseResult2) {
                if (baseResult2.list != null && baseResult2.list.size() > 0) {
                    for (City c : baseResult2.list) {
                        c.parentRegionId = city.getRegionId();
                        c.isSelected = city.isSelected;
                    }
                    city.cityList = baseResult2.list;
                    mChooseCityAdapter.notifyItemChanged(position);
                    // Storing the children lets a later visit restore picked cities without a
                    // server call.
                    insertCityLocalData(baseResult2.list);
                }
            }
        });
    }

    @Override
    public void onClickProSelected(final City city, int position) {
        if (!mIsCanOperate) {
            MyToast.showToast("网点干线已选择，不可点击");
            return;
        }
        city.isSelected = !city.isSelected;
        if (city.regionId == City.sCityAll.regionId) {
            // The loop also visits sCityAll itself and copies each province's tick onto its loaded
            // cities.
            for (City c : mListPro) {
                c.isSelected = city.isSelected;
                upSubcityData(c);
            }
            mChooseCityAdapter.notifyDataSetChanged();
        } else {
            // Unticking one province clears "all"; ticking every province by hand does not set it.
            if (City.sCityAll.isSelected && !city.isSelected) {
                City.sCityAll.isSelected = false;
            }
            upSubcityData(city);
            mChooseCityAdapter.notifyItemChanged(0);
            mChooseCityAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onClickSubSelected(City city, int position, int positionSub) {
        if (!mIsCanOperate) {
            MyToast.showToast("网点干线已选择，不可点击");
            return;
        }
        City cityChild = city.cityList.get(positionSub);
        // Unticking a city also unticks its province and "all", because a ticked province stands
        // for all of its cities; ticking the last city never ticks the province back.
        cityChild.isSelected = !cityChild.isSelected;
        if (!cityChild.isSelected) {
            city.isSelected = false;
            if (City.sCityAll.isSelected) {
                City.sCityAll.isSelected = false;
                mChooseCityAdapter.notifyItemChanged(0);
            }
        }
        mChooseCityAdapter.notifyItemChanged(position);
    }

    /**
     * Copies a province's tick onto its loaded cities; does nothing if none are loaded.
     */
    private void upSubcityData(City city) {
        if (city != null && city.cityList != null) {
            Iterator<City> iterator = city.cityList.iterator();
            while (iterator.hasNext()) {
                iterator.next().isSelected = city.isSelected;
            }
        }
    }

    /**
     * With "all" ticked the result is just sCityAll. Otherwise a ticked province stands for itself
     * without its cities, and an unticked one contributes its ticked cities. Example: province A
     * ticked, province B unticked with city b1 ticked gives [A, b1]. An empty result shows a toast
     * and keeps the screen open.
     */
    public void onClickSubmit(View view) {
        if (Utils.isFastClick()) return;
        List<City> listResult = new ArrayList<>();
        if (City.sCityAll.isSelected) {
            listResult.add(City.sCityAll);
        } else {
            // mListPro is null if provinces never loaded, which yields an empty result.
            for (int i = 0; mListPro != null && i < mListPro.size(); i++) {
                City city = mListPro.get(i);
                if (city.isSelected) {
                    listResult.add(city);
                } else if (city.cityList != null && city.cityList.size() > 0) {//遍历市
                    Iterator<City> iterator = city.cityList.iterator();
                    while (iterator.hasNext()) {
                        City cityChild = iterator.next();
                        if (cityChild.isSelected) {
                            listResult.add(cityChild);
                        }
                    }
                }
            }
        }
        if (listResult.size() <= 0) {
            MyToast.showToast("请选择至少一个城市");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("city", (Serializable) listResult);
        setResult(Activity.RESULT_OK, intent);
        this.finish();
    }

    /**
     * Passes a successful result to the callback; a failure only shows a toast. onFinished stops
     * the pull-to-refresh animation.
     */
    private void queryRegion(int regionId, final OnQueryCallback queryCallback) {
        mPostHttpLoader.queryRegion(regionId, true, new BaseHttpLoader.CallBack2<CityResult>() {
            @Override
            public void onSuccess(CityResult baseResult2) {
                if (queryCallback != null) {
                    queryCallback.onCallback(baseResult2);
                }
            }

            @Override
            public void onFailed(CityResult baseResult2) {
                MyToast.showToast("获取失败，重重新进入");
            }

            @Override
            public void onFinished() {
                mPullRefreshRecyclerView.onRefreshComplete();
            }
        });
    }

    public interface OnQueryCallback {
        void onCallback(CityResult baseResult2);
    }

    /**
     * Converts and inserts the rows on the disk-IO executor, off the main thread.
     */
    private void insertCityLocalData(final List<City> citys) {
        AppExecutors appExecutors = new AppExecutors();
        appExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase appDatabase = AppDatabase.getInstance(ActivityChooseCity.this);
                appDatabase.cityLocalDao().insertList(getCityLocalsByCityList(citys));
            }
        });
    }

    /**
     * The query runs on the IO scheduler and delivers on the main thread because initSubSelect
     * redraws the adapter. Errors are only printed, and an empty result leaves the province as it
     * was.
     */
    private void selectCitysByParentRegionId(final City cityPro, int parentRegionId) {
        AppDatabase appDatabase = AppDatabase.getInstance(this);
        appDatabase.cityLocalDao().selectByParentRegionId(parentRegionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CityLocal>>() {
                    @Override
                    public void accept(List<CityLocal> cityLocals) throws Exception {
                        if (cityLocals != null && cityLocals.size() > 0) {
                            cityPro.cityList = getCityListByCityLocals(cityLocals);
                            initSubSelect(cityPro);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Only name, both ids and region type are copied, so selection flags and child lists are never
     * stored and rows read back come out unticked.
     */
    private List<CityLocal> getCityLocalsByCityList(List<City> citys) {
        List<CityLocal> cityLocals = new ArrayList<>();
        for (City city : citys) {
            cityLocals.add(getCityLocalBycity(city));
        }
        return cityLocals;
    }

    private CityLocal getCityLocalBycity(City city) {
        CityLocal cityLocal = new CityLocal();
        cityLocal.name = city.name;
        cityLocal.parentRegionId = city.parentRegionId;
        cityLocal.regionId = city.regionId;
        cityLocal.regionType = city.regionType;
        return cityLocal;
    }

    private List<City> getCityListByCityLocals(List<CityLocal> cityLocals) {
        List<City> citys = new ArrayList<>();
        for (CityLocal cityLocal : cityLocals) {
            citys.add(getCityBycityLocal(cityLocal));
        }
        return citys;
    }

    private City getCityBycityLocal(CityLocal cityLocal) {
        City city = new City();
        city.name = cityLocal.name;
        city.parentRegionId = cityLocal.parentRegionId;
        city.regionId = cityLocal.regionId;
        city.regionType = cityLocal.regionType;
        return city;
    }
}
