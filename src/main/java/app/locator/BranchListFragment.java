/*
 * Shows a vertical list of branches in a RecyclerView, fed by a hosting activity that must
 * implement LocatorListener. onAttach captures that activity. onCreateView inflates the layout and
 * builds a fresh adapter from the listener's visible branches. showBranches and updateLocation
 * then push new data or the user's position into that adapter, so both need onCreateView to have
 * run first, since the adapter is only created there.
 */
package app.locator;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cy.com.netinfo.netteler.vtb.R;
import cy.com.netinfo.netteller.vtb.models.Branch;

import java.util.List;

import app.listener.LocatorListener;
import ui.adapter.BranchAdapter;

public class BranchListFragment extends Fragment {

    /**
     * Inflated once and kept, so later onCreateView calls return the same view instead of
     * inflating it again.
     */
    private View view;
    private RecyclerView recyclerView;
    private BranchAdapter adapter;
    private LocatorListener listener;

    public static BranchListFragment newInstance() {
        return new BranchListFragment();
    }

    private void setUpRecyclerView() {
        if (recyclerView == null) {
            recyclerView = view.findViewById(R.id.branch_recycler_view);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Starts from a newly constructed Location until updateLocation passes in a real position.
        this.adapter = new BranchAdapter(getActivity(), listener.getVisibleBranches(), new Location(""));
        recyclerView.setAdapter(adapter);
    }

    public void showBranches(List<Branch> branches) {
        this.adapter.setBranches(branches);
    }

    public void updateLocation(Location location) {
        this.adapter.setLocation(location);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (LocatorListener) getActivity();
        } catch (ClassCastException e) {
            throw new IllegalStateException("Activity does not implement Fragment Callbacks");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_locator_branch_list, container, false);
        }
        setUpRecyclerView();
        return view;
    }
}
