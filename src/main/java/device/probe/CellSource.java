package device.probe;

import java.util.ArrayList;

/**
 * Cell records source owner
 */
public interface CellSource {

    /**
     * Record list
     *
     * @return List of cell records
     */
    ArrayList<CellRecord> listCells();
}
