/*
 * Seat-letter choice item that holds a letter flag, a position index and selection flags, and
 * picks the matching seat icon from the app's mipmap resources for the checked or unchecked state.
 */
package com.elrevex.enterprisehouse100.train.bean;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.http.BaseBean;

public class ChooseBean extends BaseBean {

    public String flag;
    public boolean visible;
    public int index;
    public boolean curSelect;
    public boolean rawSelect;

    public ChooseBean(int index, String name) {
        this.index = index;
        this.flag = name;
    }


    /**
     * Chooses the icon by curSelect first and then by flag: A, B, C, D and F each have a checked
     * and an unchecked icon, and any other letter gets the A checked icon in both states. flag
     * must be non-null because equals is called on it; the constructor stores its name argument
     * there.
     */
    public int getImageResouce() {
        if (curSelect){
            if(flag.equals("A")){
                return R.mipmap.train_order_icon_seat_a_check;
            }else if(flag.equals("B")){
                return R.mipmap.train_order_icon_seat_b_check;
            }else if(flag.equals("C")){
                return R.mipmap.train_order_icon_seat_c_check;
            }else if(flag.equals("D")){
                return R.mipmap.train_order_icon_seat_d_check;
            }else if(flag.equals("F")){
                return R.mipmap.train_order_icon_seat_f_check;
            }else{
                return R.mipmap.train_order_icon_seat_a_check;
            }
        }else{
            if(flag.equals("A")){
                return R.mipmap.train_order_icon_seat_a_uncheck;
            }else if(flag.equals("B")){
                return R.mipmap.train_order_icon_seat_b_uncheck;
            }else if(flag.equals("C")){
                return R.mipmap.train_order_icon_seat_c_uncheck;
            }else if(flag.equals("D")){
                return R.mipmap.train_order_icon_seat_d_uncheck;
            }else if(flag.equals("F")){
                return R.mipmap.train_order_icon_seat_f_uncheck;
            }else{
                return R.mipmap.train_order_icon_seat_a_check;
            }
        }
    }
}
