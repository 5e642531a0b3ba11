/*
 * Renders a contact edit form as a list of typed rows: each ContactFormBean's item_type picks a
 * layout and a binder for free text, a select field, a group header with delete button, an on/off
 * switch or a male/female choice. Edits end up in the beans' curValue. Text flows there through a
 * FormTextWatcher added when the field gains focus, gender is written directly and then the list
 * is refreshed, and select, switch and delete clicks go to the hosting ContactInfoActivity. The
 * context must be a ContactInfoActivity, or the casts in the listeners fail, and its
 * getFocusedPosition decides which row a watcher may write to.
 */
package com.elrevex.enterprisehouse100.unified.personal.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.growingio.android.sdk.agent.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.adapter.MultiTypeListAdapter
import com.elrevex.enterprisehouse100.adapter.ViewHolder
import com.elrevex.enterprisehouse100.unified.personal.ContactInfoActivity
import com.elrevex.enterprisehouse100.unified.personal.bean.ContactFormBean
import com.elrevex.enterprisehouse100.util.StringUtils
import com.elrevex.enterprisehouse100.view.TextBorderView

class ContactFormAdapter(context: Context, lists: ArrayList<ContactFormBean>) : MultiTypeListAdapter<ContactFormBean>(context, lists) {

    /**
     * Matches the item_type values 0 to 4 handled in getItemLayoutId and bindItem.
     */
    override fun getTypeCount(): Int = 5

    override fun getItemType(position: Int): Int = items[position].item_type

    /**
     * An item_type outside 0..4 falls back to the first layout, and bindItem then sets only its
     * visibility.
     */
    override fun getItemLayoutId(position: Int): Int {
        return if (getItemType(position) == 0) {
            R.layout.item_lv_contact_info_1
        } else if (getItemType(position) == 1) {
            R.layout.item_lv_contact_info_2
        } else if (getItemType(position) == 2) {
            R.layout.item_lv_contact_info_3
        } else if (getItemType(position) == 3) {
            R.layout.item_lv_contact_info_4
        } else if (getItemType(position) == 4) {
            R.layout.item_lv_contact_info_5
        } else {
            R.layout.item_lv_contact_info_1
        }
    }

    override fun bindItem(holder: ViewHolder, position: Int) {
        // Visibility is set on every row before the type-specific binding, so a bean with
        // isVisible false keeps its position but its item container is collapsed.
        holder.setVisibility(R.id.contact_info_item, if (items[position].isVisible) View.VISIBLE else View.GONE)

        if (getItemType(position) == 0) {
            bindTextField(holder, position)
        } else if (getItemType(position) == 1) {
            bindSelectField(holder, position)
        } else if (getItemType(position) == 2) {
            bindDeleteRow(holder, position)
        } else if (getItemType(position) == 3) {
            bindSwitchField(holder, position)
        } else if (getItemType(position) == 4) {
            bindGenderField(holder, position)
        }
    }

    //选项设置
    private fun bindTextField(holder: ViewHolder, position: Int) {
        holder.getView<TextView>(R.id.table_form_tv_name).text = items[position].keyName
        holder.getView<EditText>(R.id.table_form_et_value).setText(items[position].curValue)
        holder.getView<EditText>(R.id.table_form_et_value).hint = items[position].inputHint
        //解绑监听
        val editText = holder.getView<EditText>(R.id.table_form_et_value)
        // A reused EditText may still carry the watcher of the row it showed before, kept in its
        // tag; removing it stops that watcher from writing this row's text into the old bean.
        if (editText.tag != null) {
            if (editText.tag is TextWatcher) {
                holder.getView<EditText>(R.id.table_form_et_value).removeTextChangedListener(holder.getView<EditText>(R.id.table_form_et_value).tag as TextWatcher)
            }
        }
        //绑定监听
        val watcher = FormTextWatcher(position, holder)
        // The watcher is added only when the field gains focus, not at bind time, and the activity
        // is told of every focus change with this row's position.
        holder.getView<EditText>(R.id.table_form_et_value).onFocusChangeListener = object : View.OnFocusChangeListener {
            @Instrumented
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                VdsAgent.onFocusChange(this, v, hasFocus)
                if (hasFocus) {
                    holder.getView<EditText>(R.id.table_form_et_value).addTextChangedListener(watcher)
                }
                (context as ContactInfoActivity).onFieldFocusChange(holder.getView<EditText>(R.id.table_form_et_value), position, hasFocus)
            }
        }

        // Keeping the watcher in the tag lets the next bind of this view find and remove it.
        holder.getView<EditText>(R.id.table_form_et_value).tag = watcher
    }

    //下拉选择
    private fun bindSelectField(holder: ViewHolder, position: Int) {
        holder.getView<TextView>(R.id.table_form_tv_name).text = items[position].keyName

        // Country rows show country_name followed by curValue. Calling-code rows add "+" only when
        // a value exists, so "86" shows "+86" and an empty value leaves the hint visible. Other
        // keys show curValue unchanged.
        if ("country_two_code" == items[position].key) {
            holder.getView<EditText>(R.id.table_form_et_value).setText(items[position].country_name + items[position].curValue)
        } else if ("calling_code" == items[position].key) {
            if (StringUtils.isNotEmpty(items[position].curValue)) {
                holder.getView<EditText>(R.id.table_form_et_value).setText("+" + items[position].curValue)
            } else {
                holder.getView<EditText>(R.id.table_form_et_value).setText("")
            }
        } else {
            holder.getView<EditText>(R.id.table_form_et_value).setText(items[position].curValue)
        }

        holder.getView<EditText>(R.id.table_form_et_value).hint = items[position].inputHint
        holder.getView<ImageView>(R.id.table_form_iv_right).setImageResource(items[position].resource)
        // The value is chosen by a click handled in the activity, which gets the view and the
        // position; no text watcher is added for this row type.
        holder.getView<EditText>(R.id.table_form_et_value).setOnClickListener(object : View.OnClickListener {
            @Instrumented
            override fun onClick(view: View) {
                VdsAgent.onClick(this, view)
                (context as ContactInfoActivity).onSelectFieldClick(holder.getView<EditText>(R.id.table_form_et_value), position)
            }
        })

    }

    //移除按钮
    private fun bindDeleteRow(holder: ViewHolder, position: Int) {
        holder.getView<TextView>(R.id.table_form_tv_name).text = items[position].keyName
        // The delete icon is hidden on the row at position 0, so that group cannot be removed from
        // the list.
        if (position == 0) {
            holder.setVisibility(R.id.table_form_iv_delete, View.GONE)
        } else {
            holder.setVisibility(R.id.table_form_iv_delete, View.VISIBLE)
        }
        // After onFormClick, the activity's deleteFormGroup gets the bean's id, the row position
        // and its delCount.
        holder.getView<ImageView>(R.id.table_form_iv_delete).setOnClickListener(object : View.OnClickListener {
            @Instrumented
            override fun onClick(view: View) {
                VdsAgent.onClick(this, view)
                (context as ContactInfoActivity).onFormClick()
                (context as ContactInfoActivity).deleteFormGroup(items[position].id, position, items[position].delCount)
            }
        })
    }

    //开关按钮
    private fun bindSwitchField(holder: ViewHolder, position: Int) {
        holder.getView<TextView>(R.id.table_form_tv_name).text = items[position].keyName
        // Only the exact string "true" counts as on; any other value, null included, shows the
        // closed switch. The toggle itself is done by the activity's toggleSwitch.
        if ("true" == items[position].curValue) {
            holder.getView<ImageView>(R.id.table_form_iv_switch).setImageResource(R.mipmap.icon_blue_switch_open)
        } else {
            holder.getView<ImageView>(R.id.table_form_iv_switch).setImageResource(R.mipmap.icon_blue_switch_close)
        }
        holder.getView<ImageView>(R.id.table_form_iv_switch).setOnClickListener(object : View.OnClickListener {
            @Instrumented
            override fun onClick(view: View) {
                VdsAgent.onClick(this, view)
                (context as ContactInfoActivity).onFormClick()
                (context as ContactInfoActivity).toggleSwitch(position)
            }
        })
    }

    //性别
    private fun bindGenderField(holder: ViewHolder, position: Int) {
        holder.getView<TextView>(R.id.table_form_tv_name).text = items[position].keyName
        // Only "male" highlights the male option; any other value, empty or null included,
        // highlights female.
        if ("male" == items[position].curValue) {
            holder.getView<TextBorderView>(R.id.table_form_tbv_male).setTextColor(ContextCompat.getColor(context, R.color.text_main_black))
            holder.getView<TextBorderView>(R.id.table_form_tbv_male).setBorderColor(ContextCompat.getColor(context, R.color.text_main_black))
            holder.getView<TextBorderView>(R.id.table_form_tbv_female).setTextColor(ContextCompat.getColor(context, R.color.text_hint_light_gray))
            holder.getView<TextBorderView>(R.id.table_form_tbv_female).setBorderColor(ContextCompat.getColor(context, R.color.text_hint_light_gray))
        } else {
            holder.getView<TextBorderView>(R.id.table_form_tbv_male).setTextColor(ContextCompat.getColor(context, R.color.text_hint_light_gray))
            holder.getView<TextBorderView>(R.id.table_form_tbv_male).setBorderColor(ContextCompat.getColor(context, R.color.text_hint_light_gray))
            holder.getView<TextBorderView>(R.id.table_form_tbv_female).setTextColor(ContextCompat.getColor(context, R.color.text_main_black))
            holder.getView<TextBorderView>(R.id.table_form_tbv_female).setBorderColor(ContextCompat.getColor(context, R.color.text_main_black))
        }
        holder.getView<TextBorderView>(R.id.table_form_tbv_male).setOnClickListener(object : View.OnClickListener {
            @Instrumented
            override fun onClick(view: View) {
                VdsAgent.onClick(this, view)
                (context as ContactInfoActivity).onFormClick()
                // Writes the choice straight into the bean, then refreshes the whole list so both
                // options are rebound with their new colors.
                items[position].curValue = "male"
                notifyDataSetChanged()
            }
        })
        holder.getView<TextBorderView>(R.id.table_form_tbv_female).setOnClickListener(object : View.OnClickListener {
            @Instrumented
            override fun onClick(view: View) {
                VdsAgent.onClick(this, view)
                (context as ContactInfoActivity).onFormClick()
                items[position].curValue = "female"
                notifyDataSetChanged()
            }
        })
    }

    /**
     * Gives empty before and after callbacks, so subclasses only implement onTextChanged.
     */
    abstract inner class SimpleTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * Keeps the position and holder it was built for; these can go stale once the view is reused
     * for another row.
     */
    inner class FormTextWatcher(private val position: Int, private val holder: ViewHolder) : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Writes only while this EditText has focus and its position equals the activity's
            // focused position. For example, a watcher built for row 3 that stays on a view now
            // showing row 7, with focus at 7, skips the write, so row 7 is not overwritten. The
            // guard also skips text set from code while the field has no focus.
            if (holder.getView<EditText>(R.id.table_form_et_value).isFocused && position == (context as ContactInfoActivity).getFocusedPosition()) {
                val value = s.toString()
                items[position].curValue = value
            }
        }
    }
}
