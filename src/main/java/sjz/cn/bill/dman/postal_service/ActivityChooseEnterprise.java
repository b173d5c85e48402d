/*
 * Lets the user pick an enterprise and hands it back to the caller as a "data" extra with
 * RESULT_OK. onCreate binds the views and then posts a query_enterprises request. The reply fills
 * mListCompanys, which initListData groups by first letter into mListCompanysWfl and sorts for the
 * sectioned list. Typing in the search box swaps the scroll view for a result list that
 * SearchCompany builds from the same mListCompanys. A pick from the common-used group, the letter
 * list or the search results sets the result and finishes the activity.
 */
package sjz.cn.bill.dman.postal_service;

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
import sjz.cn.bill.dman.postal_service.adapter.AdapterEnterpriseList;
import sjz.cn.bill.dman.postal_service.model.Enterprise;
import sjz.cn.bill.dman.postal_service.model.EnterpriseWithFirstletter;
import sjz.cn.bill.dman.ui.RadioGroupLayout;

public class ActivityChooseEnterprise extends  BaseActivity {

    RadioGroupLayout mrgCommonUsed;
    ListView mlvCompanys;
    View mProgressView;
    ScrollView mScv;

    AdapterEnterpriseList mAdapterCompanys;

    /**
     * onSelect looks up entries here by the index the radio group reports, so this list's order
     * must match the group's options.
     */
    private List<Enterprise> mListCommonUsed = new ArrayList<>();

    private List<String> mListCompanyName = new ArrayList<>();

    /**
     * Flat, unsorted list as received from the server; it is the source for both the letter
     * grouping and the search.
     */
    private List<Enterprise> mListCompanys = new ArrayList<>();
    /**
     * The adapter is built on this exact list instance, so it is filled in place and never
     * reassigned; otherwise the adapter would keep showing an old list.
     */
    private List<EnterpriseWithFirstletter> mListCompanysWfl = new ArrayList<>();

    Gson mGson = new Gson();

    //搜索相关
    EditText metInput;
    ImageView mivClear;
    RelativeLayout mrlSearchResult;
    ListView mlvSearchResult;
    View mvEmpty;
    SearchResultAdapter mAdapterSearchResult;
    private List<Enterprise> mListSearchResult = new ArrayList<>();


    /**
     * Enterprise passed in by the caller, used only to mark its row by id; it stays null when no
     * extra was supplied.
     */
    Enterprise currCompany = null;
    int selectedIndex = -1;

    SoftKeyBoardListener mSoftKeyBoardListener;
    /**
     * Becomes true after the first keyboard show, but initSoftKeyBoardListener reads it only
     * during onCreate, while it is still false.
     */
    boolean isSetMargin=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_choose_enteriprise);
        initView();
        initData();
         initSoftKeyBoardListener();
    }

    /**
     * Creates the listener that moves the empty-result view above the soft keyboard; hide events
     * are ignored, so the margin stays once set.
     */
    private void initSoftKeyBoardListener(){
        if (isSetMargin){
            mSoftKeyBoardListener=null;
        }else {
            //初始化全局监听对象
            mSoftKeyBoardListener = new SoftKeyBoardListener(this);
            mSoftKeyBoardListener.setOnSoftKeyBoardChangeListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                @Override
                public void keyBoardShow(int height) {

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mvEmpty.getLayoutParams();
                    // The margin is the keyboard height plus 20dp, e.g. an 800px keyboard with
                    // dip2px(20) returning 60 gives 860px, keeping the empty hint visible.
                    layoutParams.bottomMargin = height + Utils.dip2px(20);
                    mvEmpty.setLayoutParams(layoutParams);
                    isSetMargin=true;
                }

                @Override
                public void keyBoardHide(int height) {
                }
            });
        }
    }

    private void initView() {
        mrgCommonUsed = findViewById(R.id.rg_common_company);
        mlvCompanys = findViewById(R.id.lv_company);
        mProgressView = findViewById(R.id.pg_list);
        mScv = findViewById(R.id.scroll_view);

        metInput = findViewById(R.id.et_input);
        mivClear = findViewById(R.id.iv_clear);
        mrlSearchResult = findViewById(R.id.rl_search_result);
        mlvSearchResult = findViewById(R.id.lv_search_result);
        mvEmpty = findViewById(R.id.rl_empty);

        // Each common-used option is 88x31dp with a 12dp gap below it.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(Utils.dip2px(88), Utils.dip2px(31));
        param.bottomMargin = Utils.dip2px(12);
        mrgCommonUsed.setTvStyle(R.style.common_used_company_text,param);
        mrgCommonUsed.setBackgroundAndTextColor(R.drawable.shape_gray_stroke_radius_5, R.drawable.shape_stroke_soild_red_radius_5,
                R.color.black,R.color.black);
        mrgCommonUsed.setInputFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        mrgCommonUsed.setCancelable(false);
        mrgCommonUsed.setOnSelectListener(new RadioGroupLayout.onSelectListener() {
            @Override
            public void onSelect(int index) {
                Enterprise enterprise = mListCommonUsed.get(index);
                setResult(RESULT_OK, new Intent().putExtra("data",enterprise));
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
                // Every edit re-runs the search while text is present; clearing the text restores
                // the letter list. Whitespace-only text still shows the result panel, but
                // SearchCompany returns early and leaves the previous results in place.
                if (s.length()>0){
                    mivClear.setVisibility(View.VISIBLE);
                    mScv.setVisibility(View.GONE);
                    mrlSearchResult.setVisibility(View.VISIBLE);
                    SearchCompany();
                }else {
                    mivClear.setVisibility(View.GONE);
                    mScv.setVisibility(View.VISIBLE);
                    mrlSearchResult.setVisibility(View.GONE);
                }
            }
        });

    }

    private void initData() {
        Intent intent = getIntent();
        // Null when the caller passed no "data" extra; initListData checks for that before using
        // it.
        currCompany = (Enterprise)intent.getSerializableExtra("data");

        // A tap in the grouped list returns the enterprise the same way the other two pickers do.
        mAdapterCompanys = new AdapterEnterpriseList(mListCompanysWfl, this, new AdapterEnterpriseList.OnCompanyClickListener() {
            @Override
            public void OnClick(Enterprise enterprise) {
                setResult(RESULT_OK, new Intent().putExtra("data",enterprise));
                finish();
            }
        });

        mAdapterSearchResult = new SearchResultAdapter();

        mlvCompanys.setAdapter(mAdapterCompanys);
        mlvSearchResult.setAdapter(mAdapterSearchResult);
        mlvSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Enterprise enterprise = mListSearchResult.get(i);
                setResult(RESULT_OK, new Intent().putExtra("data",enterprise));
                finish();
            }
        });
        // Fired last so both adapters are attached before the asynchronous reply calls
        // notifyDataSetChanged.
        queryEnterprise();
    }

    private void queryEnterprise(){
        String sendJson = "{\"interface\":\"query_enterprises\"}";
        // mProgressView is handed to the task. The callback treats an empty reply as a network
        // error.
        new TaskHttpPost(ActivityChooseEnterprise.this,sendJson, null, mProgressView, new PostCallBack(){
            @Override
            public void onSuccess(String back) {
                if(TextUtils.isEmpty(back)){
                    MyToast.showToast(ActivityChooseEnterprise.this, getString(R.string.network_error));
                }else{
                    try {
                        JSONObject jsonObject = new JSONObject(back);
                        // A returnCode of 0 means success; each element of "list" is parsed by
                        // Gson into an Enterprise and appended. A JSONException is only printed,
                        // so the list may end up empty or partly filled.
                        if(jsonObject.getInt("returnCode") == 0){
                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            for(int i=0;i<jsonArray.length();i++){
                                Enterprise enterprise = mGson.fromJson(jsonArray.get(i).toString(),Enterprise.class);
                                mListCompanys.add(enterprise);
                            }
                            initListData();
                        }else{
                            MyToast.showToast(ActivityChooseEnterprise.this,"获取企业信息失败，请返回重试");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).execute();
    }

    /**
     * Builds one group per distinct first letter by a linear scan of existing groups. For example,
     * companies A1, B1, A2 give the groups A[A1, A2] and B[B1], kept in order of first appearance
     * until bubbleSort runs.
     */
    private void initListData(){
        for(int i=0;i<mListCompanys.size();i++){
            Enterprise enterprise = mListCompanys.get(i);
            String firstLetter = PinyinUtils.getFirstLetter(enterprise.name);
            boolean isInclude = false;
            //判断这家公司是否已经包含在首字母列表中
            for(int j=0;j<mListCompanysWfl.size();j++){
                EnterpriseWithFirstletter temp = mListCompanysWfl.get(j);
                if(firstLetter.equals(temp.firstletter)){
                    temp.list.add(enterprise);
                    isInclude = true;
                    break;
                }
            }
            if(!isInclude){
                EnterpriseWithFirstletter newFirstletter = new EnterpriseWithFirstletter(firstLetter, enterprise);
                mListCompanysWfl.add(newFirstletter);
            }
        }
        // Grouping keeps first-appearance order, so the groups must be sorted before the adapter
        // is refreshed.
        bubbleSort();
        if(currCompany != null){
            mAdapterCompanys.setSelectId(currCompany.enterpriseId);
        }
        mAdapterCompanys.notifyDataSetChanged();
    }

    /**
     * Sorts the groups by the first char of firstletter and stops after a pass with no swaps. For
     * example, C,A,B becomes A,C,B and then A,B,C in the first pass, and the second pass swaps
     * nothing and returns. An empty firstletter throws in charAt; the exception is printed and the
     * order stays partial.
     */
    private void bubbleSort() {
        try {
            for (int i = 0; i < mListCompanysWfl.size(); i++) {
                boolean tag = false;
                for (int j = 0; j < mListCompanysWfl.size() - i - 1; j++) {
                    char preLetter = mListCompanysWfl.get(j).firstletter.charAt(0);
                    char nextLetter = mListCompanysWfl.get(j + 1).firstletter.charAt(0);
                    if (preLetter > nextLetter) {
                        EnterpriseWithFirstletter temp = mListCompanysWfl.get(j);
                        mListCompanysWfl.set(j, mListCompanysWfl.get(j + 1));
                        mListCompanysWfl.set(j + 1, temp);
                        tag = true;
                    }
                }
                if (!tag) {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-scans the full company list on each call, replacing the previous results.
     */
    private void SearchCompany() {
        String keyWord = metInput.getText().toString().trim();
        if(TextUtils.isEmpty(keyWord)){
            return;
        }
        mListSearchResult.clear();
        for (int i=0;i<mListCompanys.size();i++){
            // The first test is a plain substring match on the trimmed keyword.
            if(mListCompanys.get(i).name.contains(keyWord)){
                mListSearchResult.add(mListCompanys.get(i));
            }
            // The second test matches when every character of the keyword occurs anywhere in the
            // name, in any order, so "ab" matches "bxa". Any name that passes the substring test
            // also passes this one, so the contains check prevents adding it twice. That check
            // depends on List.contains and therefore on Enterprise equality.
            boolean isContain = true;
            for (int j = 0; j < keyWord.length(); j++) {
                String charKey = String.valueOf(keyWord.charAt(j));
                if (!mListCompanys.get(i).name.contains(charKey)) {
                    isContain = false;
                    break;
                }
            }
            if (isContain) {
                if(!mListSearchResult.contains(mListCompanys.get(i))){
                    mListSearchResult.add(mListCompanys.get(i));
                }
            }
        }
        mAdapterSearchResult.notifyDataSetChanged();
        // The empty hint shows only when neither test matched any company.
        if(mListSearchResult.size()<1){
            mvEmpty.setVisibility(View.VISIBLE);
        } else {
            mvEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Finishes without calling setResult.
     */
    public void onBack(View view) {
        finish();
    }

    /**
     * Clearing the text fires afterTextChanged with an empty Editable, which hides the results and
     * shows the letter list again.
     */
    public void OnClear(View view) {
        metInput.setText("");
    }

    /**
     * Shows one plain TextView per search result, with mListSearchResult as its live data source.
     */
    class SearchResultAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mListSearchResult.size();
        }

        @Override
        public Object getItem(int i) {
            return mListSearchResult.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the id; no stable ids are used.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Styling is applied only when a new TextView is created; recycled views keep it and
            // only have their text replaced.
            if(view==null){
                view=new TextView(ActivityChooseEnterprise.this);
                view.setPadding(Utils.dip2px(24),Utils.dip2px(12),Utils.dip2px(24),Utils.dip2px(12));
                ((TextView)view).setTextColor(ContextCompat.getColor(ActivityChooseEnterprise.this,R.color.middle_gray));
                ((TextView) view).setTextSize(13);
            }
            ((TextView) view).setText(mListSearchResult.get(i).name);
            return view;
        }
    }

}
