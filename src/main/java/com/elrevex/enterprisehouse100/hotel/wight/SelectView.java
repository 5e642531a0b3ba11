/*
 * An option row made of a label and a check icon. Selected shows blue text with the icon visible,
 * and unselected shows black text with the icon gone. It reads the same csv_text and csv_select
 * attributes as CheckFilterView, but getSelect answers from the icon's visibility, which only init
 * and setSelect change.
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

public class SelectView extends RelativeLayout {

    private TextView textView;
    private ImageView choiceView;

    public SelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // The layout must be inflated into this view before the lookups below, or they would
        // return null.
        LayoutInflater.from(context).inflate(R.layout.layout_hotel_sreen_order_item, this, true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomSelectView);
        textView = (TextView) findViewById(R.id.hotel_screen_order_tv_name);
        textView.setTextColor(getResources().getColor(R.color.text_main_black));
        choiceView = (ImageView) findViewById(R.id.hotel_screen_order_iv_choice);


        if (typedArray != null) {

            String attrText = typedArray.getNonResourceString(R.styleable.CustomSelectView_csv_text);
            boolean currentSelect = typedArray.getBoolean(R.styleable.CustomSelectView_csv_select, false);

            // Text is applied only when the attribute is present and non-empty; otherwise the
            // layout's own text stays.
            if (attrText != null && !attrText.equals("")) {
                textView.setText(attrText);
            }

            if (currentSelect) {
                textView.setTextColor(getResources().getColor(R.color.text_main_blue));
                choiceView.setVisibility(VISIBLE);
            } else {
                textView.setTextColor(getResources().getColor(R.color.text_main_black));
                choiceView.setVisibility(GONE);
            }
        }
    }

    public String getText() {
        return textView.getText().toString();
    }

    public void setText(String text){
        if (textView!=null){
            textView.setText(text);
        }
    }

    /**
     * isSelect must not be null because it is unboxed; the colour and the icon visibility are
     * always changed together.
     */
    public void setSelect(Boolean isSelect) {
        if (isSelect) {
            textView.setTextColor(getResources().getColor(R.color.text_main_blue));
            choiceView.setVisibility(VISIBLE);
        } else {
            textView.setTextColor(getResources().getColor(R.color.text_main_black));
            choiceView.setVisibility(GONE);
        }
    }
    public boolean getSelect(){
        return choiceView.getVisibility()==VISIBLE;
    }
}
