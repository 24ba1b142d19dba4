package device.probe;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

import java.util.ArrayList;
import java.util.List;

/**
 * Provider for additional physical displays
 */
class DisplayInfoReader implements CellEntryProvider {
    /**
     * Display manager
     */
    private DisplayManager displayManager;

    /**
     * Construct provider
     *
     * @param ctx Context that owns the requestor
     */
    DisplayInfoReader(Context ctx) {
        this.displayManager = (DisplayManager) ctx.getSystemService(Context.DISPLAY_SERVICE);
    }

    /**
     * Get additional displays
     *
     * @return List of display id and name pairs
     */
    @Override
    public List<j0.e_2<Integer, String>> getCellEntries() {
        List<j0.e_2<Integer, String>> entries = new ArrayList<>(1);
        if (displayManager != null) {
            for (Display display : displayManager.getDisplays()) {
                int id = display.getDisplayId();
                if (id == Display.DEFAULT_DISPLAY) continue;
                if (id == Display.INVALID_DISPLAY) continue;
                entries.add(new j0.e_2<>(id, display.getName()));
            }
        }
        return entries;
    }

    /**
     * Validate presence of additional displays
     *
     * @return true if additional displays found
     */
    @Override
    public boolean hasCellEntries() {
        if (displayManager != null) {
            return displayManager.getDisplays().length > 1;
        }
        return false;
    }
}
