/*
 * Titled group of junk items for the expandable quick-clean list; the title and children are held
 * by the library's ExpandableGroup.
 */
package co.implus.implus_base.utils.junk;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * One group of the quick-clean list (app caches, logs, empty folders or leftovers): a title over
 * its junk items.
 */
public class JunkGenre extends ExpandableGroup<JunkItem> {

    public JunkGenre(String title, List<JunkItem> items) {
        super(title, items);
    }
}
