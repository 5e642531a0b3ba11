/*
 * Bottom-styled dialog, centred at 85% of screen width, that lets the user pick a car-use time and
 * return it to a caller. Tapping the time label opens a lazily built CarTimePickerDialog. Its
 * callback saves the chosen CalendarDate and formatted text in this dialog's fields and updates
 * the label. The confirm button reads those fields and passes them to the listener registered
 * through setOnDialogClickListener, but only when both are set. The back icon just dismisses, and
 * with no listener set, confirm does nothing.
 */
package com.elrevex.enterprisehouse100.reception.activity

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elrevex.enterprisehouse100.R
import com.elrevex.enterprisehouse100.car.activity.CarTimePickerDialog
import com.elrevex.enterprisehouse100.unified.calendar.CalendarDate
import com.elrevex.enterprisehouse100.util.StringUtils
import com.elrevex.enterprisehouse100.util.ToastUtil
import com.elrevex.enterprisehouse100.view.TextBorderView

class UseCarTimeDialog(context: Context) : Dialog(context, R.style.BottomDialog), View.OnClickListener {
    private var listener: OnConfirmListener? = null
    /**
     * Both fields start null and are filled only by the picker callback; confirm requires both.
     */
    private var selectedDate: CalendarDate? = null
    private var timeText: String? = null

    /**
     * Built on the first tap of the time label, which is after onCreate has set the content view,
     * so the findViewById calls in its callback can find the label.
     */
    private val carTimeDialog by lazy {
        CarTimePickerDialog(context, object : CarTimePickerDialog.OnTimeSelectedListener {
            override fun onTimeSelected(dialog: Dialog, isNow: Boolean, calendarDate: CalendarDate, yyyy_MM_dd: String, hour: String, minute: String) {
                selectedDate = calendarDate
                // Choosing "now" stores an empty string, which resets the label to the prompt and
                // makes confirm treat it like no selection. Otherwise the text is the date's
                // yyyy_MM_dd value, a space, and hour:minute.
                timeText = if (isNow) "" else "${calendarDate.yyyy_MM_dd} $hour:$minute"
                if (StringUtils.isEmpty(timeText)){
                    findViewById<TextView>(R.id.reception_tv_time)?.text="请选择用车时间"
                }else{
                    findViewById<TextView>(R.id.reception_tv_time)?.text=timeText
                }
            }
        }, 30, 6, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.center_dialog_usecar_time)
        // Runs after setContentView, adjusting width, gravity and animation on the dialog's
        // window.
        setupWindow()
        initListeners()
        setCanceledOnTouchOutside(false)
    }

    private fun initListeners() {
        // These lookups expect the layout to contain all three views; a missing id would fail here
        // when the dialog is created.
        findViewById<TextView>(R.id.reception_tv_time).setOnClickListener(this)
        findViewById<TextBorderView>(R.id.tbv_comfirm).setOnClickListener(this)
        findViewById<ImageView>(R.id.toolbar_iv_left).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.reception_tv_time -> carTimeDialog.show()
            R.id.tbv_comfirm -> confirm()
            R.id.toolbar_iv_left -> dismiss()
        }
    }

    private fun confirm() {
        if (StringUtils.isEmpty(timeText) || selectedDate == null) {
            ToastUtil.show(context, "请选择用车时间！")
            return
        }
        // The dialog stays open here; dismissing it is left to the listener, which receives this
        // dialog. The check above ensures both values are non-null.
        listener?.onConfirm(this, timeText!!, selectedDate!!)

    }

    private fun setupWindow() {
        val dm = context.resources.displayMetrics // 获取屏幕分辨率
        val width = dm.widthPixels
        val window = window!!
        val lp = window.attributes
        window.setWindowAnimations(R.style.AnimBottom) // 添加动画
        // For example, a 1080-pixel-wide screen gives a 918-pixel dialog; toInt truncates any
        // fraction.
        lp.width = (width * 0.85f).toInt()
        lp.gravity = Gravity.CENTER
        window.attributes = lp
    }

    interface OnConfirmListener {
        fun onConfirm(dialog: UseCarTimeDialog, time: String, calendarDate: CalendarDate)
    }

    fun setOnDialogClickListener(listener: OnConfirmListener) {
        this.listener = listener
    }
}
