/*
 * Member list for one group: it keeps only the group id and looks the group up in DGStore on every
 * count and bind, so it holds no copy of the members. Clicks and long clicks pass the holder's
 * current position to the listener.
 */
package com.dalrinex.base.dgroups.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalrinex.base.R
import com.dalrinex.base.dgroups.stores.DGStore

/**
 * A row per member of the group (name, "Leader" for the leader, mobile), read from DGStore when
 * bound, so notifyDataSetChanged after a reload shows the new data.
 */
class GroupMemberAdapter(private val listener: Listener, private val groupID: Int) : RecyclerView.Adapter<RowHolder>() {

    interface Listener {
        fun onMemberClick(index: Int)
        fun onMemberLongClick(index: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder = RowHolder(parent).apply {
        itemView.setOnClickListener { listener.onMemberClick(adapterPosition) }
        itemView.setOnLongClickListener {
            listener.onMemberLongClick(adapterPosition)
            true
        }
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val m = DGStore.getGroupForID(groupID).members[position]
        holder.bind(m.name, if (m.isLeader) holder.itemView.context.getString(R.string.dgroups_leader) else "", m.mobile)
    }

    /**
     * An unknown id yields an empty Group from DGStore, so the list shows no rows.
     */
    override fun getItemCount(): Int = DGStore.getGroupForID(groupID).members.size
}
