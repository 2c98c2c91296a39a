/*
 * A settings row built around a numeric EditText. XML Setting_Time attributes fill the title,
 * description, tv_type_data text and icon. bind writes a value, an optional minimum label and an
 * optional title, and getValue reads the number back as an Int.
 */
package com.obnorio.autoclicker.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.obnorio.autoclicker.autotap.R

class SettingLayoutComon(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {


    init {
        LayoutInflater.from(context).inflate(R.layout.setting_times_layout, this, true)
        val attrs = context.obtainStyledAttributes(attributeSet, R.styleable.Setting_Time)
        findViewById<TextView>(R.id.tv_title).text = attrs.getString(3)
        findViewById<TextView>(R.id.tv_description).text = attrs.getString(0)
        findViewById<TextView>(R.id.tv_type_data).text = attrs.getString(4)

        findViewById<ImageView>(R.id.img_icon).setImageResource(attrs.getResourceId(1, R.drawable.icon_access_time))
        attrs.recycle()
    }


    companion object {
        /**
         * The min label is only shown, never hidden, so a later bind with a null min leaves an
         * earlier label in place.
         */
        fun bind(settingLayoutComon: SettingLayoutComon, value: Int, min: Int? = null, title: String? = null, description: String) {
            settingLayoutComon.findViewById<EditText>(R.id.edt_values).setText(value.toString())
            if (min != null) {
                settingLayoutComon.findViewById<TextView>(R.id.tv_min).visibility = VISIBLE
                settingLayoutComon.findViewById<TextView>(R.id.tv_min).text = "Min: $min"
            }
            if (title != null) {
                settingLayoutComon.findViewById<TextView>(R.id.tv_title).text = title
            }
        }
    }


    fun getText(): String {
        return findViewById<EditText>(R.id.edt_values).text.toString()
    }

    /**
     * Empty text gives 0 and "12" gives 12. Non-numeric or out-of-range text makes
     * Integer.parseInt throw NumberFormatException.
     */
    fun getValue(): Int {
        return if (getText().isEmpty()) {
            0
        } else {
            Integer.parseInt(getText())
        }
    }
}
