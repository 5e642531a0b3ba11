/*
 * A filter tab made of a label and an arrow icon. Selected is drawn as blue text with an up arrow,
 * and unselected as black text with a down arrow. The starting text and state come from the
 * csv_text and csv_select XML attributes. After that, setSelect changes the look and getSelect
 * reads the state back from the label colour, so the colour is the only record of the selection.
 */
package com.elrevex.enterprisehouse100.hotel.wight;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;

public class CheckFilterView extends RelativeLayout {

    private TextView textView;
    private ImageView arrowView;

    public CheckFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CheckFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // attachToRoot is true, so the inflated children become children of this layout and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_check_filter_item, this, true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomSelectView);
        textView = (TextView) findViewById(R.id.hotel_service_tv_tab_filter);
        textView.setTextColor(getResources().getColor(R.color.text_main_black));
        arrowView = (ImageView) findViewById(R.id.hotel_service_iv_tab_filter);


        if (typedArray != null) {

            String attrText = typedArray.getNonResourceString(R.styleable.CustomSelectView_csv_text);
            boolean currentSelect = typedArray.getBoolean(R.styleable.CustomSelectView_csv_select, false);

            // If csv_text is absent or empty, the inflated layout keeps its own text.
            if (attrText != null && !attrText.equals("")) {
                textView.setText(attrText);
            }

            if (currentSelect) {
                textView.setTextColor(getResources().getColor(R.color.text_main_blue));
                arrowView.setImageResource(R.mipmap.icon_arrow_up_gray);
            } else {
                textView.setTextColor(getResources().getColor(R.color.text_main_black));
                arrowView.setImageResource(R.mipmap.icon_arrow_down_gray);
            }
        }
    }

    public String getText() {
        return textView.getText().toString();
    }

    public void setText(String text){
        textView.setText(text);
    }

    /**
     * isSelect must not be null because it is unboxed. Unlike the attribute path in init, this
     * also turns fake bold on or off, so a tab selected from XML starts without bold.
     */
    public void setSelect(Boolean isSelect) {
        if (isSelect) {
            textView.setTextColor(getResources().getColor(R.color.text_main_blue));
            textView.getPaint().setFakeBoldText(true);
            arrowView.setImageResource(R.mipmap.icon_arrow_up_gray);
        } else {
            textView.setTextColor(getResources().getColor(R.color.text_main_black));
            textView.getPaint().setFakeBoldText(false);
            arrowView.setImageResource(R.mipmap.icon_arrow_down_gray);
        }
    }
    /**
     * Reports the selection by the label's colour, which setSelect and the select attribute set.
     */
    public boolean getSelect(){
        return textView.getCurrentTextColor()==getResources().getColor(R.color.text_main_blue);
    }
}
