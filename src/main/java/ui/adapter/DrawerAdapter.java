/*
 * Expandable list adapter for a navigation drawer. Groups are menu categories and children are
 * sub-categories, both read once from the MenuSource at construction. A group's children are found
 * by looking up its category name in the sub-category map, so each category name must be a key
 * there. Group rows are inflated afresh on every call, bolded, and given a Picasso-loaded icon
 * when a drawable matches the category's bundle key. Child rows reuse the recycled view when one
 * is offered.
 */
package ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import cy.com.netinfo.netteler.vtb.R;
import cy.com.netinfo.netteller.vtb.models.MenuCategory;
import cy.com.netinfo.netteller.vtb.models.MenuSubCategory;

import core.MenuSource;

import java.util.List;
import java.util.Map;

public class DrawerAdapter extends BaseExpandableListAdapter {
    private Context context;
    private LayoutInflater inflater;
    private Map<String, List<MenuSubCategory>> childrenByCategory;
    private List<MenuCategory> categories;

    public DrawerAdapter(Context context, MenuSource menuSource) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.childrenByCategory = menuSource.getSubCategories();
        this.categories = menuSource.getCategories();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Requires a map entry for the category name; a missing entry leaves children null and the
        // next call throws a NullPointerException.
        List<MenuSubCategory> children = childrenByCategory.get(categories.get(groupPosition).getCategoryName());
        return children.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child IDs are plain positions, unique only within a group, which matches hasStableIds
        // returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        MenuSubCategory subCategory = (MenuSubCategory) getChild(groupPosition, childPosition);

        View view = convertView;
        // Inflates a child row only when no recycled view is offered.
        if (view == null) {
            view = inflater.inflate(R.layout.drawer_child_item, null, false);
        }
        TextView title = view.findViewById(R.id.drawer_child_item_name);

        title.setText(subCategory.getName());
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
       // Uses the same name lookup as getChild, so it has the same requirement of a map entry per
       // category.
       return childrenByCategory.get(categories.get(groupPosition).getCategoryName()).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return categories.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Group count comes from the map size, not the category list, so both must hold the same
        // number of entries: three map entries with two categories would make getGroup ask for
        // index 2 and fail.
        return childrenByCategory.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The recycled convertView is not reused; a new group row is inflated on every call.
        convertView = inflater.inflate(R.layout.drawer_parent_item, null, true);
        MenuCategory menuCategory = (MenuCategory) getGroup(groupPosition);
        ImageView categoryIcon = convertView.findViewById(R.id.drawer_category_icon);
        TextView categoryName = convertView.findViewById(R.id.drawer_category_name);
        // A null typeface with BOLD applies bold to the default font family.
        categoryName.setTypeface(null, Typeface.BOLD);
        categoryName.setText(menuCategory.getCategoryName());

        // Icon is looked up by the category's bundle key among the drawables
        int resId = context.getResources().getIdentifier(menuCategory.getBundleKey(), "drawable", context.getPackageName());
        // getIdentifier returns 0 when no drawable has that name, so the icon is loaded only for a
        // positive id and otherwise stays as inflated.
        if (resId > 0) Picasso
                .get()
                .load(resId)
                .into(categoryIcon);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected.
        return true;
    }

}
