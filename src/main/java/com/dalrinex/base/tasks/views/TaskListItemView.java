/*
 * Inflates the task row layout into this frame once and keeps its three text views. populate
 * copies a task's fields into them. touchDown and touchUp switch the frame's background between
 * Common.colorHighlight and transparent, so a caller must pair them or the row stays highlighted.
 */
package com.dalrinex.base.tasks.views;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalrinex.base.R;
import com.dalrinex.base.core.Common;
import com.dalrinex.base.tasks.objects.Task;

/**
 * Task row: description, who it is about and the due date; highlight color while touched.
 */
public class TaskListItemView extends FrameLayout {

    private final TextView tvTaskDescription, tvTaskAbout, tvTaskDue;

    public TaskListItemView(Context context, ViewGroup parent) {
        super(context);
        this.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        // Inflated against parent only for its layout params, then added to this frame.
        View view = LayoutInflater.from(context).inflate(R.layout.view_task_list_item, parent, false);
        tvTaskDescription = view.findViewById(R.id.tvTaskDescription);
        tvTaskAbout = view.findViewById(R.id.tvTaskAbout);
        tvTaskDue = view.findViewById(R.id.tvTaskDue);
        this.addView(view);
    }

    public void populate(Task task) {
        tvTaskDescription.setText(task.description);
        tvTaskAbout.setText(task.about);
        tvTaskDue.setText(task.due);
    }

    public void touchDown() {
        this.setBackgroundColor(Common.colorHighlight);
    }

    public void touchUp() {
        this.setBackgroundColor(Color.TRANSPARENT);
    }
}
