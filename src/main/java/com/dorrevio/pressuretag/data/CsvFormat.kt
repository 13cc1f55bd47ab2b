/*
 * Holds the delimiter and decimal separator for CSV export; a comma decimal separator gets a
 * semicolon delimiter, otherwise comma and dot.
 */
package com.dorrevio.pressuretag.data

data class CsvFormat(
    val delimiter: Char,
    val decimalSeparator: Char,
) {
    companion object {
        fun forDecimalSeparator(decimalSeparator: Char): CsvFormat = when (decimalSeparator) {
            ',' -> CsvFormat(delimiter = ';', decimalSeparator = ',')
            else -> CsvFormat(delimiter = ',', decimalSeparator = '.')
        }
    }
}
