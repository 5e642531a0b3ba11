/*
 * A compound view for a selectable header item that inflates its child layout into itself, reads a
 * title, two icons and an initial selected flag from XML attributes, and then applies the selected
 * state. setSelect is the only place the selected and unselected looks are applied; getSelect
 * reads the state back from the background rather than from a stored flag.
 */
package com.elrevex.enterprisehouse100.reception.wight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;

public class SelectHeadView extends RelativeLayout {
    private TextView titleText;
    private ImageView statusImage;
    private RelativeLayout rootView;

    private Drawable unselectedDrawable;
    private Drawable selectedDrawable;

    /**
     * Only the XML-inflation constructors exist, so this view cannot be created with just a
     * Context.
     */
    public SelectHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public SelectHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Inflating with attachToRoot true makes the layout's children part of this view, so the
     * findViewById calls that follow can find them.
     */
    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_select_head_item, this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeadSelectView);
        titleText = (TextView) findViewById(R.id.select_head_txt);
        statusImage = (ImageView) findViewById(R.id.select_head_img);
        rootView = (RelativeLayout) findViewById(R.id.rootview);
        if (typedArray != null) {
            String title = typedArray.getNonResourceString(R.styleable.HeadSelectView_head_b_title);
            unselectedDrawable = typedArray.getDrawable(R.styleable.HeadSelectView_head_c_icon_normal);
            selectedDrawable = typedArray.getDrawable(R.styleable.HeadSelectView_head_d_icon_select);
            boolean isSelected = typedArray.getBoolean(R.styleable.HeadSelectView_head_a_selected, false);
            // An empty or missing title keeps whatever text the layout defines.
            if (title != null && !title.equals(""))
                titleText.setText(title);
            // This runs after both drawables are read, so the initial icon matches the flag. A
            // drawable that was not set leaves the image unchanged.
            setSelect(isSelected);
            typedArray.recycle();
        }
    }

    public String getText() {
        return titleText.getText().toString();
    }

    public void setText(String text) {
        if (titleText != null)
            titleText.setText(text);
    }

    /**
     * Passing null throws when the Boolean is unboxed.
     */
    public void setSelect(Boolean isSelect) {
        if (isSelect) {
            rootView.setBackground(getResources().getDrawable(R.mipmap.bg_select_head));
            if (selectedDrawable != null) {
                statusImage.setImageDrawable(selectedDrawable);
            }
        } else {
            rootView.setBackground(getResources().getDrawable(R.color.white));
            if (unselectedDrawable != null) {
                statusImage.setImageDrawable(unselectedDrawable);
            }
        }
    }

    /**
     * An unselected view has the white colour background, whose constant state differs from the
     * mipmap's, so this returns false.
     */
    public boolean getSelect() {
        // each getDrawable call returns a new instance, so compare the shared constant state
        Drawable background = rootView.getBackground();
        return background != null
                && background.getConstantState() == getResources().getDrawable(R.mipmap.bg_select_head).getConstantState();
    }

}
