/*
 * RecyclerView adapter that lists branches with their name and address. When a branch has a
 * distance, its row also shows that distance with a kilometer suffix and an image rotated by the
 * branch's bearing from the held Location. setBranches and setLocation replace that state and
 * rebind every row through notifyDataSetChanged.
 */
package ui.adapter;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cy.com.netinfo.netteler.vtb.R;
import cy.com.netinfo.netteller.vtb.models.Branch;

import java.util.List;

public class BranchAdapter extends RecyclerView.Adapter<BranchAdapter.BranchViewHolder> {

    private final String kilometerUnit;
    private LayoutInflater inflater;
    private List<Branch> branches;
    private Location location;

    public BranchAdapter(Context context, List<Branch> branches, Location location) {
        this.inflater = LayoutInflater.from(context);
        this.branches = branches;
        // A null location becomes an empty-provider Location so rows have a Location object to
        // pass to getBearing before setLocation is called; setLocation stores its argument as
        // given, including null.
        this.location = location == null ? new Location("") : location;
        kilometerUnit = context.getString(R.string.kilometer);
        context.getString(R.string.meter);
    }

    @Override
    public int getItemCount() {
        return branches.size();
    }

    public void setBranches(List<Branch> branches) {
        // A null list keeps the old list, but the rows are still refreshed.
        if (branches != null) this.branches = branches;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BranchViewHolder holder, int position) {
        Branch b = branches.get(position);
        holder.nameText.setText(branches.get(position).getName());
        holder.addressText.setText(branches.get(position).getAddress());
        if (b.getDistance() != null) {
            // concat appends the kilometer unit string directly after the distance text, with no
            // separator added here.
            holder.distanceText.setText(b.getDistance().concat(kilometerUnit));
            holder.directionView.setVisibility(View.VISIBLE);
            float bearing = b.getBearing(location);
            // Offsets the bearing by minus 90 degrees: a bearing of 90 gives rotation 0, and a
            // bearing of 0 gives -90.
            holder.directionView.setRotation(-90.0f + bearing);
        } else {
            // Clearing the text and hiding the arrow is needed because holders are recycled and
            // may still show a previous branch's values; INVISIBLE keeps the arrow's layout space,
            // unlike GONE.
            holder.distanceText.setText("");
            holder.directionView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public BranchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView attaches the row itself while the parent still
        // supplies layout params.
        View view = inflater.inflate(R.layout.recycler_view_brach_item, parent, false);
        return new BranchViewHolder(view);
    }

    public void setLocation(Location location) {
        this.location = location;
        notifyDataSetChanged();
    }

    /**
     * Finds the four child views once per inflated row, so binding does not repeat the lookups.
     */
    class BranchViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView addressText;
        TextView distanceText;
        ImageView directionView;

        BranchViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.rv_item_branch_name);
            addressText = itemView.findViewById(R.id.rv_item_branch_address);
            distanceText = itemView.findViewById(R.id.rv_item_branch_distance);
            directionView = itemView.findViewById(R.id.rv_item_branch_direction);
        }
    }
}
