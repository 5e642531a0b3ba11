/*
 * Title and content pair for a tip. isOpen starts false, so each tip begins collapsed.
 */
package com.elrevex.enterprisehouse100.train.bean;

import com.elrevex.enterprisehouse100.http.BaseBean;

public class TrainTip extends BaseBean {

    public String title;
    public String content;
    public boolean isOpen;//默认收起

    public TrainTip() {

    }

    public TrainTip(String title, String content) {
        this.title = title;
        this.content = content;
    }

}
