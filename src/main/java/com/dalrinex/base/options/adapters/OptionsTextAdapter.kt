/*
 * Shows one OptionsStore list as plain text rows. The list is fetched once, when the adapter is
 * built, so a different list needs a new adapter; the listener receives only the row index.
 */
package com.dalrinex.base.options.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrinex.base.R
import com.dalrinex.base.options.stores.OptionsStore

/**
 * A text row per option of the list; a click passes the row's position to the listener.
 */
class OptionsTextAdapter(optionID: Int, private val listener: Listener) :
    RecyclerView.Adapter<OptionsTextAdapter.ViewHolder>() {

    /**
     * An optionID with no list throws here, since getList indexes a list.
     */
    private val list = OptionsStore.getList(optionID)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_option_text, parent, false) as TextView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.text.text = list.getItem(position).text
        holder.text.setOnClickListener { listener.onOptionClick(position) }
    }

    override fun getItemCount(): Int = list.count()

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    interface Listener {
        fun onOptionClick(index: Int)
    }
}
