/*
 * Builds and submits a rob-ticket train order from the trains, seats, stations and date passed in
 * by the caller. onCreate reads the extras, binds the views, draws the info card and starts two
 * independent requests, for the insurance list and for the service fee. refreshInsurance merges
 * their results into insuranceOptions only after both have succeeded. Passengers, contact,
 * insurance and remark are picked in child activities whose results come back through
 * onActivityResult by request code. Submission goes checkOrderSubmit, then confirmAndCreateOrder,
 * then createOrder, which posts buildOrderJson and hands the response to showOrderResult.
 */
package com.elrevex.enterprisehouse100.train.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.app.AppManager;
import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.approval.activity.ApprovalDetailActivity;
import com.elrevex.enterprisehouse100.bean.ServiceFeeResult;
import com.elrevex.enterprisehouse100.bean.user.UserInfo;
import com.elrevex.enterprisehouse100.dialog.DialogUtil;
import com.elrevex.enterprisehouse100.http.BaseBean;
import com.elrevex.enterprisehouse100.http.ResultResponse;
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests;
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback;
import com.elrevex.enterprisehouse100.http.okgo.model.Response;
import com.elrevex.enterprisehouse100.http.okgo.request.GetRequest;
import com.elrevex.enterprisehouse100.http.okgo.request.PostRequest;
import com.elrevex.enterprisehouse100.train.adapter.TrainOrderTakeAdapter;
import com.elrevex.enterprisehouse100.train.bean.TrainBase;
import com.elrevex.enterprisehouse100.train.bean.TrainInsurance;
import com.elrevex.enterprisehouse100.train.bean.TrainOrderList;
import com.elrevex.enterprisehouse100.train.bean.creat.RobSelect;
import com.elrevex.enterprisehouse100.train.bean.trainlist.Seat;
import com.elrevex.enterprisehouse100.train.bean.trainlist.Trains;
import com.elrevex.enterprisehouse100.train.station.TrainStation;
import com.elrevex.enterprisehouse100.unified.calendar.CalendarDate;
import com.elrevex.enterprisehouse100.unified.personal.bean.CommonContact;
import com.elrevex.enterprisehouse100.unified.personal.contact.ContactListLauncher;
import com.elrevex.enterprisehouse100.unified.remark.ProjectCenter;
import com.elrevex.enterprisehouse100.unified.remark.RemarkActivity;
import com.elrevex.enterprisehouse100.util.StringUtils;
import com.elrevex.enterprisehouse100.util.TimeUtils;
import com.elrevex.enterprisehouse100.util.ToastUtil;
import com.elrevex.enterprisehouse100.view.MyListView;
import com.elrevex.enterprisehouse100.view.TextBorderView;
import com.elrevex.enterprisehouse100.view.CommonTitleBar;
import com.elrevex.enterprisehouse100.view.tagflowlayoutview.FlowLayout;
import com.elrevex.enterprisehouse100.view.tagflowlayoutview.TagAdapter;
import com.elrevex.enterprisehouse100.view.tagflowlayoutview.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in instance fields set by the pickers and the two loaders; the request codes
 * are 100 for passengers, 200 for contact, 300 for insurance and 400 for remark.
 */
public class TrainRobOrderActivity extends BaseActivity {
    /**
     * 当天数据
     */
    private CalendarDate calendarDate;
    /**
     * 选择车次
     */
    private ArrayList<Trains> trains;
    /**
     * 选择车次席别
     */
    private ArrayList<Seat> seats;
    /**
     * querykey
     */
    private String queryKey;
    /**
     * 火车站信息
     */
    private TrainStation fromStation, toStation;
    /**
     * 选中抢票车次
     */
    private Trains selectedTrain;
    /**
     * 选中抢票席别
     */
    private Seat selectedSeat;
    /**
     * 审批单信息
     */
    private TrainOrderList approvalOrder;
    /**
     * 上一次提交
     */
    private long lastSubmitTime;
    /**
     * 新建联系人
     */
    private View addContactView;
    /**
     * 选择联系人
     */
    private View contactLayout;
    /**
     * Name and number of the current contact, shown inside contactLayout.
     */
    private TextView contactNameText;
    private TextView contactNumberText;
    /**
     * Tapping this clears contact to null and hides contactLayout, so submission is refused until
     * a new contact is picked.
     */
    private ImageView contactDeleteButton;
    /**
     * Set to the current user by default in readIntentExtras, replaced by a picked contact, or
     * null after delete.
     */
    private CommonContact contact;

    /**
     * 添加乘车人
     */
    private TextView addChildText, addAdultText;
    /**
     * 乘车人列表
     */
    private MyListView passengerListView;
    /**
     * Holds at most 5 entries, a limit enforced in addPassengers; each entry's isChild flag
     * decides its passenger_type in the order JSON.
     */
    private ArrayList<CommonContact> passengers = new ArrayList<>();
    /**
     * Every change to passengers in this class is followed by notifyDataSetChanged on this
     * adapter.
     */
    private TrainOrderTakeAdapter passengerAdapter;

    /**
     * 价格
     */
    private TextView payText;
    /**
     * 保险控件
     */
    private View insuranceLayout;
    /**
     * Shows the insure_name of the selected option, is cleared when nothing is chosen, or shows a
     * no-insurance notice when there are no options.
     */
    private TextView insuranceText;
    /**
     * 账号服务费结果
     */
    private boolean serviceFeeChecked = false;
    /**
     * Set true only in the service fee onSuccess; together with insuranceLoaded it gates
     * refreshInsurance and the insurance picker.
     */
    private boolean serviceFeeLoaded;
    /**
     * 优先出票服务
     */
    private TrainInsurance priorityInsurance;
    /**
     * 保险列表
     */
    private List<TrainInsurance> insuranceList;
    /**
     * Options offered in the insurance picker, built by refreshInsurance from insuranceList plus
     * at most one extra entry (the priority service or a zero-price entry).
     */
    private ArrayList<TrainInsurance> insuranceOptions = new ArrayList<TrainInsurance>();
    /**
     * Set true only in the insurance onSuccess; if that request fails it stays false, and tapping
     * the insurance row retries.
     */
    private boolean insuranceLoaded;

    /**
     * Index into insuranceOptions, or -1 for no insurance; refreshTotalPrice and buildOrderJson
     * both read it.
     */
    private int selectedInsuranceIndex = -1;
    /**
     * 备注控件
     */
    private TextView remarkText;
    /**
     * Remark values returned by RemarkActivity (request 400), passed back to it when it is opened
     * again and sent as memo_category and memo.
     */
    private String remarkUse = "", remarkMemo = "";
    /**
     * Project from the remark screen; null sends an empty project_id.
     */
    private ProjectCenter project;
    /**
     * 提交按钮
     */
    private TextView submitText;
    /**
     * 审批请求id
     */
    private int approveId = -1;
    /**
     * 审批单项目id
     */
    private String approveItemId = "";
    /**
     * 是否是添加儿童
     */
    private boolean addingChild = false;
    /**
     * 支付方式
     */
    private String payType = "Company";
    /**
     * 自动选项
     */
    private boolean autoInsurance = true;
    /**
     * 标题栏
     */
    private CommonTitleBar titleBar;
    /** 保险Tag */
    public final String insuranceTag = getClass().getSimpleName() + "_get_insurance";
    /** 创建订单Tag */
    public final String createOrderTag = getClass().getSimpleName() + "_create_order";
    /** 服务费 Tag */
    public final String serviceFeeTag = getClass().getSimpleName() + "_get_service_fee";

    /**
     * The order matters: readIntentExtras finds payText and sets selectedSeat and selectedTrain
     * before initInfoCard and refreshTotalPrice use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_rob_order);
        readIntentExtras();
        initInfoCard();
        // The passenger list is still empty here, so this only clears the price text.
        refreshTotalPrice();
        loadInsurance();
        // The two requests run independently, and refreshInsurance does its work only in whichever
        // callback completes second.
        loadServiceFee();
    }

    /**
     * 获取服务费
     */
    private void loadServiceFee() {
        // Tagged with serviceFeeTag, which is the class simple name plus "_get_service_fee", and
        // asks for the fee of service_type train_order.
        GetRequest<ResultResponse<ServiceFeeResult>> request = HttpRequests
                .<ResultResponse<ServiceFeeResult>>get(ApiUrls.SERVICE_FEE).tag(serviceFeeTag)
                .params("service_type", "train_order");
        request.execute(new JsonCallback<ResultResponse<ServiceFeeResult>>(this, "") {
            @Override
            public void onSuccess(Response<ResultResponse<ServiceFeeResult>> response) {
                // Marked loaded even when data is null, so a response without data still unlocks
                // refreshInsurance, with priorityInsurance left null.
                serviceFeeLoaded = true;
                ServiceFeeResult serviceFeeResult = response.body().data;
                if (serviceFeeResult != null) {
                    serviceFeeChecked = serviceFeeResult.check_service_fee;
                    // Only the first entry with pay_type "Company" and an amount above zero is
                    // used; the loop breaks after it, and if none qualifies priorityInsurance
                    // stays null.
                    if (serviceFeeResult.service_fee != null && serviceFeeResult.service_fee.size() > 0) {
                        for (int i = 0; i < serviceFeeResult.service_fee.size(); i++) {
                            if ("Company".equals(serviceFeeResult.service_fee.get(i).pay_type)
                                    && serviceFeeResult.service_fee.get(i).amount > 0) {
                                // Becomes a selectable insurance option whose unit price is the
                                // formatted fee, so refreshTotalPrice can parse it with
                                // Double.valueOf like the other options.
                                priorityInsurance = new TrainInsurance();
                                priorityInsurance.insure_name = "优先出票服务" + StringUtils.formatAmount(serviceFeeResult.service_fee.get(i).amount) + "";
                                priorityInsurance.insure_unit_price = StringUtils.formatAmount(serviceFeeResult.service_fee
                                        .get(i).amount);
                                priorityInsurance.merchan_name = "";
                                break;
                            }
                        }
                    }
                }
                // Does nothing unless the insurance list has also loaded.
                refreshInsurance();
            }

            @Override
            public void onError(Response<ResultResponse<ServiceFeeResult>> response) {
            }
        });
    }

    /**
     * 获取保险列表
     */
    private void loadInsurance() {
        // Fetches the insurance products without parameters, tagged with insuranceTag.
        GetRequest<ResultResponse<List<TrainInsurance>>> request = HttpRequests
                .<ResultResponse<List<TrainInsurance>>>get(ApiUrls.TRAIN_INSURANCE)
                .tag(insuranceTag);
        request.execute(new JsonCallback<ResultResponse<List<TrainInsurance>>>(this, "") {

            @Override
            public void onSuccess(Response<ResultResponse<List<TrainInsurance>>> response) {
                // The loaded flag is set before refreshInsurance so that its check passes if the
                // service fee already arrived.
                insuranceLoaded = true;
                insuranceList = response.body().data;
                refreshInsurance();
            }

            @Override
            public void onError(Response<ResultResponse<List<TrainInsurance>>> response) {

            }
        });
    }

    /**
     * 读取Intent中的数据
     */
    private void readIntentExtras() {
        // All extras come from the starting Intent; CalendarDate, Trains, Seats and the two
        // stations are read unconditionally and are used later without null checks.
        calendarDate = (CalendarDate) getIntent().getExtras().get("CalendarDate");
        trains = (ArrayList<Trains>) getIntent().getExtras().get("Trains");
        seats = (ArrayList<Seat>) getIntent().getExtras().get("Seats");
        queryKey = getIntent().getStringExtra("queryKey");
        fromStation = (TrainStation) getIntent().getExtras().get("TrainStation_From");
        toStation = (TrainStation) getIntent().getExtras().get("TrainStation_Togo");
        // -1 means not an approval order; approvalDetail and approve_item_id are read only when an
        // id was passed.
        approveId = getIntent().getIntExtra("approve_id", -1);
        if (approveId != -1) {
            approvalOrder = (TrainOrderList) getIntent().getExtras().get("approvalDetail");
            approveItemId = getIntent().getStringExtra("approve_item_id");
        }

        // Besides reading extras, this method binds every view and listener of the screen, so it
        // has to run before any method that touches a view.
        titleBar = new CommonTitleBar(this);
        titleBar.init("", this);

        // 联系人
        addContactView = findViewById(R.id.train_rob_order_rl_add_contact);
        contactLayout = findViewById(R.id.train_rob_order_rl_contact);
        contactNameText = (TextView) findViewById(R.id.train_rob_order_tv_contact_name);
        contactNumberText = (TextView) findViewById(R.id.train_rob_order_tv_contact_number);
        contactDeleteButton = (ImageView) findViewById(R.id.train_rob_order_iv_contact_delete);
        // The activity itself is the click listener for every view registered here; onClick
        // dispatches on the view id.
        addContactView.setOnClickListener(this);
        contactDeleteButton.setOnClickListener(this);

        // 乘车人
        addChildText = (TextView) findViewById(R.id.train_rob_order_tv_add_child);
        addAdultText = (TextView) findViewById(R.id.train_rob_order_tv_add_adult);
        passengerListView = (MyListView) findViewById(R.id.train_rob_order_lv_take);
        // Receives the passengers list that onActivityResult and removePassenger change.
        passengerAdapter = new TrainOrderTakeAdapter(this, passengers);
        passengerListView.setAdapter(passengerAdapter);
        addChildText.setOnClickListener(this);
        addAdultText.setOnClickListener(this);

        // 选择保险控件
        insuranceLayout = findViewById(R.id.train_rob_order_rl_insurance);
        insuranceText = (TextView) findViewById(R.id.train_rob_order_tv_insurance);
        insuranceLayout.setOnClickListener(this);
        // 支付方式及自动选项
        findViewById(R.id.train_rob_order_tv_pay_person).setOnClickListener(this);
        findViewById(R.id.train_rob_order_tv_pay_company).setOnClickListener(this);
        findViewById(R.id.train_rob_order_iv_auto).setOnClickListener(this);
        // 备注
        remarkText = (TextView) findViewById(R.id.train_rob_order_et_mark);
        remarkText.setOnClickListener(this);
        // 提示支付金额
        payText = (TextView) findViewById(R.id.train_rob_order_tv_pay);
        // 提交订单
        submitText = (TextView) findViewById(R.id.train_rob_order_tv_submit);
        submitText.setOnClickListener(this);
        // 读取选择车次信息
        for (int i = 0; i < trains.size(); i++) {
            // When several trains are flagged isSelect, the last one wins.
            if (trains.get(i).isSelect) {
                selectedTrain = trains.get(i);
            }
        }
        // 席别
        double maxprice = 0;
        // Finds the highest seat price and the flagged seat in a single pass, e.g. prices 100,
        // 150, 200 with 150 selected give selectedSeat = the 150 seat.
        for (int i = 0; i < seats.size(); i++) {
            if (seats.get(i).price > maxprice) {
                maxprice = seats.get(i).price;
            }
            if (seats.get(i).isSelect) {
                selectedSeat = seats.get(i);
            }
        }
        // Precondition: at least one seat has isSelect. The selected seat's price is then
        // overwritten with the maximum, 200 in the example above, so totals are priced at the most
        // expensive seat class offered.
        selectedSeat.price = maxprice;
        // 默认显示当前用户信息
        CommonContact commonContact = new CommonContact();
        // The default contact is the logged-in user, name from name and number from cell.
        commonContact.name = UserInfo.getUserInfo(this).name;
        commonContact.mobile = UserInfo.getUserInfo(this).cell;
        setContact(commonContact);
    }

    /**
     * 显示总共金额
     */
    private void refreshTotalPrice() {
        // An empty passenger list shows a blank price rather than zero.
        if (passengers.size() == 0) {
            payText.setText("");
        } else {
            double insuranceFeeUnit = 0;
            // With index -1 the per-passenger insurance fee stays 0.
            if (selectedInsuranceIndex != -1) {
                insuranceFeeUnit = Double.valueOf(insuranceOptions.get(selectedInsuranceIndex).insure_unit_price);
            }
            // Every passenger is charged the same seat price whether child or adult.
            double fromPrice = passengers.size() * selectedSeat.price;
            // A fixed 30 is added to the insurance unit fee for each passenger. Example: 2
            // passengers, seat price 200, insurance "20" gives 400 + (20 + 30) * 2 = 500.
            double insuranceTotal = (insuranceFeeUnit + 30) * passengers.size();
            double total = fromPrice + insuranceTotal;
            payText.setText("" + StringUtils.formatAmount(total));
        }
    }

    /**
     * 初始化车票信息卡片
     */
    private void initInfoCard() {
        // Fills the header card from selectedTrain and calendarDate, which must already be set.
        TextView timeText = (TextView) findViewById(R.id.train_rob_info_card_tv_time);
        TextView stationText = (TextView) findViewById(R.id.train_rob_info_card_tv_station);
        TextView trainNoText = (TextView) findViewById(R.id.train_rob_info_card_tv_train_no);
        TextView runtimeText = (TextView) findViewById(R.id.train_rob_info_card_tv_cost);
        TagFlowLayout trainFlowLayout = (TagFlowLayout) findViewById(R.id.train_rob_info_card_gv_train_no);
        TagFlowLayout seatFlowLayout = (TagFlowLayout) findViewById(R.id.train_rob_info_card_gv_train_seat);
        timeText.setText(calendarDate.yyyy_MM_dd + " " + selectedTrain.fromTime);
        stationText.setText(selectedTrain.fromStation + " - " + selectedTrain.toStation);
        trainNoText.setText(selectedTrain.trainNo);
        runtimeText.setText(TimeUtils.formatDuration(selectedTrain.runTimeSpan));
        // The tag lists come from TrainBase helpers built from all trains and all seats, with main
        // marking the selected ones.
        setupTagLayout(trainFlowLayout, TrainBase.getTrainSelects(trains));
        setupTagLayout(seatFlowLayout, TrainBase.getSeatSelects(seats));
    }

    /**
     * 初始化车次或席别信息
     */
    private void setupTagLayout(final TagFlowLayout tagLayout, List<RobSelect> list) {
        // Each tag is inflated fresh; main items get a blue background with white text, the others
        // light gray with black text.
        tagLayout.setAdapter(new TagAdapter<RobSelect>(list) {
            @Override
            public View getView(FlowLayout parent, int position, RobSelect robSelect) {
                View view = LayoutInflater.from(TrainRobOrderActivity.this).inflate(R.layout.item_lv_train_rob_select, tagLayout, false);
                TextBorderView selectText = (TextBorderView) view.findViewById(R.id.train_rob_select_tv_name);
                if (robSelect.main) {
                    selectText.setBackgroundColor(TrainRobOrderActivity.this.context.getResources().getColor(R.color.background_blue));
                    selectText.setTextColor(TrainRobOrderActivity.this.context.getResources().getColor(R.color.white));
                } else {
                    selectText.setBackgroundColor(TrainRobOrderActivity.this.context.getResources().getColor(R.color.light_gray));
                    selectText.setTextColor(TrainRobOrderActivity.this.context.getResources().getColor(R.color.text_main_black));
                }
                selectText.setText(robSelect.text);
                return view;
            }
        });
        // Returning false and the empty select listener leave the tags display-only in this
        // screen.
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return false;
            }
        });
        tagLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the analytics agent before the switch handles it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.titlebar_btn_left:
                finish();
                break;
            case R.id.train_rob_order_rl_add_contact:
                // Opens the single-contact picker with the current contact; the result arrives as
                // request 200.
                ContactListLauncher.pickContact(this, 3, contact, 200);
                break;
            case R.id.train_rob_order_iv_contact_delete:
                contact = null;
                contactLayout.setVisibility(View.GONE);
                break;
            // Both add buttons share addPassengers, and the child flag comes from which button was
            // tapped.
            case R.id.train_rob_order_tv_add_adult:
            case R.id.train_rob_order_tv_add_child:
                addPassengers(v.getId() == R.id.train_rob_order_tv_add_child);
                break;
            // Opens the picker only when both loaders have finished, passing the current index and
            // the full option list; the choice returns as request 300.
            case R.id.train_rob_order_rl_insurance: {
                if (insuranceLoaded && serviceFeeLoaded) {
                    Intent intent = new Intent(this, TrainInsuranceActivity.class);
                    intent.putExtra("position", selectedInsuranceIndex);
                    intent.putExtra("TrainInsurance", insuranceOptions);
                    startActivityForResult(intent, 300);
                } else {
                    // Otherwise re-requests whichever load has not succeeded, so a failed load can
                    // be retried by tapping again.
                    if (!insuranceLoaded) {
                        loadInsurance();
                    }
                    if (!serviceFeeLoaded) {
                        loadServiceFee();
                    }
                }
            }
            break;
            case R.id.train_rob_order_tv_pay_person:
                // Any value other than "Company" selects the personal style in setPayType.
                setPayType("");
                break;
            case R.id.train_rob_order_tv_pay_company:
                setPayType("Company");
                break;
            // Only flips the flag and swaps the checkbox icon between selected and normal.
            case R.id.train_rob_order_iv_auto:
                autoInsurance = !autoInsurance;
                if (autoInsurance) {
                    ((ImageView) findViewById(R.id.train_rob_order_iv_auto)).setImageResource(R.mipmap.car_call_icon_choice_insu_select);
                } else {
                    ((ImageView) findViewById(R.id.train_rob_order_iv_auto)).setImageResource(R.mipmap.car_call_icon_choice_insu_normal);
                }
                break;
            // Passes the current remark values so RemarkActivity opens prefilled; results come
            // back as request 400.
            case R.id.train_rob_order_et_mark: {
                Intent intent = new Intent(this, RemarkActivity.class);
                intent.putExtra("title", "");
                intent.putExtra("type", 3);
                intent.putExtra("remark_use", remarkUse);
                intent.putExtra("remark_attri", project);
                intent.putExtra("remark_memo", remarkMemo);
                startActivityForResult(intent, 400);
            }
            break;
            case R.id.train_rob_order_tv_submit:
                checkOrderSubmit();
                break;
        }
    }

    /**
     * 添加乘车人
     */
    private void addPassengers(final boolean isChild) {
        // Caps the order at 5 passengers, so the picker gets 5 - size as its limit, e.g. 3
        // passengers allow 2 more.
        if (passengers.size() == 5) {
            ToastUtil.show(this, "单次订单最多允许添加5个乘客");
        } else {
            // Stored in a field because onActivityResult needs it later to tell child picks from
            // adult picks.
            addingChild = isChild;
            if (addingChild) {
                // Children first get a confirm dialog; only its second listener opens the picker.
                DialogUtil.showConfirm(this, -1, "", "", "", "", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                        // The child picker starts with an empty preselection list.
                        ContactListLauncher.pickContacts(TrainRobOrderActivity.this, 3, 23, 5 - passengers.size(), new ArrayList<CommonContact>(), 100);
                    }
                });
            } else {
                // The adult picker receives the current passengers list; duplicates it returns are
                // filtered in onActivityResult.
                ContactListLauncher.pickContacts(TrainRobOrderActivity.this, 3,
                        23, 5 - passengers.size(), passengers, 100);
            }
        }
    }

    /**
     * 删除乘车人
     */
    public void removePassenger(int position) {
        // position must be a valid index into passengers; the price is recomputed after removal.
        passengers.remove(position);
        passengerAdapter.notifyDataSetChanged();
        refreshTotalPrice();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every branch requires RESULT_OK, so a cancelled picker leaves state unchanged.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            ArrayList<CommonContact> tempPassengers = (ArrayList<CommonContact>) data.getExtras().get("CommonContact");
            // Child picks are all marked isChild and appended without any duplicate check.
            if (addingChild) {
                for (int i = 0; i < tempPassengers.size(); i++) {
                    tempPassengers.get(i).isChild = true;
                }
                passengers.addAll(tempPassengers);
            } else {
                // Each picked adult is compared with existing adults only, by default certificate
                // number; existing children are skipped.
                for (int i = 0; i < tempPassengers.size(); i++) {
                    tempPassengers.get(i).isChild = false;
                    // 去重
                    for (int j = 0; j < passengers.size(); j++) {
                        if (passengers.get(j).isChild) {
                            continue;
                        }
                        if (tempPassengers.get(i).getDefaultCertificate().no.equals(passengers.get(j).getDefaultCertificate().no)) {
                            // On a match the pick is removed and i is decremented so the next
                            // element, now shifted into slot i, is not skipped. Example: picks [A,
                            // B] with A already present removes A, i goes back to 0, and B is
                            // checked at index 0.
                            tempPassengers.remove(i);
                            i--;
                            break;
                        }
                    }
                }
                passengers.addAll(tempPassengers);
            }
            passengerAdapter.notifyDataSetChanged();
            refreshTotalPrice();
        } else if (requestCode == 200 && resultCode == RESULT_OK) {
            // Only the first contact returned by the picker is used.
            ArrayList<CommonContact> temp = (ArrayList<CommonContact>) data.getExtras().get("CommonContact");
            contact = temp.get(0);
            if (contactLayout.getVisibility() == View.GONE) {
                contactLayout.setVisibility(View.VISIBLE);
            }
            contactNameText.setText(contact.name);
            contactNumberText.setText(contact.mobile);
        } else if (requestCode == 300 && resultCode == RESULT_OK) {
            // A returned -1 clears the insurance text; any other index must fit insuranceOptions.
            selectedInsuranceIndex = data.getIntExtra("position", -1);
            if (selectedInsuranceIndex == -1) {
                insuranceText.setText("");
            } else {
                insuranceText.setText(insuranceOptions.get(selectedInsuranceIndex).insure_name);
            }
            refreshTotalPrice();
        } else if (requestCode == 400 && resultCode == RESULT_OK) {
            remarkUse = data.getStringExtra("remark_use");
            project = (ProjectCenter) data.getExtras().get("remark_attri");
            remarkMemo = data.getStringExtra("remark_memo");
            // The remark text is built by BaseBean.getRemark from use, project name (empty when no
            // project) and memo.
            remarkText.setText(BaseBean.getRemark(remarkUse, project == null ? "" : project.name, remarkMemo, ""));
        }
    }

    /**
     * 显示联系人
     */
    private void setContact(CommonContact commonContact) {
        // Makes the contact row visible again if a delete had hidden it.
        if (contactLayout.getVisibility() == View.GONE) {
            contactLayout.setVisibility(View.VISIBLE);
        }
        contact = commonContact;
        // Missing name or mobile is shown as empty text.
        contactNameText.setText(StringUtils.isNotEmpty(contact.name) ? contact.name : "");
        contactNumberText.setText(StringUtils.isNotEmpty(contact.mobile) ? contact.mobile : "");
    }

    /**
     * 根据配置刷新保险列表
     */
    private void refreshInsurance() {
        // Runs only once both loaders have succeeded, whichever callback calls it last.
        if (serviceFeeLoaded && insuranceLoaded) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            // When cancel_setting is off, only the loaded products are offered and the first is
            // preselected.
            if (!userInfo.train_insurance_settings.cancel_setting) {
                // 未开启取消设置
                insuranceOptions.addAll(insuranceList);
                selectedInsuranceIndex = 0;
            } else {
                // 开启取消设置且有优先出票服务
                if (userInfo.train_insurance_settings.cancel_setting && !serviceFeeChecked && priorityInsurance != null) {
                    // Reached when cancellation is enabled, the fee check is off and a company fee
                    // exists; the priority service is appended and preselected as the last option.
                    insuranceOptions.addAll(insuranceList);
                    insuranceOptions.add(priorityInsurance);
                    selectedInsuranceIndex = insuranceOptions.size() - 1;
                } else {
                    // 其余情况添加不选项
                    insuranceOptions.addAll(insuranceList);
                    // In every remaining case a zero-price entry is appended, so choosing it adds
                    // only the fixed part to refreshTotalPrice.
                    TrainInsurance unSelect = new TrainInsurance();
                    unSelect.insure_name = "";
                    unSelect.insure_unit_price = "0";
                    unSelect.merchan_name = "出票慢，有时排队";
                    insuranceOptions.add(unSelect);
                    // default_setting picks the first product; otherwise the appended zero-price
                    // entry, e.g. 2 products give 3 options and index 2.
                    if (userInfo.train_insurance_settings.default_setting) {
                        selectedInsuranceIndex = 0;
                    } else {
                        selectedInsuranceIndex = insuranceOptions.size() - 1;
                    }
                }
            }
            // An empty option list resets the index to -1 and disables the row, which also
            // overrides the 0 set by the first branch.
            if (insuranceOptions == null || insuranceOptions.size() <= 0) {
                // 没有可选保险时不选中任何项
                selectedInsuranceIndex = -1;
                insuranceLayout.setEnabled(false);
                insuranceText.setText("暂无相关保险");
            } else {
                // selectedInsuranceIndex always points inside the non-empty list here, since each
                // branch set it to 0 or to the last index.
                insuranceText.setText(insuranceOptions.get(selectedInsuranceIndex).insure_name);
            }
        }
    }

    /**
     * 检查并提交订单
     */
    private void checkOrderSubmit() {
        // The TrainBase night-time check blocks submission with a tip dialog before any other
        // check.
        if (TrainBase.checkNightTime()) {
            DialogUtil.showTip(this, "", "");
        } else {
            if (passengers.size() == 0) {
                ToastUtil.show(this, "");
            } else {
                // Counts children so that an order made only of children is refused; at least one
                // adult is required.
                int childCount = 0;
                for (int i = 0; i < passengers.size(); i++) {
                    if (passengers.get(i).isChild) {
                        childCount++;
                    }
                }
                if (childCount == passengers.size()) {
                    ToastUtil.show(this, "儿童票不能单独购买，需与成人票一同购买，请先添加成人票");
                } else {
                    // The code treats -1 from TimeUtils.remainingSeconds as meaning the 5000 ms
                    // window since lastSubmitTime has passed; any other value is shown to the
                    // user.
                    if (TimeUtils.remainingSeconds(lastSubmitTime, 5000L) == -1) {
                        // The time is recorded before the order is sent, so taps inside the next 5
                        // seconds are refused even if the request fails.
                        lastSubmitTime = System.currentTimeMillis();
                        confirmAndCreateOrder();
                    } else {
                        ToastUtil.show(this, "" + TimeUtils.remainingSeconds(lastSubmitTime, 5000L) + "");
                    }
                }
            }
        }
    }

    /**
     * 检查联系人及抢票时间后创建订单
     */
    private void confirmAndCreateOrder() {
        // Passengers are checked again, and a null contact (after delete) blocks the order.
        if (passengers.size() == 0) {
            ToastUtil.show(this, "");
        } else if (contact == null) {
            ToastUtil.show(this, "请选择联系人");
        } else if (TrainBase.checkTrainRobTime(calendarDate, trains).get(1).size() > 0) {
            // When the second list returned by checkTrainRobTime is non-empty, a confirm dialog
            // replaces creation: one button only closes it, the other also finishes the screen.
            DialogUtil.showConfirm(this, "", "", "", TrainRobOrderActivity::dismissDialog,
                    this::finishOnDismiss);
        } else {
            // Reached only when every earlier check passed.
            createOrder();
        }
    }

    /**
     * 关闭对话框
     */
    static final void dismissDialog(DialogInterface dialog, int which) {
        // Static so it can serve as a method reference for a DialogInterface.OnClickListener.
        dialog.dismiss();
    }

    /**
     * 关闭对话框并退出页面
     */
    final void finishOnDismiss(DialogInterface dialog, int which) {
        // Closes the dialog before finishing so the dialog does not outlive the activity.
        dialog.dismiss();
        finish();
    }

    /**
     * 创建订单
     */
    private void createOrder() {
        // For approval orders every passenger name must equal the name of some ticket passenger in
        // approvalOrder; the first mismatch stops with a toast and sends nothing.
        if (approveId != -1) {
            // 需审批单，检查乘车人是否审批单内
            for (int i = 0; i < passengers.size(); i++) {
                // Reset for each passenger, so one passenger's match does not carry over to the
                // next.
                boolean contains= false;
                for (int j = 0; j < approvalOrder.service_order.tickets.size(); j++) {
                    if (approvalOrder.service_order.tickets.get(j).passenger.name.equals(passengers.get(i).name)) {
                        contains = true;
                        break;
                    }
                }
                if (!contains) {
                    ToastUtil.show(this, "所选乘车人和审批内容不符");
                    return;
                }
            }
        }
        // The JSON body is built only after the approval check passes.
        String json = buildOrderJson();
        // Posts the JSON body, tagged with createOrderTag.
        PostRequest<ResultResponse<TrainOrderList>> request = HttpRequests
                .<ResultResponse<TrainOrderList>>post(ApiUrls.TRAIN_ROB_ORDER_CREATE)
                .tag(createOrderTag)
                .upJson(json);
        request.execute(new JsonCallback<ResultResponse<TrainOrderList>>(this, "") {
            @Override
            public void onSuccess(Response<ResultResponse<TrainOrderList>> response) {
                // A success response may carry null data; showOrderResult handles that.
                showOrderResult(response.body().data);
            }

            @Override
            public void onError(Response<ResultResponse<TrainOrderList>> response) {
                // The failure shows the exception message in an alert whose button only dismisses
                // it; the screen stays open for retry.
                String msg = response.getException().getMessage();
                DialogUtil.showAlert(TrainRobOrderActivity.this, msg, "", false, false, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    public void showOrderResult(TrainOrderList orderDetail) {
        // Closes the earlier train booking, list, detail and approval screens through AppManager
        // before moving to the result.
        AppManager.getInstance().finishActivity(ApprovalDetailActivity.class);
        AppManager.getInstance().finishActivity(TrainRobBookActivityKT.class);
        AppManager.getInstance().finishActivity(TrainHomeActivityKT.class);
        AppManager.getInstance().finishActivity(TrainRobListActivityKT.class);
        AppManager.getInstance().finishActivity(TrainOrderListActivityKT.class);
        AppManager.getInstance().finishActivity(TrainRobDetailActivity.class);
        AppManager.getInstance().finishActivity(TrainOrderDetailActivityKT.class);
        AppManager.getInstance().finishActivity(TrainRobListActivityKT.class);
        // The detail screen opens with the new order number only when the data is present; this
        // screen finishes either way.
        if (orderDetail != null) {
            Intent intent = new Intent(this, TrainRobDetailActivity.class);
            intent.putExtra("order_no", orderDetail.no);
            startActivity(intent);
        }
        finish();
    }

    /**
     * 生成订单请求参数
     */
    public String buildOrderJson() {
        // Keys are fixed by this method; approve_id is sent as a string.
        JSONObject object = new JSONObject();
        // Any JSONException is only printed, and whatever was added before it is still returned.
        try {
            if (approveId != -1) {
                object.put("approve_id", "" + approveId);
                object.put("approve_item_id", approveItemId);
            }
            // Shared fields come from the extras, the remark screen and the contact; contact must
            // be non-null here, which confirmAndCreateOrder ensures.
            object.put("query_key", queryKey);
            object.put("from_station", fromStation.name);
            object.put("to_station", toStation.name);
            object.put("train_at", calendarDate.yyyyMMdd);
            object.put("memo_category", remarkUse);
            // An empty string stands in for no project, otherwise the id is sent as text.
            object.put("project_id", project == null ? "" : "" + project.id);
            object.put("memo", remarkMemo);

            JSONObject contactInfo = new JSONObject();
            contactInfo.put("name", contact.name);
            contactInfo.put("mobile", contact.mobile);
            object.put("contact_info", contactInfo);

            // One ticket per passenger in list order, with passenger_type "2" for a child and "1"
            // otherwise.
            JSONArray tickets = new JSONArray();
            for (int i = 0; i < passengers.size(); i++) {
                JSONObject ticket = new JSONObject();
                if (passengers.get(i).isChild) {
                    ticket.put("passenger_type", "2");
                } else {
                    ticket.put("passenger_type", "1");
                }
                ticket.put("name", passengers.get(i).name);
                ticket.put("", passengers.get(i).train_sex);
                ticket.put("birthday", passengers.get(i).birthday);
                // Identity fields come from each passenger's default certificate.
                ticket.put("id_type", passengers.get(i).getDefaultCertificate().train_id_type);
                ticket.put("", passengers.get(i).getDefaultCertificate().no);
                // An index of -1 sends an empty insure_id; otherwise every ticket gets the same
                // pub_pid from the selected option.
                if (selectedInsuranceIndex == -1 || insuranceOptions.get(selectedInsuranceIndex).insure_name.contains("") 
                        || insuranceOptions.get(selectedInsuranceIndex).insure_name.contains("")) {
                    ticket.put("insure_id", "");
                } else {
                    ticket.put("insure_id", insuranceOptions.get(selectedInsuranceIndex).pub_pid);
                }
                tickets.put(ticket);
            }
            object.put("passengers", tickets);

            // Every offered train is sent, each flagged with main when it was the selected one.
            JSONArray trainNos = new JSONArray();
            for (int i = 0; i < trains.size(); i++) {
                JSONObject trainNo = new JSONObject();
                trainNo.put("", trains.get(i).trainNo);
                trainNo.put("main", trains.get(i).isSelect);
                trainNos.put(trainNo);
            }
            object.put("train_no", trainNos);

            // Every seat class is sent as a code from TrainBase.getSeatCode, with main marking the
            // selected seat.
            JSONArray seatClass = new JSONArray();
            for (int i = 0; i < seats.size(); i++) {
                JSONObject category = new JSONObject();
                category.put("category", TrainBase.getSeatCode(seats.get(i).seatName));
                category.put("main", seats.get(i).isSelect);
                seatClass.put(category);
            }
            object.put("seat_class", seatClass);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns the JSON as a compact string for upJson.
        return object.toString();
    }

    /**
     * Highlights the chosen pay button and shows the auto row only for "Company"; any other value
     * gives the personal style and hides it.
     */
    private void setPayType(String type) {
        // The choice is stored on every call, before the buttons are restyled.
        payType = type;
        TextView personText = (TextView) findViewById(R.id.train_rob_order_tv_pay_person);
        TextView companyText = (TextView) findViewById(R.id.train_rob_order_tv_pay_company);
        View autoView = findViewById(R.id.train_rob_order_rl_auto);
        if ("Company".equals(type)) {
            personText.setTextColor(getResources().getColor(R.color.text_main_dark_gray));
            personText.setBackgroundColor(getResources().getColor(R.color.white));
            companyText.setTextColor(getResources().getColor(R.color.text_blue));
            companyText.setBackgroundResource(R.drawable.shape_bg_white_bd_blue_x2);
            autoView.setVisibility(View.VISIBLE);
        } else {
            // The personal button gets the blue border while the company button goes back to
            // white.
            personText.setTextColor(getResources().getColor(R.color.text_blue));
            personText.setBackgroundResource(R.drawable.shape_bg_white_bd_blue_x2);
            companyText.setTextColor(getResources().getColor(R.color.text_main_dark_gray));
            companyText.setBackgroundColor(getResources().getColor(R.color.white));
            autoView.setVisibility(View.GONE);
        }
    }
}
