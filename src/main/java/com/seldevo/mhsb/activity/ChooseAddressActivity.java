/*
 * Lets the user pick an address one level at a time, province then city then area, from lists
 * fetched from the server and shown in a single ListView. initView requests the provinces. Each
 * successful response replaces the rows, sets `state` and stores the names picked so far in
 * `chosenText`. A tap uses `state` to decide which list the position refers to, shows the tapped
 * name after `chosenText`, and requests the next level. Picking an area returns the whole text
 * with result code 1000 under the key "userDspt.dsptArea".
 */
package com.seldevo.mhsb.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevo.mhsb.R;
import com.seldevo.mhsb.activity.base.BaseActivity;
import com.seldevo.mhsb.adapter.QBaseAdapter;
import com.seldevo.mhsb.bean.address.bean.vo.AreaInfoVo;
import com.seldevo.mhsb.bean.address.bean.vo.CityInfoVo;
import com.seldevo.mhsb.bean.address.bean.vo.ProviceInfoVo;
import com.seldevo.mhsb.http.entity.RequestAction;
import com.seldevo.mhsb.http.entity.ResponseFailure;
import com.seldevo.mhsb.http.entity.ResponseSuccess;
import com.seldevo.mhsb.utils.SignUtils;

import java.util.ArrayList;
import java.util.Map;

public class ChooseAddressActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    /**
     * Which level's list is in the adapter; onItemClick uses it to choose which of the three lists
     * a tapped position indexes.
     */
    public enum State {
        province, city, area
    }

    private TextView tvChooseAddress;
    private ListView lvChooseAddressList;
    private DataAdapter mAdapter;

    /**
     * The server objects behind the rows: position i here matches adapter row i, because the rows
     * are built from these lists in order.
     */
    private ArrayList<ProviceInfoVo> proviceInfoVos=new ArrayList<>();

    private ArrayList<CityInfoVo> cityInfoVos=new ArrayList<>();

    private ArrayList<AreaInfoVo> areaInfoVos=new ArrayList<>();

    private State state = State.province;

    /**
     * The names chosen up to the list on screen; a tapped name is added to this, so a failed or
     * repeated request does not leave a name behind.
     */
    private String chosenText = "";

    private void assignViews() {
        tvChooseAddress = (TextView) findViewById(R.id.tv_choose_address);
        lvChooseAddressList = (ListView) findViewById(R.id.lv_choose_address_list);
        // Taps are handled by this activity's onItemClick.
        lvChooseAddressList.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_choose_address);
    }

    @Override
    protected void initView() {
        setTitleText(getResourceString(R.string.title_choose_address));
        assignViews();
        mAdapter = new DataAdapter(this);
        lvChooseAddressList.setAdapter(mAdapter);
        // The first request; `state` already starts at province, so taps on the first list are
        // read as provinces.
        loadProvinceDataFromServer();
    }

    private void loadProvinceDataFromServer() {
        sendPostRequest(RequestAction.SELECT_PROVINCE_LIST);

    }

    private void loadCityDataFromServerByProvinceId(String  provinceId) {

        // The parameters are stored on the shared RequestAction's parameter object before sending,
        // so the request picks up this provinceId.
        Map<String, Object> params = SignUtils.getParameters();
        params.put("provinceId",provinceId);
        RequestAction.SELECT_CITY_LIST.parameter.setParameters(params);
        sendPostRequest(RequestAction.SELECT_CITY_LIST);

    }

    private void loadAreaDataFromServerByCityId(String cityId) {

        Map<String, Object> params = SignUtils.getParameters();
        params.put("cityId",cityId);
        RequestAction.SELECT_AREA_LIST.parameter.setParameters(params);
        sendPostRequest(RequestAction.SELECT_AREA_LIST);
    }


    @Override
    public void onRequestSuccess(ResponseSuccess success) {
        switch (success.getRequestAction()) {
            case SELECT_PROVINCE_LIST:
                // The whole list is replaced, not appended to, so indexes stay in step with the
                // rebuilt rows.
                proviceInfoVos=(ArrayList<ProviceInfoVo>) success.getResultContent();
                mAdapter.datas.clear();
                for (int i = 0; i < proviceInfoVos.size(); i++) {
                    mAdapter.addOneData(proviceInfoVos.get(i).getProvince());
                }
                mAdapter.notifyDataSetChanged();
                // The state is set when a list arrives, so it stays tied to the list actually on
                // screen.
                state = State.province;
                break;
            case SELECT_CITY_LIST:
                cityInfoVos=(ArrayList<CityInfoVo>) success.getResultContent();
                mAdapter.datas.clear();
                for (int i = 0; i < cityInfoVos.size(); i++) {
                    mAdapter.addOneData(cityInfoVos.get(i).getCity());
                }
                mAdapter.notifyDataSetChanged();
                state = State.city;
                break;
            case SELECT_AREA_LIST:
                areaInfoVos=(ArrayList<AreaInfoVo>) success.getResultContent();
                mAdapter.datas.clear();
                for (int i = 0; i < areaInfoVos.size(); i++) {
                    mAdapter.addOneData(areaInfoVos.get(i).getArea());
                }
                mAdapter.notifyDataSetChanged();
                state = State.area;
                break;
            default:
                // Other actions return here so `chosenText` is left unchanged.
                return;
        }
        // The text view now shows every name chosen so far and becomes the prefix for the next
        // tap; e.g. tap province "X", the cities arrive, and `chosenText` becomes "X".
        chosenText = tvChooseAddress.getText().toString();
    }

    @Override
    public void onRequestFailure(ResponseFailure failure) {
            showShortToast(failure.getMessage());
            // Only a failed city or area request follows a tap that added a name, so only those
            // restore the text to the prefix; e.g. with `chosenText` "X" a failed area request
            // after tapping "Y" resets "XY" to "X".
            if (failure.getRequestAction() == RequestAction.SELECT_CITY_LIST
                    || failure.getRequestAction() == RequestAction.SELECT_AREA_LIST) {
                tvChooseAddress.setText(chosenText);
            }
    }

    /**
     * item数据更新
     *
     * @param adapterView
     * @param view
     * @param i
     * @param l
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            switch (state) {
                case province:
                    // Building from `chosenText` rather than the current text means a second tap
                    // before the reply replaces the pending name instead of adding another.
                    tvChooseAddress.setText(chosenText + proviceInfoVos.get(i).getProvince());
                    /**加载市级数据；状态在市级列表到达时切换*/
                    // The numeric id is turned into a String by concatenating it with "".
                    loadCityDataFromServerByProvinceId(""+proviceInfoVos.get(i).getProvinceid());
                    break;
                case city:
                    tvChooseAddress.setText(chosenText + cityInfoVos.get(i).getCity());
                    loadAreaDataFromServerByCityId(""+cityInfoVos.get(i).getCityId());
                    break;
                case area:
                    // The last level ends the screen and returns the full address to the caller.
                    tvChooseAddress.setText(chosenText + areaInfoVos.get(i).getArea());
                    Intent intent = new Intent();
                    intent.putExtra("userDspt.dsptArea", tvChooseAddress.getText().toString());
                    ChooseAddressActivity.this.setResult(1000, intent);
                    ChooseAddressActivity.this.finish();
                    break;
                default:
                    break;
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.putExtra("userDspt.dsptArea", tvChooseAddress.getText().toString());
            ChooseAddressActivity.this.setResult(1000, intent);
            ChooseAddressActivity.this.finish();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Rows are plain name strings that onRequestSuccess puts in `datas`.
     */
    public class DataAdapter extends QBaseAdapter<String> {
        public DataAdapter(Context context) {
            super(context);
        }

        @Override
        public View getAdapterViewAtPosition(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused; otherwise the item layout is inflated. The root of that
            // layout is cast to a TextView.
            if (convertView == null)
                convertView = mInflater.inflate(R.layout.layout_choise_address_item, parent, false);
            ((TextView) convertView).setText(datas.get(position));
            return convertView;
        }

    }

}
