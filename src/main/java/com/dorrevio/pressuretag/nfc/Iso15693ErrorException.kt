/*
 * Exception for a tag response with the error flag set.
 */
package com.dorrevio.pressuretag.nfc

class Iso15693ErrorException(val errorCode: Int) :
    Exception("Tag error 0x${Hex.intToHex(errorCode)}: ${Iso15693.errorName(errorCode)}")
