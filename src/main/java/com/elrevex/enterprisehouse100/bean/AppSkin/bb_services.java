/*
 * Data bean for one business-travel recommendation entry, with a name, a jump URL, a thumbnail
 * address and a local image resource id. getDefault builds a fixed fallback list of entries that
 * have local icons.
 */
package com.elrevex.enterprisehouse100.bean.AppSkin;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.http.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:app装修-商旅业务推荐 实体类
 */

public class bb_services extends BaseBean{
    public String name;//名称
    public String url;//跳转地址
    public String thumb;//缩略图
    /**
     * -1 means no local image; only the no-argument constructor, used when filling the bean from
     * other data, keeps this value.
     */
    public int resource = -1;//本地资源图片

    public bb_services() {
    }

    public bb_services(String name, int resource) {
        this.name = name;
        this.resource = resource;
    }

    public bb_services(String name, int resource, String url) {
        this.name = name;
        this.resource = resource;
        this.url = url;
    }

    /**
     * Returns a new list each call, with six entries in a fixed order. Each URL joins
     * ApiUrls.baseUrl with a path, for example baseUrl + "front/bb_services/58" for the first
     * entry, so the list follows whatever base address is set when it is called.
     */
    public static List<bb_services> getDefault(){
        List<bb_services> list=new ArrayList<>();
        String baseUrl = ApiUrls.baseUrl;
        bb_services bb1=new bb_services("大巴包车", R.mipmap.service_icon_bot_1,baseUrl+"front/bb_services/58");
        bb_services bb2=new bb_services("商务会议",R.mipmap.service_icon_bot_2,baseUrl+"front/bb_services/57");
        bb_services bb3=new bb_services("定制旅游",R.mipmap.service_icon_bot_3,baseUrl+"front/bb_services/56");
        bb_services bb4=new bb_services("员工体检",R.mipmap.service_icon_bot_4,baseUrl+"front/bb_services/55");
        bb_services bb5=new bb_services("机票团票",R.mipmap.service_icon_bot_5,baseUrl+"front/bb_services/54");
        bb_services bb6=new bb_services("酒店团房",R.mipmap.service_icon_bot_6,baseUrl+"front/bb_services/53");
        list.add(bb1);
        list.add(bb2);
        list.add(bb3);
        list.add(bb4);
        list.add(bb5);
        list.add(bb6);
        return list;
    }
}
