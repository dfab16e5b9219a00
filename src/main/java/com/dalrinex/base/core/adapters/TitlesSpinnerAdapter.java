/*
 * Title spinner over SystemStore.titleList. getItemId returns the item's own id, so the spinner's
 * selected id matches that id rather than the row position.
 */
package com.dalrinex.base.core.adapters;

import com.dalrinex.base.core.stores.SystemStore;

/** SystemStore.titleList; item id = the item's id. */
public class TitlesSpinnerAdapter extends SystemListSpinnerAdapter<SystemStore.Item> {
    public TitlesSpinnerAdapter() {
        super(SystemStore.titleList, i -> i.description);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).id;
    }
}
