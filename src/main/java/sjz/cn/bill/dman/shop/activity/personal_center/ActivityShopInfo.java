/*
 * Shows the shop's profile. After ButterKnife binds the views, one ShopHttpLoader request fills
 * the name, business type, logo, address, typed address and contact name and phone. On failure
 * only a toast appears and the fields keep whatever the layout shows.
 */
package sjz.cn.bill.dman.shop.activity.personal_center;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.shop.ShopHttpLoader;
import sjz.cn.bill.dman.shop.model.ShopInfoBean;

public class ActivityShopInfo extends BaseActivity {

    TextView mtvShopName;
    ImageView mivLogo;
    TextView mtvShopType;
    TextView mtvAddress;
    TextView mtvAddressInput;
    TextView mtvName;
    TextView mtvPhone;
    View mvProgress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_info);
        ButterKnife.bind(this);

        query_shop_info();
    }

    private void query_shop_info() {
        // Created after ButterKnife.bind in onCreate, since the bind is what sets mvProgress,
        // which the loader receives.
        ShopHttpLoader shopHttpLoader = new ShopHttpLoader(mBaseContext, mvProgress);

        shopHttpLoader.queryShopInfo(new BaseHttpLoader.CallBack<ShopInfoBean>() {
            @Override
            public void onSuccess(ShopInfoBean data) {
                mtvShopName.setText(data.shopName);
                mtvShopType.setText(data.businessTypeName);
                // Loads data.shopLogo into the logo view and passes a default drawable as well.
                Utils.showImage(mivLogo, data.shopLogo, R.drawable.icon_default_image_with_bg);
                mtvAddress.setText(data.address);
                // Two address fields are shown: data.address and the separately typed
                // data.inputAddress.
                mtvAddressInput.setText(data.inputAddress);

                mtvName.setText(data.contactName);
                mtvPhone.setText(data.contactPhoneNumber);
            }

            @Override
            public void onFailed(ShopInfoBean data) {
                MyToast.showToast(mBaseContext, "查询信息失败");
            }
        });

    }


    public void onBack(View view) {
        finish();
    }


}
