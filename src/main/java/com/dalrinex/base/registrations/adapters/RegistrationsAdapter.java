/*
 * RecyclerView adapter that lists the registration groups of one type and reads the count and each
 * group from static RegistrationsStore calls, keeping no copy of its own. Each row is a
 * RegistrationGroupView with this adapter as its click listener. Clicks are forwarded with the
 * adapter's type added to a weakly held outer listener.
 */
package com.dalrinex.base.registrations.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrinex.base.registrations.stores.RegistrationsStore;
import com.dalrinex.base.registrations.views.RegistrationGroupView;

import java.lang.ref.WeakReference;

public class RegistrationsAdapter extends RecyclerView.Adapter<RegistrationsAdapter.ViewHolder> implements RegistrationGroupView.RegistrationGroupViewListener {

    private final Context context;
    /**
     * Held weakly so the adapter does not keep its listener alive; clicks after the listener is
     * collected are dropped.
     */
    private final WeakReference<RegistrationsAdapterListener> listener;
    private final int type;

    public RegistrationsAdapter(Context cxt, RegistrationsAdapterListener listener, int type) {
        this.context = cxt;
        this.listener = new WeakReference<>(listener);
        this.type = type;
    }

    @Override
    public RegistrationsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RegistrationsAdapter.ViewHolder(new RegistrationGroupView(parent.getContext(), parent));
    }

    @Override
    public void onBindViewHolder(RegistrationsAdapter.ViewHolder holder, int position) {
        // Binds with the constructor's context, not the parent's, and passes the position along
        // with the group.
        holder.view.populate(context, this, RegistrationsStore.getGroup(type, position), position);
    }

    @Override
    public int getItemCount() {
        return RegistrationsStore.groupCount(type);
    }

    @Override
    public void onRegistrationClick(int groupID, int regID) {
        // Adds this adapter's type, so one listener can serve adapters of several types.
        if (listener.get() != null) listener.get().onRegistrationClick(type, groupID, regID);
    }

    public interface RegistrationsAdapterListener {
        void onRegistrationClick(int type, int groupID, int regID);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final RegistrationGroupView view;

        public ViewHolder(RegistrationGroupView g) {
            super(g);
            view = g;
        }
    }
}
