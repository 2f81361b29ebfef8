/*
 * Gson wrapper for the branches response; the branches array becomes a list of Branch, which is
 * null when the key is absent.
 */
package cy.com.netinfo.netteller.vtb.models.api.response;

import cy.com.netinfo.netteller.vtb.models.Branch;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ApiResponseGetBranches {

    // Serialized Fields
    @SerializedName(value = "branches")
    private List<Branch> mBranchList;

    public List<Branch> getBranchList() {
        return mBranchList;
    }
}
