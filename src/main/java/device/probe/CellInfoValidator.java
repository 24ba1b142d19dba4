package device.probe;

/**
 * Filter that validates cell records
 */
final class CellInfoValidator implements CellFilter {
    /**
     * Validate cell ID boundaries
     *
     * @param cellId Cell ID to validate
     * @return true if valid, false otherwise
     */
    private boolean isValidCellId(int cellId) {
        return cellId >= 0 && cellId <= 32767;
    }

    /**
     * Validate MNC boundaries
     *
     * @param mnc The mncSource to validate
     * @return true if valid, false otherwise
     */
    private boolean isValidMnc(int mnc) {
        return mnc >= 0 && mnc <= 999;
    }

    /**
     * Safely parse string to integer
     *
     * @param input String to parse
     * @return String parsed to int or {@code -1} if any error occurred
     */
    private int parseIntOrMinusOne(String input) {
        int result = -1;
        if (input == null || input.isEmpty()) {
            return result;
        }
        try {
            result = Integer.parseInt(input);
        } catch (NumberFormatException ignored) {
            // no-op
        }
        return result;
    }

    /**
     * Validate MCC boundaries
     *
     * @param mcc The mccSource to validate
     * @return true if valid, false otherwise
     */
    private boolean isValidMcc(int mcc) {
        return mcc >= 100 && mcc <= 999;
    }

    /**
     * Check cell identifiers are in valid ranges
     *
     * @param cellData                  Cell record to check
     * @param validateMobileCountryCode Whether the country code is checked
     * @param validateMobileNetworkCode Whether the network code is checked
     * @return true if valid, false otherwise
     */
    private boolean isValidCell(CellRecord cellData, boolean validateMobileCountryCode, boolean validateMobileNetworkCode) {
        if (cellData.getCellId() <= 0) return false;
        if (cellData.getLac() <= 0) return false;
        boolean countryCodeIsValid = !validateMobileCountryCode || isValidMcc(parseIntOrMinusOne(cellData.getOperator()));
        boolean networkCodeIsValid = !validateMobileNetworkCode || isValidMnc(parseIntOrMinusOne(cellData.getNetworkName()));
        return countryCodeIsValid && networkCodeIsValid;
    }

    /**
     * CellInfoValidator for cell snapshots
     *
     * @param cellData Cell record to check
     * @return true if valid, false otherwise
     */
    @Override
    public boolean matches(CellRecord cellData) {
        switch (cellData.getType()) {
            case "GSM":
            case "LTE":
            case "UMTS":
                return isValidCell(cellData, true, true);
            case "NR":
                return isValidCell(cellData, true, true);
            case "CDMA":
                return isValidCell(cellData, false, false) && isValidCellId(parseIntOrMinusOne(cellData.getOperator()));
            case "TD-SCDMA":
                return isValidCell(cellData, true, true);
            default:
                return false;
        }
    }
}
