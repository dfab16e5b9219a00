/*
 * A RecyclerView adapter over string-array rows, plus a helper that inflates the shared list
 * layout and wires in dividers, a vertical layout manager and the adapter. Fragments build the
 * adapter with a tap callback, hand it to listView, and later assign rows.
 */
package com.dalrinex.base.dgroups.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrinex.base.R
import com.dalrinex.base.core.decorations.DividerItemDecoration

/** Rows given as their lines (see RowHolder); a tap reports the row's position. */
class RowAdapter(private val onClick: (Int) -> Unit) : RecyclerView.Adapter<RowHolder>() {
    var rows: List<Array<String>> = listOf()
        set(value) {
            // Every assignment redraws the whole list through notifyDataSetChanged.
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(parent).apply { itemView.setOnClickListener { onClick(adapterPosition) } }

    /**
     * The row's array is spread into bind, so element 0 is the name, 1 the status and 2 the
     * mobile.
     */
    override fun onBindViewHolder(holder: RowHolder, position: Int) = holder.bind(*rows[position])

    override fun getItemCount(): Int = rows.size
}

/** The list screen (fragment_dgroups_list) showing the adapter's rows, a divider below each. */
fun listView(inflater: LayoutInflater, container: ViewGroup?, adapter: RecyclerView.Adapter<*>): View =
    (inflater.inflate(R.layout.fragment_dgroups_list, container, false) as RecyclerView).also {
        it.addItemDecoration(DividerItemDecoration(it.context, LinearLayoutManager.VERTICAL))
        it.layoutManager = LinearLayoutManager(it.context)
        it.adapter = adapter
    }
