/*
 * Lets the user pick a city, train station or terminal, as chosen by the "type" extra, and hands
 * the pick back to the caller as the activity result. A background thread reads the matching JSON
 * asset into allCities. buildIndex groups that list into lettered sections, and a main-thread
 * Handler passes the sections, search results and the located city to the adapters.
 * PermissionHelper supplies a location fix; its city name, or one fetched by reverse geocoding, is
 * matched against City.txt, and a match triggers the request for hot entries. Each pick is stored
 * in a per-user, per-mode history in SharedPreferences, and addHistory trims that history to three
 * entries.
 */
package com.elrevex.enterprisehouse100.reception.recption.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.bean.Location.CityLocationResult;
import com.elrevex.enterprisehouse100.bean.Location.Location;
import com.elrevex.enterprisehouse100.flight.city.PinyinUtil;
import com.elrevex.enterprisehouse100.http.ResultResponse;
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests;
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback;
import com.elrevex.enterprisehouse100.http.okgo.convert.JsonUtil;
import com.elrevex.enterprisehouse100.http.okgo.model.Response;
import com.elrevex.enterprisehouse100.reception.recption.adapter.FlagAdapter;
import com.elrevex.enterprisehouse100.reception.recption.adapter.ReceptionStationExpandAdapter;
import com.elrevex.enterprisehouse100.reception.recption.adapter.StationSearchAdapter;
import com.elrevex.enterprisehouse100.reception.recption.bean.UnifiedBase;
import com.elrevex.enterprisehouse100.unified.permission.PermissionHelper;
import com.elrevex.enterprisehouse100.util.PreferenceUtils;
import com.elrevex.enterprisehouse100.util.StringUtils;
import com.elrevex.enterprisehouse100.util.ToastUtil;
import com.elrevex.enterprisehouse100.view.CommonTitleBar;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 城市/火车站/航站楼 选择器
 */
public class UnifiedActivity extends BaseActivity implements View.OnClickListener ,
        StationSelectionListener, PermissionHelper.PermissionCallback {
    //views
    private EditText searchInput;
    /**
     * Shown by showSearchResults and hidden by showCityList, so it appears only while search text
     * is present.
     */
    private ImageView clearButton;
    /**
     * Index letter column; its adapter is built on the same indexLetters list that buildIndex
     * fills.
     */
    private ListView flagList;
    private ListView cityList;
    private ListView searchResultList;
    /**
     * Made visible only when a search returns no entries; showCityList hides it again.
     */
    private TextView emptyView;
    private PermissionHelper permissionHelper;


    // data
    private List<UnifiedBase> allCities = new ArrayList<UnifiedBase>();
    /**
     * Most recent pick first; addHistory and removeHistory rewrite it and persist it as JSON.
     */
    private List<UnifiedBase> historyCities  = new ArrayList<UnifiedBase>();
    private List<UnifiedBase> searchResults   = new ArrayList<UnifiedBase>();
    /**
     * Holds three fixed header characters for location, history and hot, then one letter per group
     * of allCities. The same list object is passed to both flagAdapter and cityAdapter.
     */
    private List<String> indexLetters  = new ArrayList<String>();

    // adapter
    private StationSearchAdapter searchAdapter;
    private FlagAdapter flagAdapter;
    private ReceptionStationExpandAdapter cityAdapter;


    /**
     * Tags mark this activity's hot and reverse-geocode requests; for this class the first is
     * "UnifiedActivity_get_hot_data".
     */
    public final String hotDataTag = this.getClass().getSimpleName() + "_get_hot_data"; //  请求标记
    public final String cityInfoTag = this.getClass().getSimpleName() + "_get_city_info";

    //  Msg
    private static final int city_index_done = 10;
    private static final int city_search_done = 15;
    private static final int city_named = 25;

    /**
     * Epoch milliseconds of the last search run at once; it starts at 0, so the first non-empty
     * text always searches immediately.
     */
    private long lastSearchTime = 0;
    /**
     * Reads the field's text when it runs, not when it is posted, so a delayed search always uses
     * the latest text.
     */
    private final Runnable pendingSearch = () -> searchCities(searchInput.getText().toString());

    // Ui
    private String pickerTitle;
    private String searchHint;

    /**
     * mode also selects the asset file, the hot-data endpoint, the history key suffix and the
     * field history entries are compared on.
     */
    private int mode = 0 ;      // 0 表示城市 1 表示火车站 其他表示航站楼

    /**
     * The no-argument Handler binds to the looper of the thread that creates it, which is the main
     * thread during activity construction, so every case below runs on the UI thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case city_search_done:
                    // The list is cleared and refilled in place because searchAdapter was built on
                    // this same list instance.
                    searchResults.clear();
                    List<UnifiedBase> results = (List<UnifiedBase>) msg.obj;
                    searchResults.addAll(results);
                    searchAdapter.setData(searchResults);
                    // An empty result only shows emptyView; list visibility stays as
                    // afterTextChanged left it.
                    if ( searchResults  == null || searchResults.size() == 0)
                        emptyView.setVisibility(View.VISIBLE);
                    else {
                        emptyView.setVisibility(View.GONE);
                        showSearchResults();
                    }
                    break;
                case city_index_done:
                    dismissLoading();
                    // Group n here belongs to indexLetters entry n + 3, after the three header
                    // characters.
                    List<List<UnifiedBase>> list = (List<List<UnifiedBase>>) msg.obj;
                    // indexLetters was filled in place by buildIndex, so the letter column only
                    // needs a refresh.
                    flagAdapter.notifyDataSetChanged();
                    cityAdapter.setCityGroups(list);
                    cityAdapter.setIndexLetters(indexLetters);

                    break;
                case city_named:
                    // matchLocatedCity sets locatedCity before sending this message. Hot data is
                    // requested only after a match, so updateLists can read locatedCity.
                    if (locatedCity != null) {
                        cityAdapter.setLocationCity(locatedCity);
                        loadHotCities(locatedCity.city_id);
                    } else {
                        cityAdapter.setLocationCity(new UnifiedBase("定位失败"));
                    }
                    break;
            }
        }
    };
    /**
     * Set from the last successful fix; updateLists uses them to rank hot entries by distance.
     */
    private double userLongitude;
    private double userLatitude;
    private UnifiedBase locatedCity;
    /**
     * Located city name with "市" and "县" removed; it is compared with city_name in City.txt.
     */
    private String currentCityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unified);
        // Any value other than 0 or 1 falls through to terminal mode.
        mode = getIntent().getIntExtra("type",0);
        if (mode == 1){
            pickerTitle = "选择火车站";
            searchHint = "请输入城市名称";
        }else if (mode == 0){
            pickerTitle = "选择城市";
            searchHint = "请输入城市名称";
        }else {
            pickerTitle = "选择航站楼";
            searchHint = "请输入机场名称";
        }
        // initViews must run first because it creates the views and permissionHelper.
        // initListeners attaches to those views, loadHistory needs cityAdapter, and the location
        // request needs permissionHelper.
        initViews();
        initListeners();
        loadCities();
        loadHistory();
        // Request code 500 is the one onActivityResult checks to retry the request.
        permissionHelper.requestLocation(500,true);




    }


    private void initViews(){
        CommonTitleBar titleBar = new CommonTitleBar(this);
        titleBar.setTitle(pickerTitle, this);
        // The activity is passed as the callback, so location and permission results arrive in its
        // PermissionCallback methods.
        permissionHelper = new PermissionHelper(this,this);
        permissionHelper.setType(PermissionHelper.TYPE_LOCATION);


        searchInput         = (EditText) findViewById(R.id.select_city_et_search);
        clearButton         = (ImageView) findViewById(R.id.select_city_ic_clean);
        flagList            = (ListView) findViewById(R.id.select_city_lv_flag);
        cityList           = (ListView) findViewById(R.id.select_city_lv_city_list);
        searchResultList    = (ListView) findViewById(R.id.select_city_lv_search_result);
        emptyView           =(TextView) findViewById(R.id.select_city_tv_search_empty);

        // 搜索结果
        searchAdapter = new StationSearchAdapter(this,mode,searchResults,this);
        searchResultList.setAdapter(searchAdapter);

        // 索引字母
        flagAdapter = new FlagAdapter(this,indexLetters);
        flagList.setAdapter(flagAdapter);

        // 城市列表
        cityAdapter = new ReceptionStationExpandAdapter(this,mode,indexLetters,this);
        cityList.setAdapter(cityAdapter);
        cityList.setSelected(true);

        searchInput.setHint(searchHint);
    }


    private void initListeners(){
        clearButton.setOnClickListener(this);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A search starts only if more than 150 ms have passed since the last one. With
                // keystrokes at 0, 100 and 200 ms, searches run at 0 and 200. A skipped keystroke's
                // text is searched 150 ms later unless the text changes again first.
                handler.removeCallbacks(pendingSearch);
                // Empty text shows the city list without searching; removeCallbacks above has
                // already dropped any pending search.
                if (StringUtils.isNotEmpty(s.toString())){
                    showSearchResults();
                    long currentSearchTime = System.currentTimeMillis();
                    if (currentSearchTime - lastSearchTime > 150){
                        lastSearchTime = currentSearchTime;
                        searchCities(s.toString());
                    }else {
                        handler.postDelayed(pendingSearch, 150);
                    }
                }else {
                    showCityList();
                }
            }
        });

        flagList.setOnItemClickListener(new FlagClickListener(this));

        // 拦截回车键
        searchInput.setOnKeyListener((v, keyCode, event) -> event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
    }

    /**
     * position is a row in cityList. The smooth scroll starts a 500 ms animation and setSelection
     * then jumps straight to that row.
     */
    final void scrollToFlag(AdapterView parent, View view, int position, long id) {
        this.cityList.smoothScrollToPositionFromTop(position, 0, 500);
        this.cityList.setSelection(position);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
              // A selected name containing "定位" matches the placeholders this class creates, "定位中"
              // and "定位失败". Returning to the activity then restarts location only while no real
              // city is shown.
              if (permissionHelper != null
                      && cityAdapter.selectedCity != null
                      && StringUtils.isNotEmpty(cityAdapter.selectedCity.city_name)
                      && cityAdapter.selectedCity.city_name.contains("定位")){
                  permissionHelper.stopLocation();
                  permissionHelper.startLocation(500);
              }
    }

    //  ★★★★★★★★★★★★★★  索引和搜索算法 ★★★★★★★★★★★★★★

    private void loadCities(){
        // The loading indicator is dismissed when the handler processes city_index_done.
        showLoading();
        new Thread(){
            @Override
            public void run() {
                try {
                    InputStream in;
                    // Mode 0 reads cities, mode 1 train stations and any other value airport
                    // terminals.
                    if (mode == 0){
                        in = getAssets().open("City.txt");
                    }else if (mode == 1){
                        in = getAssets().open("TrainStation.txt");
                    }else {
                        in = getAssets().open("PlaneStation.txt");
                    }
                    int size = in.available();
                    byte[] buffer = new byte[size];
                    in.read(buffer);
                    in.close();
                    String json = new String(buffer, "UTF-8");
                    UnifiedBase[] citiesArray = JsonUtil.fromJson(json, UnifiedBase[].class);
                    // An empty or unreadable JSON array leaves allCities empty. buildIndex then
                    // posts an empty group list after the three header letters. Both run on the
                    // UI thread, which reads these lists.
                    runOnUiThread(() -> {
                        if (citiesArray != null && citiesArray.length > 0) {
                            Collections.addAll(allCities, citiesArray);
                        }

                        buildIndex();
                    });

                } catch (IOException e) {
                    // The IOException is rethrown unchecked from the worker thread.
                    throw new RuntimeException(e);
                }
            }
        }.start();
    }



    /**
     * Entries with the same pinyin_first are grouped only where they sit next to each other. For
     * example, pinyin_first values A, A, B, A give letters 当,历,热,A,B,A and groups [A,A],[B],[A].
     */
    private void buildIndex(){
        // 首先填充指示字母
        indexLetters.add("当");  // 首字母是定位
        indexLetters.add("历");  // 首字母是历史
        indexLetters.add("热");  //首字母是热门
        List<List<UnifiedBase>> listChildSet = new ArrayList<List<UnifiedBase>>();
        List<UnifiedBase> listChild = null;
        for (int i = 0;i < allCities.size();i++){
            if ( i == 0 ) {
                indexLetters.add(allCities.get(i).pinyin_first);  // 添加初始字母
                listChild = new ArrayList<UnifiedBase>(); // 构建新的child
                listChild.add(allCities.get(i));    // 添加本条城市到child
                listChildSet.add(listChild);        // 将child添加进父集中
            } else {  // index > 0
                // Compares only with the previous entry, so a new group starts at each change of
                // letter.
                if (!allCities.get(i).pinyin_first.equals(allCities.get(i-1).pinyin_first)) {  // 添加新的字母
                    indexLetters.add(allCities.get(i).pinyin_first);
                    listChild = new ArrayList<UnifiedBase>();
                    listChild.add(allCities.get(i));    // 添加本条城市到child
                    listChildSet.add(listChild);        // 将child添加进父集中
                } else {  // index > 0
                    listChild.add(allCities.get(i));    // 添加本条城市到已存在的child当中
                }
            }
        }

        // 通知AdapterView 更新UI  city_index_done
        Message msg = handler.obtainMessage();
        msg.what = city_index_done;
        msg.obj = listChildSet;
        handler.sendMessage(msg);
    }

    //  ★★★★★★★★★★★★★★  历史数据 ★★★★★★★★★★★★★★
    private void loadHistory(){
        // 加载之前先获取附加了用户标识的JSON String格式的历史数据
        UnifiedBase[] historyArray = JsonUtil.fromJson(readHistory(this), UnifiedBase[].class);
        // A null or empty array leaves historyCities empty, but the adapter still receives the
        // list.
        if (historyArray != null && historyArray.length > 0) {
            Collections.addAll(historyCities, historyArray);
        }
        cityAdapter.setHistoryList(historyCities);
    }

    //  ★★★★★★★★★★★★★★  热门数据 ★★★★★★★★★★★★★★
    private void loadHotCities(int city_id){
        // Hot cities are fetched without an id. Stations and terminals use the located city's id,
        // which is why this call waits for matchLocatedCity.
        HttpRequests.<ResultResponse<List<UnifiedBase>>>get(mode == 0? ApiUrls.hotCities(true) :
                mode == 1? ApiUrls.hotTrainStations(city_id,true) :
                        ApiUrls.hotAirports(city_id,true))
                .tag(hotDataTag)
                .execute(new JsonCallback<ResultResponse<List<UnifiedBase>>>(this,"") {
                    @Override
                    public void onSuccess(Response<ResultResponse<List<UnifiedBase>>> response) {
                        // A null data list is handled by updateLists as no hot entries.
                        List<UnifiedBase> hotCityList = response.body().data;
                        updateLists(hotCityList);
                    }

                    @Override
                    public void onError(Response<ResultResponse<List<UnifiedBase>>> response) {
                        // On failure the hot lists keep whatever the adapter already held.
                        ToastUtil.show(UnifiedActivity.this,"获取热门数据失败");
                    }

                });
    }

    // ★★★★★★★★★★活动处理 ★★★★★★★★★★★★
    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the analytics agent before the click is handled.
        VdsAgent.onClick(this,v);
        switch (v.getId()){
            case R.id.select_city_ic_clean:
                // setText("") also fires afterTextChanged, which removes any pending search and
                // shows the city list.
                searchInput.setText("");
                showCityList();
                break;
            case R.id.tb_left_click:
                finish();
                break;
            default:
                break;
        }
    }

    private void showCityList(){
        cityList.setVisibility(View.VISIBLE);
        clearButton.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        searchResultList.setVisibility(View.GONE);
    }

    private void showSearchResults(){
        cityList.setVisibility(View.GONE);
        clearButton.setVisibility(View.VISIBLE);
        searchResultList.setVisibility(View.VISIBLE);
    }

    // ★★★★★★★★★★★★★搜索条件 ★★★★★★★★★★★★★★★★★★★★
    private void searchCities(final String keyword) {
        new Thread() {
            @Override
            public void run() {
                // Results go into a fresh list, so searchResults changes only in the handler.
                List<UnifiedBase> result = new ArrayList<>();
                // The keyword is converted once, outside the loop; the converted text is used only
                // in the non-Chinese branch.
                String tempContent =PinyinUtil.toPinyin(keyword);

                for (int i = 0; i < allCities.size(); i++) {

                    // A keyword with any Chinese character matches substrings of name or
                    // city_name; any other keyword is matched on the pinyin fields.
                    if (StringUtils.containsChinese(keyword)) {
                        if (StringUtils.isNotEmpty(allCities.get(i).name) && allCities.get(i).name.contains(keyword)
                                || StringUtils.isNotEmpty(allCities.get(i).city_name) && allCities.get(i).city_name.contains(keyword)){
                            result.add(allCities.get(i));
                        }
                    } else {

                        // pinyin_first must equal the whole converted keyword, while pinyin_full
                        // and pinyin_abbr only need to contain it.
                        if (allCities.get(i).pinyin_first.equals(tempContent) ||
                                allCities.get(i).pinyin_full.contains(tempContent) ||
                                allCities.get(i).pinyin_abbr.contains(tempContent)){
                            result.add(allCities.get(i));
                        }
                    }
                }

                // The result list travels as msg.obj to the handler, which copies it into
                // searchResults on the main thread.
                Message message = handler.obtainMessage();
                message.what = city_search_done;
                message.obj = result;
                handler.sendMessage(message);
            }
        }.run();
    }

    // ★★★★★★★★★★★★★★★ 热门城市 更新和Activity回调 ★★★★★★★★★★★★★★★★★★★★

    private void updateLists(List<UnifiedBase> hot) {
        // hotTotal receives every entry; hotV receives the nearest entry plus those in the located
        // city.
        List<UnifiedBase> hotTotal = new ArrayList<UnifiedBase>();
        List<UnifiedBase> hotV = new ArrayList<UnifiedBase>();

        // In city mode, or with fewer than two entries, the server order is kept unchanged for
        // both lists.
        if (mode != 0 && hot != null && hot.size() > 1) {
            List<UnifiedBase> currentList = new ArrayList<UnifiedBase>();
            List<UnifiedBase> otherList = new ArrayList<UnifiedBase>();
            UnifiedBase nearCity = hot.get(0);
            //找出最近城市
            for (int i = 0; i < hot.size(); i++) {
                // Distance is the sum of absolute latitude and longitude differences. With the
                // user at (30,120), an entry at (31,121) scores 2 and one at (30.5,120) scores
                // 0.5, so the second wins. On a tie the earlier entry is kept because the
                // comparison is strict.
                if (Math.abs(nearCity.latitude - userLatitude) + Math.abs(nearCity.longitude - userLongitude) >
                        Math.abs(hot.get(i).latitude - userLatitude) + Math.abs(hot.get(i).longitude - userLongitude)) {
                    nearCity = hot.get(i);
                }
                // locatedCity is non-null here because loadHotCities runs only after a successful
                // match.
                if (locatedCity.city_name.equals(hot.get(i).city_name)) {
                    currentList.add(hot.get(i));
                } else {
                    otherList.add(hot.get(i));
                }
            }
            if (currentList.size() > 0) {
                // remove(Object) drops the first equal element, so nearCity does not appear twice
                // once it is placed at the head.
                currentList.remove(nearCity);
            }
            if (otherList.size() > 0) {
                otherList.remove(nearCity);
            }
            // The result order is nearest first, then same-city entries, then the rest.
            hotTotal.add(0, nearCity);
            hotTotal.addAll(currentList);
            hotTotal.addAll(otherList);

            hotV.add(0, nearCity);
            hotV.addAll(currentList);
        } else if (hot != null) {
            hotTotal.addAll(hot);
            hotV.addAll(hot);
        }
        cityAdapter.setHotList(hotTotal, false);
        cityAdapter.setLocalHotList(hotV, false);
    }

    //   定位权限
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 500 matches the request code passed to requestLocation in onCreate.
        switch (requestCode){
            case 500:
                // The location request is retried only after RESULT_OK.
                if (resultCode == RESULT_OK){
                    permissionHelper.requestLocation(500,true);
                }
                break;
        }
    }

    // ★★★★★★★★★★★★★★★★★★★★★★★★★ 定位回调 ★★★★★★★★★★★★★★★★★★★★
    @Override
    public void onLocationResult(Location location, int resCode) {
        // Location is stopped on every result, so each request yields one fix.
        if (permissionHelper != null) permissionHelper.stopLocation();

        // Only code 0 reads the fix; any other code shows the "定位失败" placeholder.
        if (resCode == 0){
            userLongitude = location.Longitude;
            userLatitude = location.Latitude;
            currentCityName = location.City;
            if (StringUtils.isNotEmpty(currentCityName)){
                // replace removes every occurrence, so "北京市" becomes "北京".
                if (currentCityName.contains("市")){
                    currentCityName = currentCityName.replace("市","");
                }
                if (currentCityName.contains("县")){
                    currentCityName = currentCityName.replace("县","");
                }
                // City names are matched on a background thread; the outcome reaches the handler
                // as city_named.
                matchLocatedCity();
            }else {
                // The fix carried no city name, so the name is fetched from the server by
                // coordinates.
                reverseGeocode(location);
            }
        }else {
            cityAdapter.setLocationCity(new UnifiedBase("定位失败"));
        }

    }


    private void reverseGeocode(final Location location){
        // Longitude and latitude are sent as their default string forms.
        HttpRequests
                .<ResultResponse<CityLocationResult>>get(ApiUrls.cityInfo(location.Longitude + "",location.Latitude + ""))
                .tag(cityInfoTag).execute(new JsonCallback<ResultResponse<CityLocationResult>>(this) {

            @Override
            public void onSuccess(Response<ResultResponse<CityLocationResult>> response) {
                CityLocationResult result = response.body().data;
                // A missing level anywhere in the response counts as a failed location.
                if (result != null && result.result != null && result.result.addressComponent != null
                        &&  StringUtils.isNotEmpty(result.result.addressComponent.city)){
                    currentCityName = result.result.addressComponent.city;
                    if (currentCityName.contains("市")){
                        currentCityName = currentCityName.replace("市","");
                    }
                    if (currentCityName.contains("县")){
                        currentCityName = currentCityName.replace("县","");
                    }
                    matchLocatedCity();
                }else {
                    cityAdapter.setLocationCity(new UnifiedBase("定位失败"));
                }

            }

            @Override
            public void onError(Response<ResultResponse<CityLocationResult>> response) {
                cityAdapter.setLocationCity(new UnifiedBase("定位失败"));
            }
        });
    }

    /**
     * City.txt is read in every mode because locatedCity's city_id feeds the hot station and
     * terminal requests.
     */
    private void matchLocatedCity(){
        new Thread(){
            @Override
            public void run() {
                try {
                    InputStream in = getAssets().open("City.txt");
                    int size = in.available();
                    byte[] buffer = new byte[size];
                    in.read(buffer);
                    in.close();
                    String json = new String(buffer, "UTF-8");
                    UnifiedBase[] citiesArray = JsonUtil.fromJson(json, UnifiedBase[].class);
                    if (citiesArray != null && citiesArray.length > 0) {
                        for (int i = 0; i < citiesArray.length; i++) {
                            // The first entry whose city_name equals the stripped name wins.
                            if (currentCityName.equals(citiesArray[i].city_name)){
                                locatedCity = citiesArray[i];
                                break;
                            }
                        }
                    }

                    // Sent whether or not a match was found; the handler picks between the real
                    // city and the failure placeholder.
                    handler.sendEmptyMessage(city_named);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }.start();
    }

    @Override
    public void onRelocate() {
        // The running session is stopped and "定位中" is shown before a new session starts.
        permissionHelper.stopLocation();
        cityAdapter.setLocationCity(new UnifiedBase("定位中"));
        permissionHelper.startLocation();
    }

    @Override
    public void onLoadingStart() {
        // Loading state is only forwarded to the city adapter for display.
        cityAdapter.setLoading(true);
    }


    @Override
    public void onLoadingEnd() {
        cityAdapter.setLoading(false);
    }

    @Override
    public void onPermissionGranted() {
        // Permission state is only forwarded to the city adapter, which decides what the location
        // row shows.
        cityAdapter.setPermissionGranted(true);
    }

    @Override
    public void onPermissionDenied() {
        cityAdapter.setPermissionGranted(false);
    }

    @Override
    public void onStationSelected(UnifiedBase city) {
        // Every selection from either list ends the activity through finishWithCity.
        finishWithCity(city);
    }

    @Override
    public void onClearHistory() {
        // removeHistory(null) empties historyCities, so the adapter is given an empty list here.
        removeHistory(null);
        cityAdapter.setHistoryList(historyCities);
    }

    // ★★★★★★★★★★★★★★★★★★★★★★★★★ Activity回调 ★★★★★★★★★★★★★★★★★★★★
    private void finishWithCity(UnifiedBase city) {
        // The pick is saved to history before the result is set and the activity finishes.
        addHistory(city);
        Intent  intent = new Intent();
        // The caller reads the pick from the extra "UnifiedBase".
        intent.putExtra("UnifiedBase",city);
        setResult(RESULT_OK,intent);
        finish();
    }

    // ★★★★★★★★★★★★★★★★★★★★★★★★★  历史记录 ★★★★★★★★★★★★★★★★★★★★★★★★★

    public void addHistory(final UnifiedBase newhistory) {
        // 检查缓存
        int index = -1;
        // Moves a repeat pick to the front and adds a new pick at the front, keeping three
        // entries. [A,B,C] plus D becomes [D,A,B]; [A,B,C] plus B becomes [B,A,C].
        if (historyCities != null && historyCities.size() > 0) {
            for (int i = 0; i < historyCities.size(); i++) {
                // City mode compares city_name, other modes compare name; if several entries
                // match, the last matching index is used.
                if (mode == 0 ? historyCities.get(i).city_name.equals(newhistory.city_name)
                        : historyCities.get(i).name.equals(newhistory.name)) {
                    index = i;
                }
            }
        }
        if (index != -1) {
            // 在缓存中找到了该记录 将其移到最前 覆盖
            historyCities.remove(index);
            historyCities.add(0, newhistory);
        } else {
            // 没在缓存中找到
            if (historyCities.size() >= 3) {
                // Drops the oldest entry before adding, so a new pick leaves at most three
                // entries.
                historyCities.remove(historyCities.size() - 1);
            }

            historyCities.add(0, newhistory);
        }
        // The whole list is serialized and stored on every add.
        saveHistory(this, JsonUtil.toJson(historyCities));
    }

    // 删除历史记录 参数为空时清空全部
    private void removeHistory(final UnifiedBase unifiedBase) {
        // A null argument clears the whole history; otherwise only the matching entry is removed.
        if (unifiedBase == null){
            // 删除所有历史数据
            historyCities.clear();
            cityAdapter.setHistoryList(new ArrayList<>());
            saveHistory(this,"");
        }else {
            // 检查缓存  删除指定项的历史记录
            int index = -1;
            if (historyCities != null && historyCities.size() > 0) {
                for (int i = 0; i < historyCities.size(); i++) {
                    // Uses the same field rule as addHistory, so an entry is found by the key it
                    // was stored under.
                    if (mode == 0 ? historyCities.get(i).city_name.equals(unifiedBase.city_name)
                            : historyCities.get(i).name.equals(unifiedBase.name)) {
                        index = i;
                    }
                }
            }
            if (index != -1) {
                historyCities.remove(index);
            }
        }
        saveHistory(this, JsonUtil.toJson(historyCities));
    }


    private void saveHistory(Context ctx, String json) {
        // The key joins the user value from historyKey, "_Unified_" and mode, so each user and
        // mode keeps a separate list.
        SharedPreferences sp = ctx.getSharedPreferences("EnterPrise_City_History", Context.MODE_PRIVATE);
        sp.edit().putString(historyKey()+"_Unified_"+mode,json).commit();  //commit() 同步方法，apply() 为异步
    }


    /**
     * Returns an empty string when nothing has been stored under the key.
     */
    private String readHistory(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("EnterPrise_City_History", Context.MODE_PRIVATE);
        return sp.getString(historyKey()+"_Unified_"+mode,"");
    }

    private String historyKey() {
        // Reads "UserCell" from the "EnterPrise_UserInfo" preferences, defaulting to an empty
        // string when it is absent.
        return PreferenceUtils.getString(this, "EnterPrise_UserInfo", "UserCell", "");
    }
}
