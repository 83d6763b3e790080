/*
 * Maps the RecyclerView's flat positions to group or child positions through the library's
 * ExpandableList on every call, so headers and child rows share one numbering that shifts as
 * groups open and close. Toggles go through ExpandCollapseController, which calls back
 * onGroupExpanded or onGroupCollapsed with the range of child rows to insert or remove, and the
 * adapter then refreshes the header itself. The groups list is held, not copied, and getGroups
 * hands out the same list, so check flags set through these rows are the ones the caller reads.
 */
package phone.clean.it.android.booster.clean.adapter.expandable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.implus.implus_base.utils.junk.AppCacheInfo;
import co.implus.implus_base.utils.junk.JunkGenre;
import co.implus.implus_base.utils.junk.JunkItem;
import co.implus.implus_base.utils.junk.LogsInfo;
import co.implus.implus_base.utils.junk.OtherJunk;
import co.implus.implus_base.utils.junk.Rule;

import com.thoughtbot.expandablerecyclerview.ExpandCollapseController;
import com.thoughtbot.expandablerecyclerview.listeners.ExpandCollapseListener;
import com.thoughtbot.expandablerecyclerview.listeners.OnGroupClickListener;
import com.thoughtbot.expandablerecyclerview.models.ExpandableList;
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition;

import java.util.List;

import phone.clean.it.android.booster.R;

/**
 * Expandable list of the quick-clean groups: a header row per JunkGenre and, while its group is
 * expanded, a row per junk item, bound by the view holder of the item's type (100 app cache, 200
 * leftover, 300 logs, 400 empty folders). Which groups are expanded is kept by the library's
 * ExpandableList. A click on a header expands or collapses its group; the header's check box
 * checks or unchecks all of its items.
 */
public class JunkGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ExpandCollapseListener, OnGroupClickListener {
    /**
     * View type of the header rows; item rows take their item's type.
     */
    private static final int TYPE_GROUP = 0;

    /**
     * Junk groups in display order; a header's index in this list is its group position in
     * ExpandableList.
     */
    private final List<JunkGenre> groups;
    /**
     * Holds which groups are open and turns flat adapter positions into group and child positions.
     */
    private final ExpandableList expandableList;
    /**
     * Changes the expanded state in expandableList and reports the affected child range back to
     * this adapter.
     */
    private final ExpandCollapseController expandCollapseController;

    public JunkGroupAdapter(List<JunkGenre> groups) {
        this.groups = groups;
        expandableList = new ExpandableList(groups);
        // The controller takes the list and this listener at construction, so expandableList must
        // exist first.
        expandCollapseController = new ExpandCollapseController(expandableList, this);
    }

    public List<JunkGenre> getGroups() {
        return groups;
    }

    /**
     * Adds the groups, collapsed, below those shown.
     */
    public void addGroups(List<JunkGenre> newGroups) {
        // Taken before adding: the new headers follow every visible row, and each new group is one
        // row because it starts collapsed. Example: with 4 visible rows and 2 new groups, rows 4
        // and 5 are inserted.
        int start = getItemCount();
        groups.addAll(newGroups);
        notifyItemRangeInserted(start, newGroups.size());
    }

    /**
     * Expands the group at this index unless it is expanded already.
     */
    public void expandGroup(int groupIndex) {
        // Going through onGroupClick reuses the click path, so the child rows are inserted and the
        // header redrawn; the check keeps a second call from collapsing the group again.
        if (!expandableList.expandedGroupIndexes.get(groupIndex)) {
            // A GROUP position with child -1 names the header itself, and getFlattenedGroupIndex
            // gives that header's flat row.
            onGroupClick(expandableList.getFlattenedGroupIndex(
                    ExpandableListPosition.obtain(ExpandableListPosition.GROUP, groupIndex, -1, -1)));
        }
    }

    @Override
    public int getItemCount() {
        // Headers plus the children of open groups: group A with 2 items expanded and group B
        // collapsed give 4 rows (A, its two items, B).
        return expandableList.getVisibleItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Unflattened on each call, since the same flat position lands on another row whenever a
        // group above it opens or closes.
        ExpandableListPosition listPosition = expandableList.getUnflattenedPosition(position);
        if (listPosition.type == ExpandableListPosition.GROUP) {
            return TYPE_GROUP;
        }
        // A child row's view type is its item's own type, which onCreateViewHolder and
        // onBindViewHolder must map to the same holder class.
        return groups.get(listPosition.groupPos).getItems().get(listPosition.childPos).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_GROUP) {
            JunkGenreViewHolder holder = new JunkGenreViewHolder(inflater.inflate(R.layout.item_junk_genre, parent, false));
            holder.setOnGroupClickListener(this);
            return holder;
        }
        // All item types share one row layout; only the holder class, and so how the row is
        // filled, differs.
        View view = inflater.inflate(R.layout.item_junk_item, parent, false);
        switch (viewType) {
            case 100:
                return new AppCacheItemViewHolder(view);
            case 200:
                return new RuleLabelViewHolder(view);
            case 300:
                return new LogsItemViewHolder(view);
            // Type 400 and any type not listed above fall through to the empty-folder holder.
            default:
                return new OtherJunkItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ExpandableListPosition listPosition = expandableList.getUnflattenedPosition(position);
        JunkGenre genre = groups.get(listPosition.groupPos);
        if (listPosition.type == ExpandableListPosition.GROUP) {
            JunkGenreViewHolder groupHolder = (JunkGenreViewHolder) holder;
            groupHolder.bindGroup(genre);
            // A recycled header holder may still show another group's state, so expand or collapse
            // is applied from expandedGroupIndexes on every bind.
            if (expandableList.expandedGroupIndexes.get(listPosition.groupPos)) {
                groupHolder.expand();
            } else {
                groupHolder.collapse();
            }
            CheckBox selectAllBox = groupHolder.getSelectAllBox();
            // The listener is replaced on each bind so it acts on the genre now shown; isChecked
            // is read inside the click, after the box has already toggled.
            selectAllBox.setOnClickListener(v -> {
                for (JunkItem item : genre.getItems()) {
                    item.setChecked(selectAllBox.isChecked());
                }
                // Rebinding every row refreshes the child check boxes, which were changed only in
                // the model.
                notifyDataSetChanged();
            });
            return;
        }
        JunkItem item = genre.getItems().get(listPosition.childPos);
        // The casts hold only while this switch and the one in onCreateViewHolder map each type to
        // the same holder class.
        switch (item.getType()) {
            case 100:
                ((AppCacheItemViewHolder) holder).bindAppCacheInfo((AppCacheInfo) item);
                break;
            case 200:
                ((RuleLabelViewHolder) holder).bindRule((Rule) item);
                break;
            case 300:
                ((LogsItemViewHolder) holder).bindLogsInfo((LogsInfo) item);
                break;
            default:
                ((OtherJunkItemViewHolder) holder).bindOtherJunk((OtherJunk) item);
        }
    }

    /**
     * Expands or collapses the group whose header is at this position; returns whether it was
     * expanded.
     */
    @Override
    public boolean onGroupClick(int flatPos) {
        // toggleGroup calls onGroupExpanded or onGroupCollapsed before it returns, so the child
        // rows are already inserted or removed when the header is refreshed.
        boolean wasExpanded = expandCollapseController.toggleGroup(flatPos);
        notifyItemChanged(flatPos);
        return wasExpanded;
    }

    @Override
    public void onGroupExpanded(int positionStart, int itemCount) {
        // The range comes from the controller: the rows right after the group's header, one per
        // item.
        notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void onGroupCollapsed(int positionStart, int itemCount) {
        notifyItemRangeRemoved(positionStart, itemCount);
    }
}
