package com.a3733.cwbgamebox.widget.floating.draggable;

import com.hjq.window.Draggable;

/**
 * Drags the window up and down only; it stays on the right edge.
 */
public class FixedRightDraggable extends Draggable {

    @Override
    protected void onDragged(int x, int y) {
        updateLocation(getAreaWidth() - getWindowWidth(), y);
    }
}
