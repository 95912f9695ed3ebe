package com.a3733.cwbgamebox.widget.floating.draggable;

import com.hjq.window.Draggable;

/**
 * Drags the window up and down only; it stays on the left edge.
 */
public class FixedLeftDraggable extends Draggable {

    @Override
    protected void onDragged(int x, int y) {
        updateLocation(0, y);
    }
}
