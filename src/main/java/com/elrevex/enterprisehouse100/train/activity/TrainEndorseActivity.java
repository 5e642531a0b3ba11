/*
 * A confirmation screen for changing an existing train ticket to a new train. It shows the new
 * train, taken from the intent's Trains, Seat and CalendarDate extras, next to the original ticket
 * from the passed TrainOrderList. Submitting first shows a notice dialog. If the order carries an
 * approve_id, the change is posted directly. Otherwise a company booking-rule check must pass
 * first. A successful change closes the related train screens and reopens the order list.
 */
package com.elrevex.enterprisehouse100.train.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.app.AppManager;
import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.dialog.DialogUtil;
import com.elrevex.enterprisehouse100.http.ResultResponse;
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests;
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback;
import com.elrevex.enterprisehouse100.http.okgo.model.Response;
import com.elrevex.enterprisehouse100.train.bean.Login12306;
import com.elrevex.enterprisehouse100.train.bean.TrainBase;
import com.elrevex.enterprisehouse100.train.bean.TrainCompanyRule;
import com.elrevex.enterprisehouse100.train.bean.TrainOrderList;
import com.elrevex.enterprisehouse100.train.bean.creat.Tickets;
import com.elrevex.enterprisehouse100.train.bean.trainlist.Seat;
import com.elrevex.enterprisehouse100.train.bean.trainlist.Trains;
import com.elrevex.enterprisehouse100.unified.calendar.CalendarDate;
import com.elrevex.enterprisehouse100.util.StringUtils;
import com.elrevex.enterprisehouse100.util.TimeUtils;
import com.elrevex.enterprisehouse100.util.ToastUtil;
import com.elrevex.enterprisehouse100.view.CommonTitleBar;

/**
 * 改签确认
 */

public class TrainEndorseActivity extends BaseActivity implements View.OnClickListener {

    private CommonTitleBar titleBar;
    private TextView submitButton;
    private TrainOrderList order;
    private String queryKey;
    private Tickets ticket;
    private Trains trains;
    private Seat seat;
    private CalendarDate date;
    /**
     * Index into order.service_order.tickets that selects the ticket being changed. It defaults to
     * 0 when the extra is absent.
     */
    private int position;

    /**
     * Built from the class's simple name, giving for example
     * "TrainEndorseActivity_company_use_rule". Each request is tagged with one of these.
     */
    public final String companyUseRuleTag = getClass().getSimpleName() + "_company_use_rule";
    public final String commitEndorseTag = getClass().getSimpleName() + "_commit_endorse";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_endorse);
        // initData must run first: bindTrainInfo reads date, trains, seat, ticket and order,
        // which only initData sets.
        initData();
        bindTrainInfo();
    }

    /**
     * Both blocks use one detail layout twice, so the same view ids are looked up inside each
     * container. The new block is filled from trains, seat and date, and the old block from
     * order.service_order and ticket.
     */
    private void bindTrainInfo() {
        View trainEndorseNew = findViewById(R.id.train_endorse_rl_new);
        TextView startDateText = (TextView) trainEndorseNew.findViewById(R.id.train_detail_tv_start_date);
        TextView startTimeText = (TextView) trainEndorseNew.findViewById(R.id.train_detail_tv_start_time);
        TextView startAddressText = (TextView) trainEndorseNew.findViewById(R.id.train_detail_tv_start_address);

        TextView trainNoText = (TextView) trainEndorseNew.findViewById(R.id.train_detail_train_code);
        TextView costTimeText = (TextView) trainEndorseNew.findViewById(R.id.train_detail_tv_cost_time);

        TextView endDateText = (TextView) trainEndorseNew.findViewById(R.id.train_detail_tv_end_date);
        TextView endTimeText = (TextView) trainEndorseNew.findViewById(R.id.train_detail_tv_end_time);
        TextView endAddressText = (TextView) trainEndorseNew.findViewById(R.id.train_detail_tv_end_address);
        TextView goStationText = (TextView) trainEndorseNew.findViewById(R.id.train_detail_tv_go_station);

        TextView seatTypeText = (TextView) findViewById(R.id.train_endorse_tv_new_seat);
        TextView passengerText = (TextView) findViewById(R.id.train_endorse_tv_new_passenger);

        goStationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goStation(trains.trainNo);
            }
        });

        startDateText.setText(date.yyyy_MM_dd);
        startTimeText.setText(trains.fromTime);
        startAddressText.setText(trains.fromStation);
        // If any of runTimeSpan, toTime or fromTime is empty, the arrival date falls back to the
        // departure date. Otherwise it is computed from the departure date, departure time and
        // runTimeSpan. Integer.valueOf throws if runTimeSpan is not numeric.
        if (StringUtils.isEmpty(trains.runTimeSpan) || StringUtils.isEmpty(trains.toTime) || StringUtils.isEmpty(trains.fromTime))
            endDateText.setText(date.MM_dd);
        else
            endDateText.setText(TimeUtils.getArrivalDate(date, trains.fromTime, Integer.valueOf(trains.runTimeSpan)).MM_dd);
        endTimeText.setText(trains.toTime);
        endAddressText.setText(trains.toStation);

        trainNoText.setText(trains.trainNo);
        costTimeText.setText(TimeUtils.formatDuration(trains.runTimeSpan));

        seatTypeText.setText("类型  " + seat.seatName);
        // The passenger is the same on both blocks, because changing a ticket keeps its passenger.
        passengerText.setText("乘客  " + ticket.passenger.name);

        View trainEndorseOld = findViewById(R.id.train_endorse_rl_old);
        TextView oldStartDateText = (TextView) trainEndorseOld.findViewById(R.id.train_detail_tv_start_date);
        TextView oldStartTimeText = (TextView) trainEndorseOld.findViewById(R.id.train_detail_tv_start_time);
        TextView oldStartAddressText = (TextView) trainEndorseOld.findViewById(R.id.train_detail_tv_start_address);

        TextView oldTrainNoText = (TextView) trainEndorseOld.findViewById(R.id.train_detail_train_code);
        TextView oldCostTimeText = (TextView) trainEndorseOld.findViewById(R.id.train_detail_tv_cost_time);

        TextView oldEndDateText = (TextView) trainEndorseOld.findViewById(R.id.train_detail_tv_end_date);
        TextView oldEndTimeText = (TextView) trainEndorseOld.findViewById(R.id.train_detail_tv_end_time);
        TextView oldEndAddressText = (TextView) trainEndorseOld.findViewById(R.id.train_detail_tv_end_address);
        TextView oldGoStationText = (TextView) trainEndorseOld.findViewById(R.id.train_detail_tv_go_station);

        TextView oldSeatTypeText = (TextView) findViewById(R.id.train_endorse_tv_old_seat);
        TextView oldPassengerText = (TextView) findViewById(R.id.train_endorse_tv_old_passenger);

        oldGoStationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses the original train number. goStation still pairs it with the order's
                // stations and the new date.
                goStation(order.service_order.train_no);
            }
        });

        String[] departureAt = null;
        String[] arrivalAt = null;

        // Each timestamp is split on single spaces. Only a value with exactly one space fills the
        // date and time views. A value with no space, or with more than one, leaves both at the
        // layout's defaults.
        if (StringUtils.isNotEmpty(order.service_order.departure_at))
            departureAt = order.service_order.departure_at.split(" ");
        if (StringUtils.isNotEmpty(order.service_order.arrival_at))
            arrivalAt = order.service_order.arrival_at.split(" ");

        if (departureAt != null && departureAt.length == 2) {
            oldStartDateText.setText(departureAt[0]);
            oldStartTimeText.setText(departureAt[1]);
        }
        oldStartAddressText.setText(order.service_order.from_station);

        if (arrivalAt != null && arrivalAt.length == 2) {
            oldEndDateText.setText(arrivalAt[0]);
            oldEndTimeText.setText(arrivalAt[1]);
        }
        oldEndAddressText.setText(order.service_order.to_station);

        oldTrainNoText.setText(order.service_order.train_no);
        oldCostTimeText.setText(TimeUtils.formatDuration(order.service_order.run_time_span));

        // The old seat name comes from the ticket itself, not from the Seat extra.
        oldSeatTypeText.setText("类型  " + ticket.seat_category_name);
        oldPassengerText.setText("乘客  " + ticket.passenger.name);
    }

    /**
     * This reads every extra that bindTrainInfo uses. getExtras() returning null, or a missing
     * trains or TrainOrderList extra, makes the dereferences below throw.
     */
    private void initData() {
        date = (CalendarDate) getIntent().getExtras().get("CalendarDate");
        queryKey = getIntent().getStringExtra("queryKey");
        trains = (Trains) getIntent().getExtras().get("trains");
        seat = (Seat) getIntent().getExtras().get("seat");
        position = getIntent().getIntExtra("position", 0);
        order = (TrainOrderList) getIntent().getExtras().get("TrainOrderList");
        titleBar = new CommonTitleBar(this);
        // The title bar receives this activity as its click listener, which is why onClick handles
        // head_back_img_btn.
        titleBar.setTitle(trains.trainNo + "（改签）", this);
        submitButton = (TextView) findViewById(R.id.train_endorse_tv_submit);
        submitButton.setOnClickListener(this);

        // The ticket is read last because it depends on order and position. An out-of-range
        // position throws here.
        ticket = order.service_order.tickets.get(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_back_img_btn:
                finish();
                break;
            case R.id.train_endorse_tv_submit:
                DialogUtil.showAlert(this, "改签需支付改签新票票价及改签手续费，原票实付价格将在改签成功后退还至原账户", "我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // An order that already has an approve_id skips the company rule check.
                        if (StringUtils.isNotEmpty(order.approve_id))
                            submitEndorse();
                        else
                            checkCompanyRule();
                    }
                });
                break;
        }
    }

    /**
     * The rule is checked with the new seat's code and the first character of the new train's
     * number. substring(0, 1) throws if that number is empty.
     */
    private void checkCompanyRule() {
        HttpRequests.<ResultResponse<TrainCompanyRule>>get(ApiUrls.trainCompanyRule(order.no, Seat.getSeatCode(this.seat.seatName), trains.trainNo.substring(0, 1)))
                .tag(companyUseRuleTag)
                .execute(new JsonCallback<ResultResponse<TrainCompanyRule>>(this, "") {
                    @Override
                    public void onSuccess(Response<ResultResponse<TrainCompanyRule>> response) {
                        TrainCompanyRule body = response.body().data;
                        // A missing data object counts as a failed check. Only can_book true leads
                        // to the submit.
                        if (body != null && body.can_book) {
                            submitEndorse();
                        } else {
                            ToastUtil.show(TrainEndorseActivity.this, "当前火车票不符合企业订票规则");
                        }
                    }

                    @Override
                    public void onError(Response<ResultResponse<TrainCompanyRule>> response) {
                        // The exception's message is shown directly as the toast text.
                        ToastUtil.show(TrainEndorseActivity.this, response.getException().getMessage());
                    }
                });
    }

    /**
     * The URL names the order number and the ticket being changed. The parameters describe the new
     * train: station codes, train number, the date in yyyyMMdd form, and the seat code derived
     * from the seat name, as in checkCompanyRule.
     */
    private void submitEndorse() {
        HttpRequests.<ResultResponse<Login12306>>post(ApiUrls.trainEndorse(order.no, ticket.id))
                .tag(commitEndorseTag)
                .params("query_key", queryKey)
                .params("from_station", trains.fromStationCode)
                .params("to_station", trains.toStationCode)
                .params("train_no", trains.trainNo)
                .params("train_at", date.yyyyMMdd)
                .params("seat_class", Seat.getSeatCode(this.seat.seatName))
                .execute(new JsonCallback<ResultResponse<Login12306>>(this, "") {
                    @Override
                    public void onSuccess(Response<ResultResponse<Login12306>> response) {
                        // AppManager is asked to finish the order list, order detail, service and
                        // train detail screens, so that going back cannot land on a screen showing
                        // the pre-change order. A fresh order list is then started and this screen
                        // finishes.
                        AppManager.getInstance().finishActivity(TrainOrderListActivityKT.class);
                        AppManager.getInstance().finishActivity(TrainOrderDetailActivityKT.class);
                        AppManager.getInstance().finishActivity(TrainServiceActivityKT.class);
                        AppManager.getInstance().finishActivity(TrainDetailActivityKT.class);
                        Intent intent = new Intent(TrainEndorseActivity.this, TrainOrderListActivityKT.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onError(Response<ResultResponse<Login12306>> response) {
                        ToastUtil.show(TrainEndorseActivity.this, response.getException().getMessage());
                    }
                });
    }

    /**
     * Both the new and the old block call this with the order's original from and to stations and
     * the new travel date, varying only the train number.
     */
    public void goStation(String trainNo) {
        TrainBase.goStation(this, order.service_order.from_station, order.service_order.to_station, trainNo, date.yyyyMMdd);
    }
}
