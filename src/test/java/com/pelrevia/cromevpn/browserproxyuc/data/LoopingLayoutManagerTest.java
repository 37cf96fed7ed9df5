package com.pelrevia.cromevpn.browserproxyuc.data;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bekawestberg.loopinglayout.library.LoopingLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stand-in's row wraps around: after the last item comes the first. */
@RunWith(RobolectricTestRunner.class)
public class LoopingLayoutManagerTest {

  private static void layout(RecyclerView rv) {
    rv.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
    rv.layout(0, 0, 250, 50);
  }

  private static int[] shown(RecyclerView rv) {
    int[] positions = new int[rv.getChildCount()];
    for (int i = 0; i < positions.length; i++) positions[i] = rv.getChildAdapterPosition(rv.getChildAt(i));
    return positions;
  }

  @Test public void rowWrapsPastTheLastItem() {
    Context context = RuntimeEnvironment.getApplication();
    RecyclerView rv = new RecyclerView(context);
    LoopingLayoutManager lm = new LoopingLayoutManager(context, RecyclerView.HORIZONTAL, false);
    rv.setLayoutManager(lm);
    rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
      @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = new View(parent.getContext());
        item.setLayoutParams(new RecyclerView.LayoutParams(100, 50));
        return new RecyclerView.ViewHolder(item) { };
      }
      @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
      @Override public int getItemCount() { return 3; }
    });
    layout(rv);
    assertEquals("[0, 1, 2]", java.util.Arrays.toString(shown(rv)));

    lm.scrollToPosition(2);
    layout(rv);
    assertEquals("[2, 0, 1]", java.util.Arrays.toString(shown(rv)));
    assertEquals(2, lm.findFirstVisibleItemPosition());

    rv.scrollBy(150, 0); // 1.5 items on: item 0 half gone, item 1 whole
    assertEquals(0, lm.findFirstVisibleItemPosition());
    assertEquals(1, lm.findFirstCompletelyVisibleItemPosition());
    rv.scrollBy(-200, 0); // back past the first item, over the last, to the middle one
    assertEquals(1, lm.findFirstVisibleItemPosition());
    assertEquals(2, lm.findFirstCompletelyVisibleItemPosition());

    lm.scrollToPosition(Integer.MAX_VALUE); // out of range: ignored
    lm.scrollToPosition(-1);
    layout(rv);
    assertEquals(1, lm.findFirstVisibleItemPosition());
  }
}
