// Stand-in (README, "Stand-ins"): DiffUtil's package-private internals, which have no public form,
// with only the members that TabListAdapter's inlined diff uses.
package androidx.recyclerview.widget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * The DiffUtil pieces TabListAdapter.updateTabs works with (they are package-private in DiffUtil),
 * under the names that code uses. The item matching is left to DiffUtil.DiffResult itself.
 */
public final class q_2 {
    /** Orders diagonals by their start in the old list. */
    public static final Comparator<c_2> a = (first, second) -> first.a - second.a;

    /** A diagonal: size equal items from old position a and new position b. */
    public static final class c_2 {
        public final int a;
        public final int b;
        public final int c;

        public c_2(int x, int y, int size) {
            a = x;
            b = y;
            c = size;
        }
    }

    /** A range still to be diffed: old a until b, new c until d. */
    public static final class f_2 {
        public int a;
        public int b;
        public int c;
        public int d;

        public f_2() {
        }

        public f_2(int oldListStart, int oldListEnd, int newListStart, int newListEnd) {
            a = oldListStart;
            b = oldListEnd;
            c = newListStart;
            d = newListEnd;
        }

        /** new size */
        public int a() {
            return d - c;
        }

        /** old size */
        public int b() {
            return b - a;
        }
    }

    /** A snake from (a, b) to (c, d); e is true when found by the backward pass. */
    public static final class g_2 {
        public int a;
        public int b;
        public int c;
        public int d;
        public boolean e;

        /** length of its diagonal part */
        public int a() {
            return Math.min(c - a, d - b);
        }
    }

    /** A move whose other end is not dispatched yet. */
    public static final class e_2 {
        public int a;
        public int b;
        public boolean c;

        public e_2(int posInOwnerList, int currentPos, boolean removal) {
            a = posInOwnerList;
            b = currentPos;
            c = removal;
        }
    }

    /**
     * The diff result: the diagonals a (with the edge diagonals added), the item statuses of the
     * old list b and of the new list c, the callback d and the list sizes e (old) and f (new).
     */
    public static final class d_2 {
        public final List<c_2> a;
        public final int[] b;
        public final int[] c;
        public final DiffUtil.Callback d;
        public final int e;
        public final int f;

        public d_2(DiffUtil.Callback callback, List<c_2> diagonals, int[] oldItemStatuses,
                int[] newItemStatuses, boolean detectMoves) {
            List<DiffUtil.Diagonal> list = new ArrayList<>();
            for (c_2 diagonal : diagonals) {
                list.add(new DiffUtil.Diagonal(diagonal.a, diagonal.b, diagonal.c));
            }
            // DiffResult adds the edge diagonals to the list and fills both status arrays.
            new DiffUtil.DiffResult(callback, list, oldItemStatuses, newItemStatuses, detectMoves);
            diagonals.clear();
            for (DiffUtil.Diagonal diagonal : list) {
                diagonals.add(new c_2(diagonal.x, diagonal.y, diagonal.size));
            }
            a = diagonals;
            b = oldItemStatuses;
            c = newItemStatuses;
            d = callback;
            e = callback.getOldListSize();
            f = callback.getNewListSize();
        }

        /**
         * Takes the waiting move of the given position and side out of the list, or returns null;
         * the moves after it shift by one in the direction of the update.
         */
        public static e_2 a(Collection<e_2> updates, int posInList, boolean removal) {
            e_2 found = null;
            Iterator<e_2> iterator = updates.iterator();
            while (iterator.hasNext()) {
                e_2 update = iterator.next();
                if (update.a == posInList && update.c == removal) {
                    found = update;
                    iterator.remove();
                    break;
                }
            }
            while (iterator.hasNext()) {
                e_2 update = iterator.next();
                if (removal) {
                    update.b--;
                } else {
                    update.b++;
                }
            }
            return found;
        }
    }
}
