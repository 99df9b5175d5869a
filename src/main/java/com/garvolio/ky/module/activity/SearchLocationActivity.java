/*
 * Searches for places by the typed keyword and opens LocationActivity for the result the user
 * taps. Each text change that leaves the box non-empty calls loadData, which sends the keyword and
 * the saved city to the search API. A response whose keyword no longer matches the box is dropped.
 * finishTask shows the kept response in a new adapter, and tapping an item passes its Lat and Lng
 * to LocationActivity and closes this screen. Focus changes switch the tv_sure label, and that
 * view closes the screen only while the box has focus.
 */
package com.garvolio.ky.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvolio.ky.R;
import com.garvolio.ky.adapter.garvolio.SearchAdapter;
import com.garvolio.ky.adapter.helper.AbsRecyclerViewAdapter;
import com.garvolio.ky.base.RxBaseActivity;
import com.garvolio.ky.entity.SearchBean;
import com.garvolio.ky.network.RetrofitHelper;
import com.garvolio.ky.utils.LogUtil;
import com.garvolio.ky.utils.SharePreferenceUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchLocationActivity extends RxBaseActivity  implements AbsRecyclerViewAdapter.OnItemClickListener,View.OnFocusChangeListener, TextWatcher{

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tool_bar)
    RelativeLayout toolBar;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    /**
     * Mirrors the edit box's focus as reported by onFocusChange; tv_sure reads it to decide
     * whether to close.
     */
    private boolean mHasFocus = false;
    private SearchAdapter adapter;
    /**
     * Holds the latest kept response. finishTask and onItemClick both index its getData list, so a
     * tap position matches the adapter built from that same list.
     */
    private SearchBean.DataBeanX datas;


    @Override
    public void initViews(Bundle savedInstanceState) {
        // Registers the focus and text listeners here in code, since the click annotations cover
        // only back_btn and tv_sure.
        edtSearch.setOnFocusChangeListener(this);
        edtSearch.addTextChangedListener(this);

    }

    @Override
    public void loadData() {
        // The keyword is captured when the request starts, and the filter compares it on the main
        // thread with the box's current text. For example, typing "ab" and then "abc" sends two
        // requests. If the "ab" reply arrives while the box shows "abc", it is dropped, so a
        // slower, older reply cannot replace a newer list.
        String keyword = edtSearch.getText().toString();
        RetrofitHelper.searchAPI()
                .getSearchList(SharePreferenceUtil.getStringSP("userToken", ""), "", "", keyword,SharePreferenceUtil.getStringSP("city",""))
                .compose(bindToLifecycle())
                .map(bean -> bean.getData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(result -> keyword.equals(edtSearch.getText().toString()))
                .subscribe(result -> {
                    this.datas = result;
                    finishTask();
                }, e ->
                {
                    // Errors are only logged, and the list keeps showing the previous results.
                    LogUtil.all(e.getMessage());
                });
    }

    @Override
    public void finishTask() {
        // A new adapter is built for every response that loadData keeps: only the one for the
        // current text.
        adapter = new SearchAdapter(recyclerView, datas.getData());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @OnClick({R.id.back_btn, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tv_sure:
                // When the box has no focus, a tap on tv_sure does nothing.
                if (mHasFocus) {
                    finish();
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_location;
    }


    @Override
    public void initToolBar() {

    }

    @Override
    public void onItemClick(int position, AbsRecyclerViewAdapter.ClickableViewHolder holder) {
        // position indexes datas, which belongs to the same response that built the current
        // adapter.
        startActivity(new Intent(this, LocationActivity.class)
                .putExtra("Lat", datas.getData().get(position).getLocation().getLat())
                .putExtra("Lng",datas.getData().get(position).getLocation().getLng()));
        finish();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.mHasFocus = hasFocus;
        if (hasFocus) {
            tvSure.setText("取消");
        } else {
            tvSure.setText("确定");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text, such as after the box is cleared, sends no request, so the last list stays
        // on screen.
        if(!edtSearch.getText().toString().isEmpty()){
            loadData();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
