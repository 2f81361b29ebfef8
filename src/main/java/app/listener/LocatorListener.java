/*
 * Contract between the branch locator's host and its fragments: fragments read the branches now
 * shown and report the filter switches' states back.
 */
package app.listener;

import cy.com.netinfo.netteller.vtb.models.Branch;

import java.util.List;

/**
 * The locator's host: hands the branches to show to its fragments and takes the filter selection.
 */
public interface LocatorListener {

    List<Branch> getVisibleBranches();

    void onFilterApplied(boolean[] optionsChecked);
}
