/*
 * Shows the browser's open tabs as overlapping cards in a RecyclerView and keeps them in step with
 * BrowserLauncher.openTabs. onCreateViewHolder binds each card's child views by hand, and
 * onBindViewHolder fills a card with a cropped thumbnail, title, host and click handlers.
 * updateTabs runs a Myers-style diff of the held list against BrowserLauncher.openTabs, copies the
 * new tabs into the shared tabs list, then sends the minimal insert, remove, move and change
 * notifications back to this adapter. Because tabs is replaced just before the notifications go
 * out, the list and the notifications agree when the RecyclerView reacts.
 */
package app.tabs2

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.AsyncTask
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtilParts
import app.bookmark.action.ActionClickListener
import androidx.core.content.ContextCompat
import app.databinding.TabItemBinding
import app.diff.TabDiffCallback
import androidx.palette.graphics.Palette
import app.tabs.TabsFragment
import browser.BrowserLauncher
import browser.TabItem
import app.theme.ThemeClickListener
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.pelrevia.cromevpn.browserproxyuc.R
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import java.net.URL
import java.util.ArrayDeque
import java.util.Collections
import java.util.Objects
import kotlin.jvm.internal.Ref

/**
 * tabs is the adapter's own list, which updateTabs clears and refills in place, so any other
 * holder of the same ArrayList sees the change. fragment supplies the title and group views
 * updated at the end of each refresh.
 */
class TabListAdapter(
    @JvmField val context: Context,
    @JvmField var tabs: ArrayList<TabItem>,
    @JvmField val fragment: TabsFragment
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds direct references to the card's child views so binding does not look them up again.
     */
    inner class TabViewHolder(binding: TabItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val snapImage: ShapeableImageView = binding.snap
        val titleView: TextView = binding.title
        val urlView: TextView = binding.url
        val shadowLayout: FrameLayout = binding.shadow
        val closeButton: ImageButton = binding.close
        val backgroundImage: ShapeableImageView = binding.backgroundColor
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.tab_item, parent, false)
        // id of the first child view that could not be found
        var missingId = R.id.backgroundColor
        // Each lookup sets missingId first, so if a view is absent the exception below names the
        // first id that failed, in the order backgroundColor, close, shadow, snap, title, url.
        val backgroundColor = ViewBindings.findChildViewById(view, R.id.backgroundColor) as ShapeableImageView?
        if (backgroundColor != null) {
            missingId = R.id.close
            val close = ViewBindings.findChildViewById(view, R.id.close) as ImageButton?
            if (close != null) {
                missingId = R.id.shadow
                val shadow = ViewBindings.findChildViewById(view, R.id.shadow) as FrameLayout?
                if (shadow != null) {
                    missingId = R.id.snap
                    val snap = ViewBindings.findChildViewById(view, R.id.snap) as ShapeableImageView?
                    if (snap != null) {
                        missingId = R.id.title
                        val title = ViewBindings.findChildViewById(view, R.id.title) as TextView?
                        if (title != null) {
                            missingId = R.id.url
                            val url = ViewBindings.findChildViewById(view, R.id.url) as TextView?
                            if (url != null) {
                                // The root is cast to MaterialCardView, so tab_item must have a
                                // card as its top-level view or this cast throws.
                                val binding = TabItemBinding(
                                    view as MaterialCardView,
                                    backgroundColor,
                                    close,
                                    shadow,
                                    snap,
                                    title,
                                    url
                                )
                                return TabViewHolder(binding)
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the six lookups returned null.
        throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(missingId))
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as TabViewHolder
        val black = ContextCompat.getColor(context, R.color.black)
        val white = ContextCompat.getColor(context, R.color.white)
        // The position is read from the holder rather than from the position parameter, and the
        // same value is handed to the click listener below.
        val pos = viewHolder.bindingAdapterPosition
        val layoutParams = viewHolder.itemView.layoutParams as RecyclerView.LayoutParams

        // In portrait the cards stack vertically with a top margin, and in landscape they stack
        // horizontally with a start margin. The first card gets 6dp and every later card gets
        // -14dp, so each card overlaps the one before it by 14dp.
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.topMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, if (pos == 0) 6f else -14f,
                context.resources.displayMetrics
            ).toInt()
        } else {
            layoutParams.setMarginStart(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, if (pos == 0) 6f else -14f,
                    context.resources.displayMetrics
                ).toInt()
            )
        }
        // The shadow is hidden only on the last card, since no card follows it to overlap.
        if (pos == tabs.lastIndex) {
            viewHolder.shadowLayout.visibility = View.GONE
        } else {
            viewHolder.shadowLayout.visibility = View.VISIBLE
        }
        val requestManager = Glide.with(context.applicationContext)
        // The thumbnail is cropped from its top-left corner to a card-shaped region. A tall image
        // keeps its full width, and its height becomes width*140/130 in portrait or width*140/170
        // in landscape, for example 260 wide gives 280 high in portrait and 340 wide gives 280
        // high in landscape. A wide or square image becomes height wide and height/1.2 high, so a
        // 600-high image gives 600x500.
        var bitmap: Bitmap? = tabs[pos].thumbnail?.run {
            val ratio =
                if (width < height) {
                    if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        Bitmap.createBitmap(
                            this,
                            0,
                            0,
                            width,
                            (width.toFloat() / 130f * 140f).toInt()
                        )
                    } else {
                        Bitmap.createBitmap(
                            this,
                            0,
                            0,
                            width,
                            (width.toFloat() / 170f * 140f).toInt()
                        )
                    }

                } else {
                    Bitmap.createBitmap(
                        this,
                        0,
                        0,
                        height,
                        (height / 1.2).toInt()
                    )
                }
            ratio
        }
        // When the tab has no thumbnail, bitmap is null and Glide is given a null model.
        requestManager.load(bitmap).into(viewHolder.snapImage)
        viewHolder.titleView.text = tabs[pos].title
        // Only the host part of the tab URL is shown, and java.net.URL throws
        // MalformedURLException if the string cannot be parsed.
        viewHolder.urlView.text = URL(tabs[pos].url).host
        // The palette is generated from the full, uncropped thumbnail. The callback receives
        // white, black, this adapter and the holder, and generate(callback) runs asynchronously,
        // so its results arrive after binding returns.
        bitmap = tabs[pos].thumbnail
        bitmap?.run {
            val input = Palette.from(this)
            val callback = ThumbnailCallback(white, black, this@TabListAdapter, viewHolder)
            input.generate(callback)
        }
        // The position is captured in an IntRef at bind time, so the listener holds the value of
        // pos from this bind.
        viewHolder.itemView.setOnClickListener(
            ThemeClickListener(Ref.IntRef().apply { element = pos }, viewHolder, this@TabListAdapter)
        )
        viewHolder.closeButton.setOnClickListener(ActionClickListener(this@TabListAdapter, viewHolder))
    }

    override fun getItemCount(): Int {
        return tabs.size
    }

    /**
     * Diffs the current tabs against BrowserLauncher.openTabs, swaps in the new content and
     * notifies the adapter with minimal updates. The search step only asks whether items are the
     * same, and change detection is left to DiffUtilParts.DiffResult.
     */
    @SuppressLint("SetTextI18n")
    fun updateTabs() {
        val callback = TabDiffCallback(this.tabs, BrowserLauncher.openTabs)
        val oldSize = callback.oldListSize
        val newSize = callback.newListSize
        // diagonals collects matched runs, stack holds ranges still to split, and rangePool
        // recycles Range objects from ranges that turned out to be empty.
        val diagonals = ArrayList<DiffUtilParts.Diagonal>()
        val stack = ArrayList<DiffUtilParts.Range>()
        stack.add(DiffUtilParts.Range(0, oldSize, 0, newSize))
        // forward and backward are indexed by diagonal k plus mid so that negative k fits in the
        // array. For example, old 3 and new 4 give max = 8/2*2+1 = 9 and mid = 4, which covers k
        // from -4 to 4.
        val max = (oldSize + newSize + 1) / 2 * 2 + 1
        val forward = IntArray(max)
        val mid = max / 2
        val backward = IntArray(max)
        val rangePool = ArrayList<DiffUtilParts.Range>()
        // Each range is split around its middle snake into a left part and a right part, and both
        // are pushed, until every range has an empty side.
        while (stack.isNotEmpty()) {
            val range = stack.removeAt(stack.size - 1)
            // middle snake of the range, searched from both ends at once
            val snake: DiffUtilParts.Snake? = run findMidPoint@{
                // If either side of the range is empty, no snake exists and the result is null,
                // which sends the range to the pool.
                if (range.oldSize() >= 1 && range.newSize() >= 1) {
                    val maxD = (range.newSize() + range.oldSize() + 1) / 2
                    forward[1 + mid] = range.oldListStart
                    backward[1 + mid] = range.oldListEnd
                    for (d in 0 until maxD) {
                        // forward pass
                        val checkBackward = Math.abs(range.oldSize() - range.newSize()) % 2 == 1
                        var delta = range.oldSize() - range.newSize()
                        var k = -d
                        while (k <= d) {
                            val startX: Int
                            var x: Int
                            // Choosing k-1 is a step right, a deletion that advances x, and
                            // choosing k+1 is a step down, an insertion that keeps x. The diagonal
                            // with the further-reaching endpoint is taken.
                            if (k != -d && (k == d || forward[k + 1 + mid] <= forward[k - 1 + mid])) {
                                startX = forward[k - 1 + mid]
                                x = startX + 1
                            } else {
                                startX = forward[k + 1 + mid]
                                x = startX
                            }
                            var y = x - range.oldListStart + range.newListStart - k
                            // startY steps back by one when the move was an insertion, so the
                            // snake starts before the step it took.
                            val startY = if (d != 0 && x == startX) y - 1 else y
                            // Follows the diagonal while items match, which is the snake proper.
                            while (x < range.oldListEnd && y < range.newListEnd && callback.areItemsTheSame(x, y)) {
                                x++
                                y++
                            }
                            forward[k + mid] = x
                            if (checkBackward) {
                                val backwardK = delta - k
                                // The paths overlap when the backward path on the same diagonal
                                // has already reached x or less.
                                if (backwardK >= -d + 1 && backwardK <= d - 1 && backward[backwardK + mid] <= x) {
                                    val found = DiffUtilParts.Snake()
                                    found.startX = startX
                                    found.startY = startY
                                    found.endX = x
                                    found.endY = y
                                    found.reverse = false
                                    return@findMidPoint found
                                }
                            }
                            k += 2
                        }
                        // backward pass
                        val checkForward = (range.oldSize() - range.newSize()) % 2 == 0
                        delta = range.oldSize() - range.newSize()
                        k = -d
                        while (k <= d) {
                            val startX: Int
                            var x: Int
                            // Mirrors the forward step but walks toward the range start, so
                            // smaller x values reach further.
                            if (k != -d && (k == d || backward[k + 1 + mid] >= backward[k - 1 + mid])) {
                                startX = backward[k - 1 + mid]
                                x = startX - 1
                            } else {
                                startX = backward[k + 1 + mid]
                                x = startX
                            }
                            // y is derived from x and the diagonal measured from the range end.
                            var y = range.newListEnd - (range.oldListEnd - x - k)
                            val startY = if (d != 0 && x == startX) y + 1 else y
                            while (x > range.oldListStart && y > range.newListStart) {
                                if (!callback.areItemsTheSame(x - 1, y - 1)) {
                                    break
                                }
                                x--
                                y--
                            }
                            backward[k + mid] = x
                            val forwardK = delta - k
                            // The paths overlap when the forward path on the matching diagonal has
                            // reached at least x, and the snake is stored with start and end
                            // swapped to read left to right.
                            if (checkForward && forwardK >= -d && forwardK <= d && forward[forwardK + mid] >= x) {
                                val found = DiffUtilParts.Snake()
                                found.startX = x
                                found.startY = y
                                found.endX = startX
                                found.endY = startY
                                found.reverse = true
                                return@findMidPoint found
                            }
                            k += 2
                        }
                    }
                }
                null
            }
            if (snake != null) {
                // A snake whose sides differ in length includes one edit step. For a forward snake
                // that step is at the start, so the diagonal begins one further along the axis
                // that grew, while a reverse snake already begins on the matched run.
                if (snake.diagonalSize() > 0) {
                    val yDiff = snake.endY - snake.startY
                    val xDiff = snake.endX - snake.startX
                    var startX = snake.startX
                    var startY = snake.startY
                    val diagonal: DiffUtilParts.Diagonal
                    if (yDiff != xDiff) {
                        if (snake.reverse) {
                            diagonal = DiffUtilParts.Diagonal(startX, startY, snake.diagonalSize())
                        } else {
                            if (yDiff > xDiff) {
                                startY++
                            } else {
                                startX++
                            }
                            diagonal = DiffUtilParts.Diagonal(startX, startY, snake.diagonalSize())
                        }
                    } else {
                        diagonal = DiffUtilParts.Diagonal(startX, startY, xDiff)
                    }
                    diagonals.add(diagonal)
                }
                // split the range around the snake and continue with both halves
                val left: DiffUtilParts.Range =
                    if (rangePool.isEmpty()) {
                        DiffUtilParts.Range()
                    } else {
                        rangePool.removeAt(rangePool.size - 1)
                    }
                left.oldListStart = range.oldListStart
                left.newListStart = range.newListStart
                // The left part runs from the range start to the snake start, and the current
                // Range object is reused for the part from the snake end to the range end.
                left.oldListEnd = snake.startX
                left.newListEnd = snake.startY
                stack.add(left)
                range.oldListStart = snake.endX
                range.newListStart = snake.endY
                stack.add(range)
                continue
            }
            // Empty ranges are kept for reuse as later left parts.
            rangePool.add(range)
        }
        // DiffResult expects diagonals in order, but the stack produces them out of order.
        Collections.sort(diagonals, DiffUtilParts.DIAGONAL_COMPARATOR)
        val result = DiffUtilParts.DiffResult(callback, diagonals, forward, backward, true)
        // The data is replaced before any notification goes out, so the RecyclerView sees the new
        // list when it handles each event.
        this.tabs.clear()
        this.tabs.addAll(BrowserLauncher.openTabs)
        val adapterCallback = androidx.recyclerview.widget.AdapterListUpdateCallback(this)
        // Consecutive single-item events are merged into range events before they reach the
        // adapter.
        val listUpdateCallback: androidx.recyclerview.widget.BatchingListUpdateCallback =
            if ((adapterCallback as Any) is androidx.recyclerview.widget.BatchingListUpdateCallback) {
                adapterCallback as androidx.recyclerview.widget.BatchingListUpdateCallback
            } else {
                androidx.recyclerview.widget.BatchingListUpdateCallback(adapterCallback)
            }
        // Walking diagonals from last to first means every edit lands at or before the current
        // cursor. updateIndex is the cursor in the old list, insertIndex the cursor in the new
        // list, and currentListSize tracks the live adapter size as edits apply.
        var currentListSize = result.oldListSize
        val deferredMoves = ArrayDeque<DiffUtilParts.PostponedUpdate>()
        var updateIndex = result.oldListSize
        var insertIndex = result.newListSize
        for (i in diagonals.size - 1 downTo 0) {
            val diagonal = result.diagonals[i]
            val snakeIndex = diagonal.x + diagonal.size
            val insertIndexEnd = diagonal.y + diagonal.size
            // Old items past the end of this diagonal that do not match it are removals or halves
            // of moves.
            while (updateIndex > snakeIndex) {
                updateIndex--
                val status = result.oldItemStatuses[updateIndex]
                // Bits 4 and 8 mark an entry taking part in a move. The bits above the fourth are
                // handed to DiffUtilParts.DiffResult.getPostponedUpdate to find the matching half.
                if (status and 12 != 0) {
                    // moved item: dispatch a move once both ends are known
                    val pos = DiffUtilParts.DiffResult.getPostponedUpdate(deferredMoves, status shr 4, false)
                    if (pos != null) {
                        // Deferred positions are stored counted from the list end, which stays
                        // stable while edits happen further toward the front. For example, in a
                        // size-10 list index 7 is stored as 2, and after one removal earlier in
                        // the list size 9 gives 9-2-1 = 6, the item's new index.
                        val updateLastIndex = currentListSize - pos.currentPos - 1
                        listUpdateCallback.onMoved(updateIndex, updateLastIndex)
                        if (status and 4 != 0) {
                            Objects.requireNonNull(result.callback)
                            listUpdateCallback.onChanged(updateLastIndex, 1, null)
                        }
                        continue
                    }
                    // The other half of the move has not been seen yet, so its position is saved
                    // from the end and the move is sent later.
                    deferredMoves.add(
                        DiffUtilParts.PostponedUpdate(updateIndex, currentListSize - updateIndex - 1, true)
                    )
                    continue
                }
                // this is a real removal. Dispatch remove right away.
                listUpdateCallback.onRemoved(updateIndex, 1)
                // The removal shrinks the live list so later end-relative conversions stay
                // correct.
                currentListSize -= 1
            }
            // New items past this diagonal that do not match it are inserts or halves of moves,
            // and they are placed at updateIndex because everything to their right in the live
            // list is already final.
            while (insertIndex > insertIndexEnd) {
                insertIndex--
                val status = result.newItemStatuses[insertIndex]
                if (status and 12 != 0) {
                    val pos = DiffUtilParts.DiffResult.getPostponedUpdate(deferredMoves, status shr 4, true)
                    if (pos == null) {
                        // The saved value counts from the insertion point to the end, without the
                        // -1 used for removals, because the item will sit at updateIndex itself.
                        deferredMoves.add(
                            DiffUtilParts.PostponedUpdate(insertIndex, currentListSize - updateIndex, false)
                        )
                        continue
                    }
                    // Brings the earlier-deferred removed item to the insertion point, and it is
                    // marked changed too if bit 4 is set.
                    listUpdateCallback.onMoved(currentListSize - pos.currentPos - 1, updateIndex)
                    if (status and 4 != 0) {
                        Objects.requireNonNull(result.callback)
                        listUpdateCallback.onChanged(updateIndex, 1, null)
                    }
                    continue
                }
                listUpdateCallback.onInserted(updateIndex, 1)
                currentListSize += 1
            }
            var changedIndex = diagonal.x
            // Matched items on the diagonal whose low four status bits equal 2 are reported as
            // changed one at a time, and the batching callback merges neighbours.
            for (j in 0 until diagonal.size) {
                // dispatch range as a change
                if (result.oldItemStatuses[changedIndex] and 15 == 2) {
                    Objects.requireNonNull(result.callback)
                    listUpdateCallback.onChanged(changedIndex, 1, null)
                }
                changedIndex++
            }
            // The cursors move to the start of this diagonal so the next, earlier diagonal handles
            // the gap before it.
            updateIndex = diagonal.x
            insertIndex = diagonal.y
        }
        // The batching callback holds back its last merged event until this flush, so without it
        // the final update would never reach the adapter.
        listUpdateCallback.dispatchLastEvent()
        val openTabs = BrowserLauncher.openTabs
        // With tabs open, the title shows the tabsOpened string plus the count and tabsGroup is
        // hidden. With none, it shows the tabs string and tabsGroup is visible.
        if (openTabs.isNotEmpty()) {
            fragment.binding.tabsTitle.text =
                context.getString(R.string.tabsOpened) + " " + openTabs.size
            fragment.binding.tabsGroup.visibility = View.GONE
        } else {
            fragment.binding.tabsTitle.text = context.getString(R.string.tabs)
            fragment.binding.tabsGroup.visibility = View.VISIBLE
        }
    }
}
