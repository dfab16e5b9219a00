/*
 * A view holder for view_dgroups_row whose three TextViews are found once and filled by position
 * in bind.
 */
package com.dalrinex.base.dgroups.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrinex.base.R

/** A row of the D-Groups lists: a name, a status line and a mobile line; an empty line is hidden. */
class RowHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_dgroups_row, parent, false)) {

    private val lines = listOf(R.id.tvName, R.id.tvStatus, R.id.tvMobile).map { itemView.findViewById<TextView>(it) }

    fun bind(vararg text: String) {
        lines.forEachIndexed { i, tv ->
            tv.text = text.getOrElse(i) { "" }
            tv.visibility = if (tv.text.isEmpty()) View.GONE else View.VISIBLE
        }
    }
}
