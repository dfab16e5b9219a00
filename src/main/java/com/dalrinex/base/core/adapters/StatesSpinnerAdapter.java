/*
 * State spinner that shows each description, with the row position as its item id.
 */
package com.dalrinex.base.core.adapters;

import com.dalrinex.base.core.stores.SystemStore;

/** SystemStore.stateList. */
public class StatesSpinnerAdapter extends SystemListSpinnerAdapter<SystemStore.State> {
    public StatesSpinnerAdapter() {
        super(SystemStore.stateList, s -> s.description);
    }
}
