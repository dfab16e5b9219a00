/*
 * Marital-status spinner over SystemStore.maritalList. getItemId reports the item's own id, so the
 * spinner's selected id is that id, not the row position.
 */
package com.dalrinex.base.core.adapters;

import com.dalrinex.base.core.stores.SystemStore;

/** SystemStore.maritalList; item id = the item's id. */
public class MaritalSpinnerAdapter extends SystemListSpinnerAdapter<SystemStore.Item> {
    public MaritalSpinnerAdapter() {
        super(SystemStore.maritalList, i -> i.description);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).id;
    }
}
