/*
 * Binds a list of BoxAction records to RecyclerView rows, each showing a time, an address and an
 * action. When the isAuthorized flag given at construction is false, the stored location string
 * and action value are shown as they are. When it is true, the action is turned into text by
 * Utils.getActionDes, and the location, read as "longitude,latitude", is reverse-geocoded with the
 * AMap search service and written into the row once the asynchronous answer arrives. The address
 * TextView's tag holds the location being looked up, so a late answer only lands on a row that
 * still shows that location.
 */
package sjz.cn.bill.dman.mybox.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.mybox.box_using.BoxAction;

public class AdapterLogisticInfo extends RecyclerView.Adapter<AdapterLogisticInfo.ViewHolder> {
    List<BoxAction> mListData;
    Context mContext;
    public boolean isAuthorized = false;
    /**
     * mdata is a raw List stored as List<BoxAction> and kept by reference; elements of another
     * type fail with ClassCastException in onBindViewHolder.
     */
    public AdapterLogisticInfo(Context context, List mdata, boolean isAuthorized) {
        this.mContext = context;
        this.mListData = mdata;
        this.isAuthorized = isAuthorized;
    }

    @Override
    public int getItemCount() {
        return mListData != null ? mListData.size() : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_box_using_logistics, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BoxAction actionBean = mListData.get(position);
        holder.tvTime.setText(actionBean.updateTime);
        if (isAuthorized) {
            showTranslateInfo(holder, actionBean);
        } else {
            // Clearing the tag matters for recycled holders: a geocode answer still pending for
            // this view then no longer equals its tag and is dropped.
            holder.tvAddress.setTag(null);
            holder.tvAddress.setText(actionBean.location);
            // Concatenating with "" hands setText a String whatever the action's type.
            holder.tvAction.setText(actionBean.action + "");
        }
    }

    private void showTranslateInfo(final ViewHolder holder, BoxAction actionBean) {
        // Blanked first so a recycled view does not keep the previous row's address; if the lookup
        // is skipped or fails it stays blank.
        holder.tvAddress.setText("");
        // Set before the lookup starts, so the callback can check that the view still belongs to
        // this location.
        holder.tvAddress.setTag(actionBean.location);
        getGeocode(holder.tvAddress, actionBean.location);
        holder.tvAction.setText(Utils.getActionDes(actionBean.action));
    }

    private void getGeocode(final TextView textView, final String location) {
        if (TextUtils.isEmpty(location)) {
            return;
        }
        String[] temp = location.split(",");
        // Anything but exactly one comma, e.g. "116.4" or "1,2,3", skips the lookup.
        if (temp.length != 2) {
            return;
        }
        // The first part is longitude and the second latitude, since LatLonPoint takes latitude
        // first: "116.4,39.9" gives latitude 39.9, longitude 116.4. A non-numeric part throws
        // NumberFormatException.
        LatLonPoint latLonPoint = new LatLonPoint(Double.parseDouble(temp[1]), Double.parseDouble(temp[0]));
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
        // A new search object per bound row, so each listener captures only this row's view and
        // location.
        GeocodeSearch geocodeSearch = new GeocodeSearch(mContext);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // The result arrives later, so with recycled holders this TextView may by then
                // show another row; its tag is compared with the searched location first.
                if (i != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null
                        || regeocodeResult.getRegeocodeAddress() == null
                        || !location.equals(textView.getTag())) {
                    return;
                }
                textView.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            }
        });
        // Returns at once; the listener above runs when the answer comes back.
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * Holds the row's three text views so binding does not search the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime;
        TextView tvAddress;
        TextView tvAction;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            tvAction= (TextView) itemView.findViewById(R.id.tv_action);

        }
    }
}
