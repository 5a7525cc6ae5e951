/*
 * Comparator that chooses one of three orderings by kind, with group holding whatever context that
 * ordering needs. Kind 0 sorts ACRA collectors by their declared Order, and kind 1 sorts the
 * buttons of a MaterialButtonToggleGroup. Any other kind chains a list of ActiveCall comparators.
 * The elements passed in must match the cast for their kind.
 */
package app.reporting;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.milalia.eptt.android.service.ActiveCall;

import java.util.ArrayList;
import java.util.Comparator;

import org.acra.collector.Collector;

/**
 * Comparator whose ordering is selected by the kind.
 */
public final class CompositeComparator implements Comparator {
    public final int kind;
    public final Object group;

    public CompositeComparator(int kind, Object group) {
        this.kind = kind;
        this.group = group;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 0:
                Collector collector = (Collector) a;

                Collector.Order order;
                Collector.Order secondOrder;
                // A getOrder that throws counts as NORMAL, so that collector sorts alongside
                // normal ones instead of failing the whole sort.
                try {
                    order = collector.getOrder();
                } catch (Exception dummy) {
                    order = Collector.Order.NORMAL;
                }
                Collector secondCollector = (Collector) b;
                try {
                    secondOrder = secondCollector.getOrder();
                } catch (Exception dummy) {
                    secondOrder = Collector.Order.NORMAL;
                }

                // compareValues uses the natural ordering of the Order values and places null
                // before non-null.
                return kotlin.comparisons.ComparisonsKt.compareValues(order, secondOrder);
            case 1:
                MaterialButton materialButton = (MaterialButton) a;
                MaterialButton secondMaterialButton = (MaterialButton) b;

                // Boolean ordering puts false before true, so unchecked buttons sort ahead of
                // checked ones. Ties fall to pressed state, then to child position in the group.
                // For example, two unchecked, unpressed buttons at child indices 3 and 1 are
                // ordered with index 1 first.
                int result = Boolean.valueOf(materialButton.isChecked()).compareTo(Boolean.valueOf(secondMaterialButton.isChecked()));
                if (result == 0) {
                    result = Boolean.valueOf(materialButton.isPressed()).compareTo(Boolean.valueOf(secondMaterialButton.isPressed()));
                    if (result == 0) {
                        MaterialButtonToggleGroup toggleGroup = (MaterialButtonToggleGroup) this.group;
                        result =
                                Integer.valueOf(toggleGroup.indexOfChild(materialButton)).compareTo(Integer.valueOf(toggleGroup.indexOfChild(secondMaterialButton)));
                    }
                }
                return result;
            default:
                ActiveCall activeCall1 = (ActiveCall) a;
                ActiveCall activeCall2 = (ActiveCall) b;

                // group must be a list of comparators. The first one with a non-zero result
                // decides, and 0 is returned only when every comparator ties or the list is empty.
                ArrayList<Comparator> listComparators = (ArrayList<Comparator>) group;

                for (Comparator comparator : listComparators) {
                    if (comparator.compare(activeCall1, activeCall2) != 0) {
                        // The deciding comparator is called a second time to produce the returned
                        // value, so it must give the same result on repeated calls.
                        return comparator.compare(activeCall1, activeCall2);
                    }
                }
                return 0;
        }
    }
}
