/*
 * Country spinner that shows each description. The selected item id is the row position, as the
 * base adapter defines it.
 */
package com.dalrinex.base.core.adapters;

import com.dalrinex.base.core.stores.SystemStore;

/** SystemStore.countryList. */
public class CountriesSpinnerAdapter extends SystemListSpinnerAdapter<SystemStore.Country> {
    public CountriesSpinnerAdapter() {
        super(SystemStore.countryList, c -> c.description);
    }
}
