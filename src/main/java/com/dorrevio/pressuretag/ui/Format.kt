/*
 * Turns epoch-millisecond timestamps into local date and time strings, and turns thrown errors and
 * domain errors into localized messages for the user. formatShort builds on formatDateTime by
 * cutting its output at the single space between date and time. The Throwable overload of
 * errorMessage hands DomainException on to the DomainError overload, so each domain case is worded
 * in one place. Both errorMessage overloads are composable because stringResource must be called
 * during composition. The time zone is read again on each call, so output follows the device zone
 * at that moment.
 */
package com.dorrevio.pressuretag.ui

import androidx.compose.runtime.Composable
import com.dorrevio.pressuretag.domain.DomainError
import com.dorrevio.pressuretag.domain.DomainException
import com.dorrevio.pressuretag.nfc.BoardReadException
import com.dorrevio.pressuretag.nfc.NfcException
import com.dorrevio.pressuretag.nfc.NfcFailure
import com.dorrevio.pressuretag.resources.Res
import com.dorrevio.pressuretag.resources.error_batch_closed
import com.dorrevio.pressuretag.resources.error_board_in_other_batch
import com.dorrevio.pressuretag.resources.error_board_in_this_batch
import com.dorrevio.pressuretag.resources.error_board_no_record
import com.dorrevio.pressuretag.resources.error_cavity_count
import com.dorrevio.pressuretag.resources.error_generic
import com.dorrevio.pressuretag.resources.error_mold_archived
import com.dorrevio.pressuretag.resources.error_mold_code_invalid
import com.dorrevio.pressuretag.resources.error_mold_code_required
import com.dorrevio.pressuretag.resources.error_mold_code_taken
import com.dorrevio.pressuretag.resources.error_mold_has_batches
import com.dorrevio.pressuretag.resources.error_mold_name_required
import com.dorrevio.pressuretag.resources.error_nfc_cancelled
import com.dorrevio.pressuretag.resources.error_nfc_communication
import com.dorrevio.pressuretag.resources.error_nfc_connect
import com.dorrevio.pressuretag.resources.error_nfc_disabled
import com.dorrevio.pressuretag.resources.error_nfc_not_board
import com.dorrevio.pressuretag.resources.error_nfc_tag_lost
import com.dorrevio.pressuretag.resources.error_nfc_timeout
import com.dorrevio.pressuretag.resources.error_nfc_unsupported
import com.dorrevio.pressuretag.resources.error_no_open_batch
import com.dorrevio.pressuretag.resources.error_operator_required
import com.dorrevio.pressuretag.resources.error_point_label_required
import com.dorrevio.pressuretag.resources.error_point_label_taken
import com.dorrevio.pressuretag.resources.error_point_removed
import com.dorrevio.pressuretag.resources.error_reference_invalid
import com.dorrevio.pressuretag.resources.error_not_found
import com.dorrevio.pressuretag.scan.NoOpenBatchException
import kotlin.time.Clock
import kotlin.time.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import org.jetbrains.compose.resources.stringResource

/**
 * Left-pads with zeros to at least two characters, so 7 becomes "07" while 12 stays "12".
 */
private fun Int.pad2() = toString().padStart(2, '0')

/**
 * Timestamp formatting: epoch millis rendered in the device's local zone.
 */
fun formatDateTime(epochMillis: Long): String {
  // The millis are read as an instant and moved into the device's current default zone, so the
  // same value can print differently after a zone change.
  val dt = Instant.fromEpochMilliseconds(epochMillis)
      .toLocalDateTime(TimeZone.currentSystemDefault())
  // The month ordinal is zero-based, so March has ordinal 2 and prints as "03"; the year is not
  // padded, and the result has the form "YYYY-MM-DD HH:mm".
  return "${dt.year}-${(dt.month.ordinal + 1).pad2()}-${dt.day.pad2()} ${dt.hour.pad2()}:${dt.minute.pad2()}"
}

/**
 * Short form of [formatDateTime]: only the time when the timestamp is from today, only the date
 * otherwise.
 */
fun formatShort(epochMillis: Long): String {
  // Both today's date and the timestamp's date are worked out in this one zone, so the comparison
  // below is made in local time.
  val zone = TimeZone.currentSystemDefault()
  val full = formatDateTime(epochMillis)                       // "YYYY-MM-DD HH:mm" in local time
  val today = Clock.System.now().toLocalDateTime(zone).date
  val instantDate = Instant.fromEpochMilliseconds(epochMillis)
      .toLocalDateTime(zone).date
  // A timestamp from today gives "HH:mm", and any other day, past or future, gives "YYYY-MM-DD".
  return if (instantDate == today) full.substringAfter(' ') else full.substringBefore(' ')
}
/**
 * Branches are tested in order and the first match wins; any other throwable shows its own
 * message, and the generic text is used only when that message is null.
 */
@Composable
fun errorMessage(error: Throwable): String = when (error) {
  is DomainException -> errorMessage(error.error)
  is NoOpenBatchException -> stringResource(Res.string.error_no_open_batch)
  is BoardReadException -> stringResource(Res.string.error_board_no_record)
  is NfcException -> when (error.kind) {
    // Each NfcFailure kind has its own fixed text, except the last pair, which share one template.
    NfcFailure.Unsupported -> stringResource(Res.string.error_nfc_unsupported)
    NfcFailure.Disabled -> stringResource(Res.string.error_nfc_disabled)
    NfcFailure.Cancelled -> stringResource(Res.string.error_nfc_cancelled)
    NfcFailure.Timeout -> stringResource(Res.string.error_nfc_timeout)
    NfcFailure.TagLost -> stringResource(Res.string.error_nfc_tag_lost)
    NfcFailure.NotIso15693 -> stringResource(Res.string.error_nfc_not_board)
    NfcFailure.ConnectFailed -> stringResource(Res.string.error_nfc_connect)
    // The exception's message fills the template's placeholder, with an empty string in its place
    // when the message is null.
    NfcFailure.Communication, NfcFailure.Other ->
      stringResource(Res.string.error_nfc_communication, error.message ?: "")
  }
  else -> error.message ?: stringResource(Res.string.error_generic)
}

/**
 * There is no else branch, so every DomainError case needs a branch here for this to compile.
 * Cases that carry data pass their fields as format arguments; BoardInOtherOpenBatch passes the
 * batch code first and the point label second, and that order must match the placeholders in its
 * string resource.
 */
@Composable
fun errorMessage(error: DomainError): String = when (error) {
  DomainError.MoldNameRequired -> stringResource(Res.string.error_mold_name_required)
  DomainError.MoldCodeRequired -> stringResource(Res.string.error_mold_code_required)
  DomainError.MoldCodeInvalid -> stringResource(Res.string.error_mold_code_invalid)
  is DomainError.MoldCodeTaken -> stringResource(Res.string.error_mold_code_taken, error.code)
  DomainError.MoldArchived -> stringResource(Res.string.error_mold_archived)
  DomainError.MoldHasBatches -> stringResource(Res.string.error_mold_has_batches)
  DomainError.ReferenceInvalid -> stringResource(Res.string.error_reference_invalid)
  DomainError.CavityCountInvalid -> stringResource(Res.string.error_cavity_count)
  DomainError.OperatorRequired -> stringResource(Res.string.error_operator_required)
  DomainError.BatchClosed -> stringResource(Res.string.error_batch_closed)
  is DomainError.BoardAlreadyInBatch ->
    stringResource(Res.string.error_board_in_this_batch, error.pointLabel)
  is DomainError.BoardInOtherOpenBatch ->
    stringResource(Res.string.error_board_in_other_batch, error.batchCode, error.pointLabel)
  DomainError.PointRemoved -> stringResource(Res.string.error_point_removed)
  DomainError.PointLabelRequired -> stringResource(Res.string.error_point_label_required)
  is DomainError.PointLabelTaken -> stringResource(Res.string.error_point_label_taken, error.label)
  DomainError.NotFound -> stringResource(Res.string.error_not_found)
}
