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
 * under DiffUtil's names. The item matching is left to DiffUtil.DiffResult itself.
 */
public final class DiffUtilParts {
    /** Orders diagonals by their start in the old list. */
    public static final Comparator<Diagonal> DIAGONAL_COMPARATOR =
            (first, second) -> first.x - second.x;

    /** A diagonal: size equal items from old position x and new position y. */
    public static final class Diagonal {
        public final int x;
        public final int y;
        public final int size;

        public Diagonal(int x, int y, int size) {
            this.x = x;
            this.y = y;
            this.size = size;
        }
    }

    /** A range still to be diffed, in the old list and in the new list (end exclusive). */
    public static final class Range {
        public int oldListStart;
        public int oldListEnd;
        public int newListStart;
        public int newListEnd;

        public Range() {
        }

        public Range(int oldListStart, int oldListEnd, int newListStart, int newListEnd) {
            this.oldListStart = oldListStart;
            this.oldListEnd = oldListEnd;
            this.newListStart = newListStart;
            this.newListEnd = newListEnd;
        }

        public int newSize() {
            return newListEnd - newListStart;
        }

        public int oldSize() {
            return oldListEnd - oldListStart;
        }
    }

    /** A snake from (startX, startY) to (endX, endY); reverse when found by the backward pass. */
    public static final class Snake {
        public int startX;
        public int startY;
        public int endX;
        public int endY;
        public boolean reverse;

        /** length of its diagonal part */
        public int diagonalSize() {
            return Math.min(endX - startX, endY - startY);
        }
    }

    /** A move whose other end is not dispatched yet. */
    public static final class PostponedUpdate {
        public int posInOwnerList;
        public int currentPos;
        public boolean removal;

        public PostponedUpdate(int posInOwnerList, int currentPos, boolean removal) {
            this.posInOwnerList = posInOwnerList;
            this.currentPos = currentPos;
            this.removal = removal;
        }
    }

    /**
     * The diff result: the diagonals (with the edge diagonals added), the item statuses of the old
     * list and of the new list, the callback and the list sizes.
     */
    public static final class DiffResult {
        public final List<Diagonal> diagonals;
        public final int[] oldItemStatuses;
        public final int[] newItemStatuses;
        public final DiffUtil.Callback callback;
        public final int oldListSize;
        public final int newListSize;

        public DiffResult(DiffUtil.Callback callback, List<Diagonal> diagonals,
                int[] oldItemStatuses, int[] newItemStatuses, boolean detectMoves) {
            List<DiffUtil.Diagonal> list = new ArrayList<>();
            for (Diagonal diagonal : diagonals) {
                list.add(new DiffUtil.Diagonal(diagonal.x, diagonal.y, diagonal.size));
            }
            // DiffResult adds the edge diagonals to the list and fills both status arrays.
            new DiffUtil.DiffResult(callback, list, oldItemStatuses, newItemStatuses, detectMoves);
            diagonals.clear();
            for (DiffUtil.Diagonal diagonal : list) {
                diagonals.add(new Diagonal(diagonal.x, diagonal.y, diagonal.size));
            }
            this.diagonals = diagonals;
            this.oldItemStatuses = oldItemStatuses;
            this.newItemStatuses = newItemStatuses;
            this.callback = callback;
            oldListSize = callback.getOldListSize();
            newListSize = callback.getNewListSize();
        }

        /**
         * Takes the waiting move of the given position and side out of the list, or returns null;
         * the moves after it shift by one in the direction of the update.
         */
        public static PostponedUpdate getPostponedUpdate(Collection<PostponedUpdate> updates,
                int posInList, boolean removal) {
            PostponedUpdate found = null;
            Iterator<PostponedUpdate> iterator = updates.iterator();
            while (iterator.hasNext()) {
                PostponedUpdate update = iterator.next();
                if (update.posInOwnerList == posInList && update.removal == removal) {
                    found = update;
                    iterator.remove();
                    break;
                }
            }
            while (iterator.hasNext()) {
                PostponedUpdate update = iterator.next();
                if (removal) {
                    update.currentPos--;
                } else {
                    update.currentPos++;
                }
            }
            return found;
        }
    }
}
