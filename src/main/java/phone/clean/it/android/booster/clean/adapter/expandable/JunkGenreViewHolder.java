/*
 * Header row for one junk category in the expandable list. It shows the group's title and exposes
 * a select-all checkbox for the adapter to wire up. The library calls expand and collapse when the
 * group toggles. Each builds a 300 ms rotation about the view's centre, 180 to 360 degrees when
 * expanding and back when collapsing, with fillAfter so the end angle would persist.
 */
package phone.clean.it.android.booster.clean.adapter.expandable;

import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.TextView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import phone.clean.it.android.booster.R;

public class JunkGenreViewHolder extends GroupViewHolder {
    private TextView titleView;
    /**
     * Exposed only through getSelectAllBox; this holder attaches no listener and sets no state on
     * it.
     */
    private final CheckBox selectAllBox;

    public JunkGenreViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.text_header_title);
        selectAllBox = itemView.findViewById(R.id.check_select_all);
    }

    // The animation is built but not started on any view.
    private void rotateToExpanded() {
        RotateAnimation rotate =
                new RotateAnimation(180, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
    }

    // The animation is built but not started on any view.
    private void rotateToCollapsed() {
        RotateAnimation rotate =
                new RotateAnimation(360, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
    }

    /**
     * Only the title is bound here; the select-all box is left as it is.
     */
    public void bindGroup(ExpandableGroup group) {
        titleView.setText(group.getTitle());
    }

    @Override
    public void collapse() {
        rotateToCollapsed();
    }

    public CheckBox getSelectAllBox() {
        return selectAllBox;
    }

    @Override
    public void expand() {
        rotateToExpanded();
    }
}
