/*
 * Shows one option list, chosen by the integer "Option" argument (default 0), as a vertical
 * RecyclerView whose rows call back into onOptionClick. The list is fetched from OptionsStore in
 * onCreateView, and onResume and onOptionClick both read it, so onCreateView must run first. A
 * click hands the chosen item's fragment queue to the host activity.
 */
package com.dalrinex.base.options;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrinex.base.R;
import com.dalrinex.base.core.decorations.DividerItemDecoration;
import com.dalrinex.base.core.fragment.base.BaseFragment;
import com.dalrinex.base.core.helpers.AnalyticsHelper;
import com.dalrinex.base.options.adapters.OptionsTextAdapter;
import com.dalrinex.base.options.objects.OptionList;
import com.dalrinex.base.options.stores.OptionsStore;

public class OptionsFragment extends BaseFragment implements OptionsTextAdapter.Listener {
    private int optionID = 0;
    private OptionList optionList;

    public OptionsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle b = getArguments();
        if (b != null){
            if (b.containsKey("Option")) {
                optionID = b.getInt("Option");
            }
        }

        // Kept in a field because onResume uses its title and onOptionClick uses its items later.
        optionList = OptionsStore.getList(optionID);

        View v = inflater.inflate(R.layout.fragment_options, container, false);
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        OptionsTextAdapter adapter = new OptionsTextAdapter(optionID, this);
        RecyclerView rv = v.findViewById(R.id.rvOptionItems);
        rv.setAdapter(adapter);
        rv.setLayoutManager(lm);
        rv.setItemAnimator(new DefaultItemAnimator());
        // The divider is added only when the list asks for it and the fragment is attached to an
        // activity.
        if (optionList.useDivider() && getActivity() != null) {
            rv.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.logScreenView("Options: " + optionList.getTitle());
        getBaseActivity().setTitleAndHome(optionList.getTitle(), true);
    }

    @Override
    public void onOptionClick(int index) {
        // The adapter's row index is looked up in optionList; both the adapter and the list are
        // built from the same optionID.
        getBaseActivity().processActionQueues(optionList.getItem(index).getAction().getFragmentQueue());
    }
}
