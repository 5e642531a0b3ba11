package com.elrevex.enterprisehouse100.hotel.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.elrevex.enterprisehouse100.approval.activity.ApprovalCreateNewActivity;
import com.elrevex.enterprisehouse100.dialog.DialogUtil;
import com.elrevex.enterprisehouse100.hotel.bean.ApplyRuleBean;
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback;
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse;

class HotelOrderInfoActivity$7 extends JsonCallback<ApplyRuleBean> {
    HotelOrderInfoActivity$7(HotelOrderInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse<ApplyRuleBean> response) {
        if ("0".equals(response.body().getCode())) {
            activity.submitOrder();
        } else {
            DialogUtil.showConfirm(activity, response.body().getMessage(), "", "", HotelOrderInfoConfirmListener.instance, new HotelOrderInfoCancelListener());
        }

    }

    @Override
    public void onError(HttpResponse<ApplyRuleBean> response) {

    }

    static final class HotelOrderInfoConfirmListener implements DialogInterface.OnClickListener {

        static final HotelOrderInfoConfirmListener instance = new HotelOrderInfoConfirmListener();

        @Override
        public void onClick(DialogInterface d, int arg1) {
            d.dismiss();
        }
    }

    final class HotelOrderInfoCancelListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface d, int arg1) {
            d.dismiss();
            Intent intent = new Intent(activity, ApprovalCreateNewActivity.class);
            intent.putExtra("orderNo", activity.order.getNo());
            intent.putExtra("orderType", "hotel_order");
            intent.putExtra("orderPrice", activity.order.getTotal_amount() + "");
            activity.startActivity(intent);
        }
    }


    final HotelOrderInfoActivity activity;
}
