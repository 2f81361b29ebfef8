/*
 * Gson model of one drawer menu category: its order number, name, bundle key and sub-items. Since
 * it is its own Comparator, any instance can sort a category list ascending by seq_no.
 */
package cy.com.netinfo.netteller.vtb.models;

import java.util.Comparator;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class MenuCategory implements Comparator<MenuCategory> {

    // Serialized Fields
    @SerializedName(value = "seq_no")
    private int mSeqNo;
    @SerializedName(value = "categoryName")
    private String mCategoryName;
    @SerializedName(value = "menuItems")
    private List<MenuSubCategory> mMenuSubCategories;
    @SerializedName(value = "bundle_key")
    private String mBundleKey;

    // getters
    public String getBundleKey() {
        return mBundleKey;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    public List<MenuSubCategory> getMenuSubCategories() {
        return mMenuSubCategories;
    }

    public int getSeqNo() {
        return mSeqNo;
    }

    // override to sort by seqNo
    @Override
    public int compare(MenuCategory o1, MenuCategory o2) {
        // Negative when o1 comes first: seq_no 2 against 5 gives -3, so lower numbers sort first.
        return o1.getSeqNo() - o2.getSeqNo();
    }
}
