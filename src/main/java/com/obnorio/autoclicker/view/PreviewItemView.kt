/*
 * A settings row that inflates a title, description and icon layout and fills it from Setting_Time
 * styleable attributes read by index. setValue later replaces the description text.
 */
package com.obnorio.autoclicker.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.obnorio.autoclicker.autotap.R

class PreviewItemView(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {


    init {
        LayoutInflater.from(context).inflate(R.layout.preview_setting_layout, this, true)
        val attr = context.obtainStyledAttributes(attributeSet, R.styleable.Setting_Time)
        findViewById<TextView>(R.id.tv_title).text = attr.getString(3)

        // The boolean at index 2 decides the icon. When true, the icon comes from the resource at
        // index 1, with icon_access_time as the default, tinted main_color. When false or absent,
        // the icon is hidden.
        val visible = attr.getBoolean(2, false)
        if (visible) {
            findViewById<ImageView>(R.id.img_leading_icon).setImageResource(
                attr.getResourceId(1, R.drawable.icon_access_time))
            findViewById<ImageView>(R.id.img_leading_icon).setColorFilter(
                context.resources.getColor(R.color.main_color, null))
        } else {
            findViewById<ImageView>(R.id.img_leading_icon).visibility = GONE

        }

        // Recycled once all reads are done, since the typed array can't be read after recycle.
        attr.recycle()

    }

    fun setValue(value: String) {
        findViewById<TextView>(R.id.tv_description).text = value
    }


}
