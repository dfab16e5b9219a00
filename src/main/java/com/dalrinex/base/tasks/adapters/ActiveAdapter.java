/*
 * Shows the tasks that TaskStore files under type 1 as a RecyclerView list, one TaskListItemView
 * per row. The row count and each row's task are read from TaskStore when RecyclerView asks, so
 * the list follows whatever the store holds at that moment. Each holder keeps the id of the task
 * it last bound and reports a tap on its row to the listener by that id.
 */
package com.dalrinex.base.tasks.adapters;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrinex.base.tasks.objects.Task;
import com.dalrinex.base.tasks.stores.TaskStore;
import com.dalrinex.base.tasks.views.TaskListItemView;

import java.lang.ref.WeakReference;

public class ActiveAdapter extends RecyclerView.Adapter<ActiveAdapter.ViewHolder>  {
    /**
     * Held weakly so the adapter does not keep the listener alive; once it has been collected,
     * taps are ignored.
     */
    private final WeakReference<ActiveAdapterListener> listener;

    public ActiveAdapter(ActiveAdapterListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    @NonNull
    @Override
    public ActiveAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(new TaskListItemView(parent.getContext(), parent));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // task type 1: active tasks
        Task task = TaskStore.getTaskForTypeAtIndex(1, position);
        // A null task leaves the holder's view and id from its previous binding in place.
        if(task != null) {
            holder.view.populate(task);
            holder.id = task.id;
        }
    }

    @Override
    public int getItemCount() {
        return TaskStore.count(1);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {
        public final TaskListItemView view;
        /**
         * Id of the last bound task; it is 0 until a bind with a non-null task sets it.
         */
        public int id;

        public ViewHolder(TaskListItemView view) {
            super(view);
            this.view = view;
            this.view.setOnClickListener(this);
            this.view.setOnTouchListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener.get() != null) {
                listener.get().onTaskListItemClicked(id);
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.view.touchDown();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    this.view.touchUp();
                    break;
            }
            // Returning false leaves the event unconsumed, so the view's own handling still runs
            // and onClick can fire after ACTION_UP.
            return false;
        }
    }

    public interface ActiveAdapterListener{
        void onTaskListItemClicked(int id);
    }
}
