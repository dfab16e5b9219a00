package com.dalrinex.base.dgroups.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** Rows given as their lines (see RowHolder); a tap reports the row's position. */
class RowAdapter(private val onClick: (Int) -> Unit) : RecyclerView.Adapter<RowHolder>() {
    var rows: List<Array<String>> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(parent).apply { itemView.setOnClickListener { onClick(adapterPosition) } }

    override fun onBindViewHolder(holder: RowHolder, position: Int) = holder.bind(*rows[position])

    override fun getItemCount(): Int = rows.size
}
