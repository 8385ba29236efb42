/*
 * Holds one page of sixteen SoundCellView children. After inflation it collects them by id, and
 * setSounds later hands each cell one Sound in that order.
 */
package com.galrifen.whitenoise;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class PagerView extends LinearLayout {

    public List<SoundCellView> cells;

    public PagerView(Context context) {
        super(context);
    }

    public PagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The order of this list fixes the placement: entry i passed to setSounds goes to the cell
        // with id s<i>. The layout must therefore contain all sixteen ids.
        cells = new ArrayList<>();
        cells.add(findViewById(R.id.s0));
        cells.add(findViewById(R.id.s1));
        cells.add(findViewById(R.id.s2));
        cells.add(findViewById(R.id.s3));
        cells.add(findViewById(R.id.s4));
        cells.add(findViewById(R.id.s5));
        cells.add(findViewById(R.id.s6));
        cells.add(findViewById(R.id.s7));
        cells.add(findViewById(R.id.s8));
        cells.add(findViewById(R.id.s9));
        cells.add(findViewById(R.id.s10));
        cells.add(findViewById(R.id.s11));
        cells.add(findViewById(R.id.s12));
        cells.add(findViewById(R.id.s13));
        cells.add(findViewById(R.id.s14));
        cells.add(findViewById(R.id.s15));
    }

    /**
     * sounds must hold at least 16 entries, and only the first 16 are used. A null entry hides its
     * cell through SoundCellView.setSound.
     */
    public void setSounds(List<Sound> sounds) {
        for (int i = 0; i < 16; i++) {
            SoundCellView cell = cells.get(i);
            Sound sound = sounds.get(i);
            cell.setSound(sound);
        }
    }
}
