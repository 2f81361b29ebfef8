/*
 * Lets the user toggle three location filters with switches and hands the chosen set to the
 * hosting activity when the apply button is pressed. The starting state arrives as a boolean array
 * in the fragment arguments and is copied into three flags in onCreateView, and each switch
 * listener keeps its own flag in step. The apply click packs the flags back into a new array in
 * the same index order and passes it to LocatorListener.onFilterApplied. The listener is taken
 * from the activity on attach and cleared on detach.
 */
package app.locator;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import app.listener.LocatorListener;
import cy.com.netinfo.netteler.vtb.R;

public class FilterFragment extends Fragment {

    public static final String TAG = FilterFragment.class.getSimpleName();
    /**
     * Positions within every selections array this fragment reads or sends: ATM first, then
     * branches, then head office.
     */
    public static int INDEX_ATM = 0;
    public static int INDEX_BRANCHES = 1;
    public static int INDEX_HEAD_OFFICE = 2;

    private LocatorListener listener;
    private boolean atmSelected = false;
    private boolean branchesSelected = false;
    private boolean headOfficeSelected = false;
    private boolean[] selections;

    public FilterFragment() {}

    /**
     * The array must hold at least three entries, one per index constant, or onCreateView fails
     * when reading it.
     */
    public static FilterFragment newInstance(boolean[] selections) {
        FilterFragment filterFragment = new FilterFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("SELECTION_STATE", selections);
        filterFragment.setArguments(bundle);

        return filterFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (LocatorListener) getActivity();
        } catch (ClassCastException e) {
            throw new IllegalStateException("Parent activity does not implement LocatorListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter, container, false);
        final Button applyFilterButton = view.findViewById(R.id.filter_btn_apply);

        if (getArguments() != null) {
            selections = (boolean[]) getArguments().getSerializable("SELECTION_STATE");
        }

        // Without arguments all three flags are still false here, so the fallback array and all
        // three switches start unchecked.
        if (selections == null) {
            Log.d(TAG, "onCreateView: selections is null");
            selections = new boolean[]{headOfficeSelected, headOfficeSelected, headOfficeSelected};
        } else {
            // Reloads the flags from the stored array each time the view is created, so switch
            // changes that were never applied are dropped when the view is rebuilt.
            atmSelected = selections[INDEX_ATM];
            branchesSelected = selections[INDEX_BRANCHES];
            headOfficeSelected = selections[INDEX_HEAD_OFFICE];
        }

        applyFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh array per click means the listener's copy does not change when the
                // switches are toggled later.
                boolean[] filterOptions = new boolean[]{atmSelected, branchesSelected, headOfficeSelected};
                listener.onFilterApplied(filterOptions);
            }
        });

        SwitchCompat atmSwitch = view.findViewById(R.id.filter_switch_atm);
        atmSwitch.setChecked(atmSelected);
        atmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Any toggle relabels the button to the apply text, whatever label the layout gave
                // it.
                applyFilterButton.setText(R.string.filter_btn_label_apply);
                atmSelected = isChecked;
            }
        });

        SwitchCompat branchesSwitch = view.findViewById(R.id.filter_switch_branches);
        branchesSwitch.setChecked(branchesSelected);
        branchesSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                applyFilterButton.setText(R.string.filter_btn_label_apply);
                branchesSelected = isChecked;
            }
        });

        SwitchCompat headOfficeSwitch = view.findViewById(R.id.filter_switch_head_office);
        headOfficeSwitch.setChecked(headOfficeSelected);
        headOfficeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                applyFilterButton.setText(R.string.filter_btn_label_apply);
                headOfficeSelected = isChecked;
            }
        });
        return view;
    }

    @Override
    public void onDetach() {
        // Clears the activity reference so that no callback reaches it once the fragment is
        // detached.
        if (listener != null) {
            listener = null;
        }

        super.onDetach();
    }
}
