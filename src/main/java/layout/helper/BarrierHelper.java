/*
 * Builds solver input for a barrier from its widget list q0[0..r0). d first stores the result of
 * system.l on each of the four anchors in Q. If resolve succeeds, d passes only the two anchors of
 * the mode's axis to system.e, with Z or a0. Otherwise it adds, for each counted widget, a row and
 * a system.d call tying Q[mode] to that widget's Q[mode] plus margin, then three mode-specific
 * system.d calls against U. resolve sets the resolved flag, which d reads and clears and which A
 * and B return.
 */
package layout.helper;

import q.b_2;
import q.e_2;
import q.i_2;

import layout.helper.d_2;

/**
 * Barrier widget: takes the lowest or highest edge position of a list of
 * widgets, depending on its mode, and places itself on that edge.
 */
public class BarrierHelper extends s.i_2 {
    /**
     * mode selects the edge, as resolve shows: 0 the minimum LEFT, 1 the maximum RIGHT, 2 the
     * minimum TOP, 3 the maximum BOTTOM. d returns early for values outside 0 to 3.
     */
    public int mode = 0;
    /**
     * When false, widgets whose e() returns false are skipped in d and in resolve.
     */
    public boolean allowsGoneWidgets = true;
    public int margin = 0;
    /**
     * Set by resolve and cleared by d once used, so each resolved value is applied in only one d
     * call.
     */
    public boolean resolved = false;

    @Override
    public void d(e_2 system, boolean optimizeFor) {
        // And obtain corresponding solver variables
        Q[0] = I;
        Q[2] = J;
        Q[1] = K;
        Q[3] = L;
        for (int i = 0; i < Q.length; i++) {
            Q[i].i = system.l(Q[i]);
        }

        // Then apply constraints
        int mode = this.mode;
        // An out-of-range mode returns here, after all four anchors have already been through
        // system.l.
        if (mode < 0 || mode >= 4) {
            return;
        }
        d_2 barrier = Q[mode];

        if (!this.resolved) {
            resolve();
        }

        // A resolved barrier skips the per-widget rows entirely. The flag is cleared, so the next
        // d call runs resolve again before choosing a path.
        if (this.resolved) {
            this.resolved = false;

            switch (this.mode) {
                case 0:
                case 1:
                    system.e(I.i, Z);
                    system.e(K.i, Z);
                    break;
                case 2:
                case 3:
                    system.e(J.i, this.a0);
                    system.e(L.i, this.a0);
                    break;
                default:
                    return;
            }
            return;
        }

        // Set by a counted widget whose m() (modes 0, 1) or q() (modes 2, 3) returns 3 and whose
        // two anchors on that axis both have f set. One such widget is enough to keep strength at
        // 4.
        boolean noneAreGone = false;
        for (int i = 0; i < r0; i++) {
            final s.e_2 widget = q0[i];
            if (!allowsGoneWidgets && !widget.e()) {
                continue;
            }
            if (((this.mode == 0 || this.mode == 1) && widget.m() == 3
                    && widget.I.f != null && widget.K.f != null)
                    || ((this.mode == 2 || this.mode == 3) && widget.q() == 3
                    && widget.J.f != null && widget.L.f != null)) {
                noneAreGone = true;
                break;
            }
        }

        boolean hasHorizontalAnchors = (I.e() || K.e());
        boolean hasVerticalAnchors = (J.e() || L.e());

        // Strength rises from 4 to 5 only when no widget matched above and one of this barrier's
        // anchors on its axis returns true from e(). For example, mode 2 with J.e() true and no
        // matching widget gives 5.
        boolean barrierOnHorizontalOrientation = (!noneAreGone)
                && ((this.mode == 0 && hasHorizontalAnchors) || (this.mode == 2 && hasVerticalAnchors)
                || (this.mode == 1 && hasHorizontalAnchors) || (this.mode == 3 && hasVerticalAnchors));
        int strength = 4;
        if (barrierOnHorizontalOrientation) {
            strength = 5;
        }

        for (int i = 0; i < r0; i++) {
            final s.e_2 widget = q0[i];
            if (!allowsGoneWidgets && !widget.e()) {
                continue;
            }

            i_2 target = system.l(widget.Q[this.mode]);
            widget.Q[this.mode].i = target;
            // A widget's own gap g counts only when its anchor's f.d is this barrier; otherwise
            // the gap is 0. For example, with g 8 and margin 4, the row gets -8 + 4 = -4 in modes
            // 0 and 2, or 12 in modes 1 and 3. The system.d call below uses 12 in every mode.
            int margin = 0;
            if (widget.Q[this.mode].f != null
                    && widget.Q[this.mode].f.d == this) {
                margin = widget.Q[this.mode].g;
            }
            switch (this.mode) {
                case 0:
                case 2: {
                    b_2 row = system.m();
                    i_2 slack = system.n();
                    slack.h = 0;
                    row.f(barrier.i, target, slack, -margin + this.margin);
                    system.c(row);
                    break;
                }
                case 1:
                case 3: {
                    b_2 row = system.m();
                    i_2 slack = system.n();
                    slack.h = 0;
                    row.e(barrier.i, target, slack, margin + this.margin);
                    system.c(row);
                    break;
                }
            }
            system.d(barrier.i, target, margin + this.margin, strength);
        }

        // For each mode, the other anchor on the axis and then U's two anchors on that axis are
        // passed, with strengths 8, 4 and 0 in that order.
        switch (this.mode) {
            case 0:
                system.d(K.i, I.i, 0, 8);
                system.d(I.i, U.K.i, 0, 4);
                system.d(I.i, U.I.i, 0, 0);
                break;
            case 1:
                system.d(I.i, K.i, 0, 8);
                system.d(I.i, U.I.i, 0, 4);
                system.d(I.i, U.K.i, 0, 0);
                break;
            case 2:
                system.d(L.i, J.i, 0, 8);
                system.d(J.i, U.L.i, 0, 4);
                system.d(J.i, U.J.i, 0, 0);
                break;
            case 3:
                system.d(J.i, L.i, 0, 8);
                system.d(J.i, U.J.i, 0, 4);
                system.d(J.i, U.L.i, 0, 0);
                break;
        }
    }

    @Override
    public String toString() {
        // Lists each widget's i0 after the barrier's own i0, separated by commas, building the
        // text by concatenation in the loop.
        String ret = "[Barrier] " + i0 + " {";
        for (int i = 0; i < r0; i++) {
            final s.e_2 widget = q0[i];
            if (i > 0) {
                ret += ", ";
            }
            ret += widget.i0;
        }
        ret += "}";
        return ret;
    }

    @Override
    public boolean A() {
        return resolved;
    }

    @Override
    public boolean B() {
        return resolved;
    }

    /**
     * A barrier is always taken into account when another barrier gathers its widgets.
     */
    @Override
    public boolean e() {
        return true;
    }

    /**
     * Resolve the value of the barrier
     */
    public boolean resolve() {
        // Returns false, with nothing placed, when any counted widget is unsolved on the barrier's
        // axis or when r0 is 0 or less.
        boolean allSolved = true;
        for (int i = 0; i < r0; i++) {
            final s.e_2 widget = q0[i];
            if (!allowsGoneWidgets && !widget.e()) {
                continue;
            }
            if (this.mode == 0 || this.mode == 1) {
                allSolved &= widget.A();
            } else if (this.mode == 2 || this.mode == 3) {
                allSolved &= widget.B();
            }
        }
        if (!allSolved || r0 <= 0) {
            return false;
        }
        // If every widget is skipped by the gone check, value stays 0 and only margin is applied.
        boolean first = true;
        int value = 0;
        for (int i = 0; i < r0; i++) {
            final s.e_2 widget = q0[i];
            if (!allowsGoneWidgets && !widget.e()) {
                continue;
            }
            // The first counted widget seeds value, so min and max start from a real edge rather
            // than 0. It is then compared with itself, which leaves value unchanged. For example,
            // in mode 0 with LEFT edges 40, 12 and 30, value becomes 40, then 12, and stays 12.
            if (first) {
                first = false;
                switch (mode) {
                    case 0:
                        value = widget.i(d_2.a_2.LEFT).c();
                        break;
                    case 1:
                        value = widget.i(d_2.a_2.RIGHT).c();
                        break;
                    case 2:
                        value = widget.i(d_2.a_2.TOP).c();
                        break;
                    case 3:
                        value = widget.i(d_2.a_2.BOTTOM).c();
                        break;
                }
            }
            switch (mode) {
                case 0:
                    value = Math.min(value, widget.i(d_2.a_2.LEFT).c());
                    break;
                case 1:
                    value = Math.max(value, widget.i(d_2.a_2.RIGHT).c());
                    break;
                case 2:
                    value = Math.min(value, widget.i(d_2.a_2.TOP).c());
                    break;
                case 3:
                    value = Math.max(value, widget.i(d_2.a_2.BOTTOM).c());
                    break;
            }
        }

        // margin is added after the min or max. For example, mode 0 with a smallest edge of 12 and
        // margin 5 passes 17 to G as both arguments; modes 2 and 3 use H instead.
        value += margin;
        switch (mode) {
            case 0:
            case 1:
                G(value, value);
                break;
            case 2:
            case 3:
            default:
                H(value, value);
                break;
        }

        resolved = true;
        return true;
    }

    /**
     * Returns 0 for modes 0 and 1, 1 for modes 2 and 3, and -1 for any other mode.
     */
    public int getBarrierDirection() {
        switch (mode) {
            case 0:
            case 1:
                return 0;
            case 2:
            case 3:
                return 1;
        }
        return -1;
    }
}
