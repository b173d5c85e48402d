/*
 * Lets the user pick one company and returns it to the caller. The screen receives the current
 * CompanyInfo under the "data" extra and fetches the company list with an HTTP POST. It groups
 * that list into first-letter sections, sorts them by letter and marks the current company. Typing
 * in the input hides the grouped list and shows a filtered list, and clearing the input brings the
 * grouped list back. A pick from the common-used buttons, the grouped list or the search results
 * ends the same way: the CompanyInfo goes back under "data" with RESULT_OK and the activity
 * finishes.
 */
package sjz.cn.bill.dman.postal_service.mybox;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PinyinUtils;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.SoftKeyBoardListener;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.postal_service.adapter.AdapterCompanyList;
import sjz.cn.bill.dman.postal_service.model.CompanyInfo;
import sjz.cn.bill.dman.postal_service.model.CompanysWithFirstletter;
import sjz.cn.bill.dman.ui.RadioGroupLayout;

public class ActivityChooseCompany extends BaseActivity {
    RadioGroupLayout mrgCommonUsed;
    ListView mlvCompanys;
    ScrollView mScv;
    EditText metInput;
    ImageView mivClear;
    View mvEmpty;
    RelativeLayout mrlSearchResult;
    ListView mlvSearchResult;
    View mProgressView;
    /**
     * Common-used companies. mListCompanyName holds their names in the same order, so a button
     * index from mrgCommonUsed maps straight back to an entry here.
     */
    private List<CompanyInfo> mListCommonUsed = new ArrayList<>();
    private List<String> mListCompanyName = new ArrayList<>();

    /**
     * Flat list filled by the child-company query. Both initListData and SearchCompany read from
     * it.
     */
    private List<CompanyInfo> mListCompanys = new ArrayList<>();
    /**
     * First-letter sections handed to AdapterCompanyList by reference, so rebuilding this list and
     * calling notifyDataSetChanged is what updates the grouped ListView.
     */
    private List<CompanysWithFirstletter> mListCompanysWfl = new ArrayList<>();

    Gson mGson = new Gson();
    AdapterCompanyList mAdapterCompanys;
    private List<CompanyInfo> mListSearchResult = new ArrayList<>();
    SearchResultAdapter mAdapterSearchResult;

    /**
     * Company the caller passed in as "data". It may be null, and then no id is passed to the
     * grouped adapter.
     */
    CompanyInfo currCompany = null;
    /**
     * Index of currCompany among the common-used companies, or -1 when none matches. It is passed
     * to mrgCommonUsed as its default selection.
     */
    int selectedIndex = -1;
    SoftKeyBoardListener mSoftKeyBoardListener;
    /**
     * Read only once, when initSoftKeyBoardListener runs from onCreate.
     */
    boolean isSetMargin = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_admin_choose_company);

        // initView must run before initData, because initData attaches adapters and listeners to
        // the ListViews that initView looks up.
        initView();
        initData();
        initSoftKeyBoardListener();
    }


    private void initSoftKeyBoardListener() {
        // In onCreate this flag is still false, so the else branch creates the listener.
        // keyBoardShow sets the flag to true later.
        if (isSetMargin) {
            mSoftKeyBoardListener = null;
        } else {
            mSoftKeyBoardListener = new SoftKeyBoardListener(this);
            mSoftKeyBoardListener.setOnSoftKeyBoardChangeListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

                @Override
                public void keyBoardShow(int height) {
                    // Lifts the empty-result view above the keyboard: for a 300px keyboard the
                    // bottom margin becomes dip2px(20) + 300. keyBoardHide leaves the margin
                    // unchanged.
                    RelativeLayout.LayoutParams mRlpEmptyView = (RelativeLayout.LayoutParams) mvEmpty.getLayoutParams();
                    mRlpEmptyView.bottomMargin = Utils.dip2px(20) + height;
                    mvEmpty.setLayoutParams(mRlpEmptyView);
                    isSetMargin = true;

                }

                @Override
                public void keyBoardHide(int height) {

                }
            });
        }
    }


    private void initView() {
        mrgCommonUsed = (RadioGroupLayout) findViewById(R.id.rg_common_company);
        mlvCompanys = (ListView) findViewById(R.id.lv_company);
        mProgressView = findViewById(R.id.pg_list);
        mScv = (ScrollView) findViewById(R.id.scroll_view);
        metInput = (EditText) findViewById(R.id.et_input);
        mivClear = (ImageView) findViewById(R.id.iv_clear);
        mrlSearchResult = (RelativeLayout) findViewById(R.id.rl_search_result);
        mlvSearchResult = (ListView) findViewById(R.id.lv_search_result);
        mvEmpty = findViewById(R.id.rl_empty);


        // Each common-used company button is 88dp by 31dp with 12dp below it, and the length
        // filter cuts names to 8 characters.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.dip2px(88), Utils.dip2px(31));
        params.bottomMargin = Utils.dip2px(12);

        mrgCommonUsed.setTvStyle(R.style.common_used_company_text, params);
        mrgCommonUsed.setBackgroundAndTextColor(R.drawable.shape_gray_stroke_radius_5,
                R.drawable.shape_stroke_soild_red_radius_5,
                R.color.black, R.color.black);
        mrgCommonUsed.setInputFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
        mrgCommonUsed.setCancelable(false);

        mrgCommonUsed.setOnSelectListener(new RadioGroupLayout.onSelectListener() {
            @Override
            public void onSelect(int areaID) {

                // areaID is the tapped button's index into the names given to setData, and those
                // names follow the order of mListCommonUsed.
                CompanyInfo company = mListCommonUsed.get(areaID);
                Intent intent = new Intent().putExtra("data", company);
                setResult(RESULT_OK, intent);
                finish();

            }
        });

        metInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text swaps the grouped list for the search results and re-runs the
                // filter on every edit. Empty text swaps back.
                if (s.length() > 0) {
                    mivClear.setVisibility(View.VISIBLE);
                    mScv.setVisibility(View.GONE);
                    mrlSearchResult.setVisibility(View.VISIBLE);
                    SearchCompany();
                } else {
                    mivClear.setVisibility(View.GONE);
                    mScv.setVisibility(View.VISIBLE);
                    mrlSearchResult.setVisibility(View.GONE);
                }

            }
        });
    }

    private void initData() {

        // getSerializableExtra returns null when the caller set no "data" extra, and initListData
        // checks for that before using it.
        currCompany = (CompanyInfo) getIntent().getSerializableExtra("data");

        mAdapterCompanys = new AdapterCompanyList(mListCompanysWfl, this, new AdapterCompanyList.OnCompanyClickListener() {

            @Override
            public void OnClick(CompanyInfo company) {
                Intent intent = new Intent().putExtra("data", company);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        mAdapterSearchResult = new SearchResultAdapter();
        mlvCompanys.setAdapter(mAdapterCompanys);
        mlvSearchResult.setAdapter(mAdapterSearchResult);
        mlvSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CompanyInfo company = mListSearchResult.get(position);
                Intent intent = new Intent().putExtra("data", company);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // The fetch is asynchronous, so the grouped list stays empty until the callback calls
        // initListData.
        query_child_company_by_userId();
    }


    private void query_child_company_by_userId() {
        // 查询所有子公司
        String query_interface = "query_child_company_by_userid";
        // The request body is a JSON object holding only the interface name:
        // {"interface":"query_child_company_by_userid"}.
        String params = "{\"interface\":\"" + query_interface + "\"}";

        TaskHttpPost mCurrTask = new TaskHttpPost(this, params, null, mProgressView, new PostCallBack() {

            public void onSuccess(String sResult) {

                // An empty response is shown as a network error and nothing is added.
                if (TextUtils.isEmpty(sResult)) {
                    MyToast.showToast(ActivityChooseCompany.this, getString(R.string.network_error));
                    return;
                }
                try {
                    JSONObject dataJson = new JSONObject(sResult);
                    int code = dataJson.getInt("returnCode");
                    // returnCode 0 means success. Each element of "list" is parsed into a
                    // CompanyInfo through Gson and appended, then the sections are rebuilt. A
                    // JSONException, such as a missing "list", is only printed, and the screen
                    // keeps whatever was already added.
                    if (code == 0) {
//                            查询成功
                        JSONArray listJson = dataJson.getJSONArray("list");
                        for(int i = 0; i < listJson.length(); i++) {
                            CompanyInfo company = mGson.fromJson(listJson.get(i).toString(), CompanyInfo.class);
                            mListCompanys.add(company);
                        }
                        initListData();

                    } else {
                        MyToast.showToast(ActivityChooseCompany.this, "查询常用公司失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        mCurrTask.execute();

    }

    private void query_common_used_companys() {
        // 查询常用公司
        String query_interface = "query_commonlyused_company";
        String params = "{\"interface\":\"" + query_interface + "\"}";

        TaskHttpPost mCurrTask = new TaskHttpPost(this, params, null, mProgressView, new PostCallBack() {

            public void onSuccess(String sResult) {

                if (TextUtils.isEmpty(sResult)) {
                    MyToast.showToast(ActivityChooseCompany.this, getString(R.string.network_error));
                    return;
                }
                try {
                    JSONObject dataJson = new JSONObject(sResult);
                    int code = dataJson.getInt("returnCode");
                    if (code == 0) {
//                            查询成功
                        JSONArray listJson = dataJson.getJSONArray("list");
                        for(int i = 0; i < listJson.length(); i++) {
                            CompanyInfo company = mGson.fromJson(listJson.get(i).toString(), CompanyInfo.class);
                            // Records the index of the company whose id equals the caller's
                            // company. If several match, the last one wins; if none match,
                            // selectedIndex stays -1.
                            if (company.id == currCompany.id) {
                                selectedIndex = i;
                            }

                            mListCommonUsed.add(company);
                        }
                        for (int i = 0; i < mListCommonUsed.size(); i++) {
                            mListCompanyName.add(mListCommonUsed.get(i).companyName);
                        }

                        mrgCommonUsed.setData(mListCompanyName);
                        mrgCommonUsed.setDefaultSelectIndex(selectedIndex);
                        mrgCommonUsed.initView();

                    } else {
                        MyToast.showToast(ActivityChooseCompany.this, "查询公司列表失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        mCurrTask.execute();

    }

    private void initListData() {
        // Groups companies by PinyinUtils.getFirstLetter of their name: each company joins the
        // first section with an equal letter, or starts a new one. Sections come out in the order
        // their letters first appear, so letters W, B, W give sections W(2), B(1) before sorting.
        for (int i = 0; i < mListCompanys.size(); i++) {
            CompanyInfo company = mListCompanys.get(i);
            String firstLetter = PinyinUtils.getFirstLetter(company.companyName);
            boolean hasCreated = false;
            for (int j = 0; j < mListCompanysWfl.size(); j++) {
                CompanysWithFirstletter companys = mListCompanysWfl.get(j);
                if (firstLetter.equals(companys.firstletter)) {
                    companys.list.add(company);
                    hasCreated = true;
                    break;
                }
            }
            if (!hasCreated) {
                CompanysWithFirstletter companys = new CompanysWithFirstletter(firstLetter, company);
                mListCompanysWfl.add(companys);
            }
        }
        // Sorting happens after grouping and before the adapter refresh, so the list is shown in
        // letter order.
        bubbleSort();
        if (currCompany != null) {
            mAdapterCompanys.setSelectId(currCompany.id);
        }
        mAdapterCompanys.notifyDataSetChanged();
    }

    /**
     * Bubble sort on the first character of each section's letter, stopping after a pass with no
     * swaps. For W, B, A: pass one gives B, A, W; pass two gives A, B, W; pass three swaps nothing
     * and stops. An empty letter makes charAt(0) throw, and the catch prints it and leaves the
     * order as it stood.
     */
    private void bubbleSort() {
        try {
            for (int i = 0; i < mListCompanysWfl.size(); i++) {
                boolean flag = true;
                for (int j = 0; j < mListCompanysWfl.size() - i - 1; j++) {
                    if (mListCompanysWfl.get(j).firstletter.charAt(0) > mListCompanysWfl.get(j+1).firstletter.charAt(0)) {
                        CompanysWithFirstletter tempCompanys = mListCompanysWfl.get(j);
                        mListCompanysWfl.set(j, mListCompanysWfl.get(j+1));
                        mListCompanysWfl.set(j+1, tempCompanys);
                        flag = false; // 发生了交换
                    }
                }
                if (flag) { // 判断是否发生了交换，如果没有，说明已经有序
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void SearchCompany() {
        String key = metInput.getText().toString().trim();
        // Whitespace-only input returns before the old results are cleared, so the previous list
        // stays shown.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        mListSearchResult.clear();
        // A company matches if its name contains the trimmed key, or if every single character of
        // the key occurs somewhere in the name in any order: "ace" matches "cafe" by the second
        // rule. Substring matches are added first and also pass the character test, so the
        // contains check keeps them from being added twice.
        for (int i = 0; i < mListCompanys.size(); i++) {
            boolean isIn = true;
            if (mListCompanys.get(i).companyName.contains(key)) {
                mListSearchResult.add(mListCompanys.get(i));
            }

            for (int j = 0; j < key.length(); j++) {
                if (!mListCompanys.get(i).companyName.contains(String.valueOf(key.charAt(j)))) {
                    isIn = false;
                    break;
                }
            }
            if (isIn) {
                if (!mListSearchResult.contains(mListCompanys.get(i))) {
                    mListSearchResult.add(mListCompanys.get(i));
                }
            }
        }

        mAdapterSearchResult.notifyDataSetChanged();
        // The empty view appears only when no company matches.
        if (mListSearchResult.size() < 1) {
            mvEmpty.setVisibility(View.VISIBLE);

        } else {
            mvEmpty.setVisibility(View.GONE);
        }
    }


    public void onBack(View view) {
        finish();
    }


    public void OnClear(View view) {
        // Setting empty text fires afterTextChanged with length 0, which hides the clear icon and
        // brings the grouped list back.
        metInput.setText("");
    }

    /**
     * Shows mListSearchResult as plain text rows. SearchCompany refills that list and notifies
     * this adapter.
     */
    class SearchResultAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mListSearchResult.size();
        }

        @Override
        public Object getItem(int position) {
            return mListSearchResult.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new TextView gets its padding, colour and size once. Recycled rows keep that
            // styling and only have their text replaced.
            if (convertView == null) {
                convertView = new TextView(ActivityChooseCompany.this);
                convertView.setPadding(Utils.dip2px(24), Utils.dip2px(12), Utils.dip2px(24), Utils.dip2px(12));
                ((TextView) convertView).setTextColor(ContextCompat.getColor(ActivityChooseCompany.this, R.color.middle_gray));
                ((TextView) convertView).setTextSize(13f);
            }

            ((TextView) convertView).setText(mListSearchResult.get(position).companyName);
            return convertView;
        }
    }
}
