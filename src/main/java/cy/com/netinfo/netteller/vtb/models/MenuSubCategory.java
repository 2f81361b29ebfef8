/*
 * Gson model of one menu item with its order number, URL, title and name; as a Comparator it
 * orders items ascending by seq_no.
 */
package cy.com.netinfo.netteller.vtb.models;

import java.util.Comparator;

import com.google.gson.annotations.SerializedName;

public class MenuSubCategory implements Comparator<MenuSubCategory> {

    // Serialized Fields
    @SerializedName(value = "seq_no")
    private int mSeqNo;
    @SerializedName(value = "url")
    private String mUrl;
    @SerializedName(value = "title")
    private String mTitle;
    @SerializedName(value = "name")
    private String mName;

    // getters
    public String getName() {
        return mName;
    }

    public int getSeqNo() {
        return mSeqNo;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUrl() {
        return mUrl;
    }

    // override to sort by seqNo
    @Override
    public int compare(MenuSubCategory o1, MenuSubCategory o2) {
        // seq_no 4 against 1 gives 3, which places the item numbered 1 first.
        return o1.getSeqNo() - o2.getSeqNo();
    }
}
