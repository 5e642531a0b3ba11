/*
 * Holds one page of approvals: a code and message, then approvals that each carry a title, status,
 * times, expense items and four permission flags. The flags are private with getters only, so
 * nothing outside deserialization or reflection can set them. The item and cause lists start as
 * empty lists, so an object built without them holds empty lists rather than null.
 */
package com.elrevex.enterprisehouse100.approval.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of an approval list: code "0" on success and the approvals in data.
 */
public class ApprovalListBean extends BaseBean {
    public String code;
    public String message;
    public List<DataBean> data;

    public static class DataBean extends BaseBean {
        public int id;
        public String user_avatar_url;
        public String title;
        public String received_at;
        public String finish_at;
        public String status;
        public String status_i18n;
        public List<ItemsBean> items = new ArrayList<>();
        private boolean can_reminder;
        private boolean can_approve;
        private boolean can_submit_approve;
        private boolean can_reject;

        public boolean isCan_reminder() {
            return can_reminder;
        }

        public boolean isCan_approve() {
            return can_approve;
        }

        public boolean isCan_submit_approve() {
            return can_submit_approve;
        }

        public boolean isCan_reject() {
            return can_reject;
        }

        public static class ItemsBean extends BaseBean {
            public String itemable_type;
            public String itemable_type_i18n;
            public double expect_amount;
            public List<String> transfinite_cause = new ArrayList<>();
        }
    }
}
