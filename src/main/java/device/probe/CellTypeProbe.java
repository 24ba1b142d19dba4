/*
 * Reports the type of the first cell returned by getCells, for parameter A0, and fails with
 * CellIdError when no cell is available.
 */
package device.probe;

import android.content.Context;

import java.util.List;

import zone.bi.mobile.fingerprint.api.ParameterType;

class CellTypeProbe extends CellParameterBase<String> {
  CellTypeProbe(Context appContext, ParameterCache cache, CellSource cs, EventLogger logger) {
    super(appContext, ParameterType.A0, cache, cs, logger);
  }

  /**
   * Извлекает тип первой соты.
   */
  @Override
  protected String compute() throws ProbeException {
    List<CellInfo2> cells = getCells();

    // An empty list has no first cell, so the probe fails rather than return a default.
    if (cells.isEmpty()) {
      throw new CellIdError("Could not get the cell type of the network");
    }

    return cells.get(0).getType();
  }
}
