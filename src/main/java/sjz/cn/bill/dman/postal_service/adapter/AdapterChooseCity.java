/*
 * Shows a province list in which each row has a select mark, a name, an expand arrow and a nested
 * list of its cities fed by AdapterChooseSubCity. Expansion state is kept in each City's
 * isVisiChildCity, so it survives holder recycling. Tapping the row or the arrow flips that flag
 * and, when a province is opened while its cityList is still null, asks the callback to supply the
 * cities through onClickOpenSub. Selecting a province or a city changes nothing here: those taps
 * only report the province and city positions to CallbackChooseCity.
 */
package sjz.cn.bill.dman.postal_service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.customs_lock.model.City;
import sjz.cn.bill.dman.ui.ListViewForScrollView;

public class AdapterChooseCity extends RecyclerView.Adapter<AdapterChooseCity.ViewHolder> {

    List<City> mListPro;
    Context mContext;
    public CallbackChooseCity mListenerChooseCity;

    public AdapterChooseCity(List<City> mListPro, Context mContext, CallbackChooseCity listenerChooseCity) {
        this.mListPro = mListPro;
        this.mContext = mContext;
        this.mListenerChooseCity = listenerChooseCity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_choosecity_pro, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound and get is never called on it.
        return mListPro == null ? 0 : mListPro.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final City itemData = mListPro.get(position);

        // The select mark image comes from the model's isSelected on every bind, so a selection
        // change shows only after this row is rebound.
        holder.ivSelect.setImageResource(itemData.isSelected ? R.drawable.mark_checked_blue_rect : R.drawable.mark_checked_blue_rect_stroke);

        // Visibility of the nested list and the arrow image come from the model, not from the
        // holder, so a recycled holder shows the current province's state.
        setSubCity(holder, itemData.isVisiChildCity);

        holder.tvProvince.setText(itemData.name);

        // A new sub-city adapter is built on every bind from the current cityList, so a city list
        // supplied after loading appears the next time this row is bound.
        AdapterChooseSubCity mAdapter
                = new AdapterChooseSubCity(itemData.cityList, mContext);
        holder.lvSubCity.setAdapter(mAdapter);

        // Only the arrow is hidden for that entry; the row's own click listener below still
        // toggles expansion.
        holder.ivOpenSub.setVisibility(itemData.regionId == City.sCityAll.regionId
                ? View.GONE : View.VISIBLE); // 若选择“不限”则隐藏展开按钮

        // The row and the arrow share onClickItem, so either one toggles expansion.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickItem(itemData, position, holder);
            }
        });

        holder.ivOpenSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickItem(itemData, position, holder);
            }
        });

        holder.ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListenerChooseCity != null) {
                    mListenerChooseCity.onClickProSelected(itemData, position);
                }
            }
        });

        // position is the province index captured at bind and position2 is the tapped city's index
        // in the nested list; both go to the callback.
        holder.lvSubCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                if (mListenerChooseCity != null) {
                    mListenerChooseCity.onClickSubSelected(itemData, position, position2);
                }
            }
        });
    }

    /**
     * Flips the flag and updates the views directly without notifying the adapter. For a province
     * with no cities loaded, the first tap opens it and calls onClickOpenSub, the second closes it
     * with no call, and a later opening calls again only while cityList is still null. With no
     * callback set, opening just shows the list.
     */
    private void onClickItem(City itemData, int position, ViewHolder holder) {
        itemData.isVisiChildCity = !itemData.isVisiChildCity;

        setSubCity(holder, itemData.isVisiChildCity);

        if (itemData.isVisiChildCity && itemData.cityList == null) {
            if (mListenerChooseCity != null) {
                mListenerChooseCity.onClickOpenSub(itemData, position);
            }
        }
    }

    /**
     * Opened shows the nested list with a down arrow, closed hides it with a right arrow.
     */
    private void setSubCity(ViewHolder holder, boolean isVisiChildCity) {
        if (isVisiChildCity) {
            holder.lvSubCity.setVisibility(View.VISIBLE);
            holder.ivOpenSub.setImageResource(R.drawable.arrow_triangle_down);
        } else {
            holder.lvSubCity.setVisibility(View.GONE);
            holder.ivOpenSub.setImageResource(R.drawable.arrow_triangle_right);
        }
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, which writes them directly, so
     * they must stay non-private.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_open_sub)
        ImageView ivOpenSub;
        @BindView(R.id.iv_select)
        ImageView ivSelect;

        @BindView(R.id.tv_province)
        TextView tvProvince;

        @BindView(R.id.lv_sub_city)
        ListViewForScrollView lvSubCity;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The caller's hooks for city selection, province expansion and province selection, each given
     * the province's model and position.
     */
    public interface CallbackChooseCity {

        //选取具体的城市
        public void onClickSubSelected(City itemData, int proPosition, int subPosition);

        //选择展开
        public void onClickOpenSub(City itemData, int position);

        //选择改变 整一个省
        public void onClickProSelected(City itemData, int position);

    }

}
